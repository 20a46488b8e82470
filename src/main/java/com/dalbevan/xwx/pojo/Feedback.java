/*
 * A bean for one course rating with its comment, creation time, read flag and the course's
 * category. FeedbackMapper inserts it, and the report tests read the same property names back as
 * JSON.
 */
package com.dalbevan.xwx.pojo;

import java.time.LocalDateTime;

public class Feedback {
    /**
     * This is an Integer, so it is null until a stored row supplies it, and the insert never sets
     * it.
     */
    private Integer id;
    private String courseId;
    private int rating;
    private String comment;
    private LocalDateTime createdAt;
    /**
     * The field is named isRead, but its accessors are isRead() and setRead, so bean tools see a
     * property named read, which is the key the report test checks.
     */
    private boolean isRead;
    /**
     * This is not part of the insert. The report test expects it to carry the course's category,
     * which is science for the test courses.
     */
    private String courseCategory;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getCourseCategory() {
        return courseCategory;
    }

    public void setCourseCategory(String courseCategory) {
        this.courseCategory = courseCategory;
    }
}
