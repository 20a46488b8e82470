/*
 * A bean of four course fields that course search returns, serialised under the keys courseId,
 * courseName, courseCategory and courseDescription.
 */
package com.dalbevan.xwx.pojo;

/**
 * A course as search lists it: the course's PIN and AI keys are left out.
 */
public class Search {
    /**
     * Search matches on this field as well as on the name. The test finds Algebra by its id D01
     * and Physics by the fragment hysi.
     */
    private String courseId;
    private String courseName;
    private String courseCategory;
    private String courseDescription;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseCategory() {
        return courseCategory;
    }

    public void setCourseCategory(String courseCategory) {
        this.courseCategory = courseCategory;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }
}
