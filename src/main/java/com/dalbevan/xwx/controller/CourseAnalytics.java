/*
 * Holds one course's computed statistics for the data-analysis view. The object is filled by the
 * constructor and exposed through getters only.
 */
package com.dalbevan.xwx.controller;

class CourseAnalytics {
    private String courseId;
    private String courseName;
    private int totalStudents;
    private double averageScore;
    /**
     * Whole-number percent of enrolled students who answered at least one question.
     */
    private int completionRate;
    /**
     * Five score buckets: index 0 is below 60, 1 to 3 are the 60s, 70s and 80s, and 4 is 90 and
     * above, including 100. The getter returns this same array.
     */
    private int[] gradeDistribution;

    // 构造函数
    public CourseAnalytics(String courseId, String courseName, int totalStudents, double averageScore, int completionRate, int[] gradeDistribution) {
        this.courseId = courseId;
        this.courseName = courseName;
        this.totalStudents = totalStudents;
        this.averageScore = averageScore;
        this.completionRate = completionRate;
        this.gradeDistribution = gradeDistribution;
    }

    // Getter 方法
    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getTotalStudents() {
        return totalStudents;
    }

    public double getAverageScore() {
        return averageScore;
    }

    public int getCompletionRate() {
        return completionRate;
    }

    public int[] getGradeDistribution() {
        return gradeDistribution;
    }
}
