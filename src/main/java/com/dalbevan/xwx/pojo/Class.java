/*
 * A plain bean that pairs a user id and a course id with an enrolment time.
 */
package com.dalbevan.xwx.pojo;

import java.time.LocalDateTime;

/**
 * One student's enrolment in a course (a row of the class table).
 */
public class Class {
    /**
     * This is a String, while User.userId is a Long, so comparing the two needs a conversion, as
     * the tests do with String.valueOf.
     */
    private String userId;
    private String courseId;
    private LocalDateTime enrolledAt;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public LocalDateTime getEnrolledAt() {
        return enrolledAt;
    }

    public void setEnrolledAt(LocalDateTime enrolledAt) {
        this.enrolledAt = enrolledAt;
    }
}
