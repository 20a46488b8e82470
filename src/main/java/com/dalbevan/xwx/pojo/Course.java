/*
 * Carries one course's data as a mutable bean with a no-argument constructor, an all-fields
 * constructor and a getter and setter per field. The services pass it between mapper calls:
 * CourseService assigns the identifier before inserting it, StudentCourseService compares its PIN
 * during enrollment, and ConfigCourseService hands a filled instance to an update that must match
 * a row.
 */
package com.dalbevan.xwx.pojo;

import java.sql.Timestamp;

public class Course {
    /**
     * Assigned by CourseService.createCourse as a category letter followed by an
     * at-least-two-digit number, for example A01 or D12.
     */
    private String courseId;
    /**
     * Boxed Long, so it can be null, unlike the primitive isReal.
     */
    private Long teacherId;
    private String courseName;
    private String courseCategory;
    private String courseDescription;
    /**
     * Checked by StudentCourseService.verifyCourse with an exact, case-sensitive String.equals
     * against the PIN a student supplies.
     */
    private String coursePin;
    private String knowledgeBaseLink;
    private String aiApi;
    private String digitalHumanApi;
    /**
     * java.sql.Timestamp keeps nanosecond precision; it stays null until set unless passed to the
     * full constructor.
     */
    private Timestamp createdAt;
    /**
     * Primitive boolean, so it defaults to false when the no-argument constructor is used.
     */
    private boolean isReal;

    // 无参构造函数
    public Course() {
    }

    // 全参构造函数
    public Course(String courseId, Long teacherId, String courseName, String courseCategory,
                  String courseDescription, String coursePin, String knowledgeBaseLink,
                  String aiApi, String digitalHumanApi, Timestamp createdAt, boolean isReal) {
        this.courseId = courseId;
        this.teacherId = teacherId;
        this.courseName = courseName;
        this.courseCategory = courseCategory;
        this.courseDescription = courseDescription;
        this.coursePin = coursePin;
        this.knowledgeBaseLink = knowledgeBaseLink;
        this.aiApi = aiApi;
        this.digitalHumanApi = digitalHumanApi;
        this.createdAt = createdAt;
        this.isReal = isReal;
    }

    // Getter 和 Setter 方法
    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public Long getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(Long teacherId) {
        this.teacherId = teacherId;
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

    public String getCoursePin() {
        return coursePin;
    }

    public void setCoursePin(String coursePin) {
        this.coursePin = coursePin;
    }

    public String getKnowledgeBaseLink() {
        return knowledgeBaseLink;
    }

    public void setKnowledgeBaseLink(String knowledgeBaseLink) {
        this.knowledgeBaseLink = knowledgeBaseLink;
    }

    public String getAiApi() {
        return aiApi;
    }

    public void setAiApi(String aiApi) {
        this.aiApi = aiApi;
    }

    public String getDigitalHumanApi() {
        return digitalHumanApi;
    }

    public void setDigitalHumanApi(String digitalHumanApi) {
        this.digitalHumanApi = digitalHumanApi;
    }

    public Timestamp getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Timestamp createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Because the getter is isReal and the setter is setReal, JavaBeans-based tools see this as a
     * property named real, not isReal.
     */
    public boolean isReal() {
        return isReal;
    }

    public void setReal(boolean real) {
        isReal = real;
    }

    @Override
    public String toString() {
        // Concatenates every field; null fields appear as the text null and createdAt uses
        // Timestamp's own toString format.
        return "Course{" +
                "courseId='" + courseId + '\'' +
                ", teacherId=" + teacherId +
                ", courseName='" + courseName + '\'' +
                ", courseCategory='" + courseCategory + '\'' +
                ", courseDescription='" + courseDescription + '\'' +
                ", coursePin='" + coursePin + '\'' +
                ", knowledgeBaseLink='" + knowledgeBaseLink + '\'' +
                ", aiApi='" + aiApi + '\'' +
                ", digitalHumanApi='" + digitalHumanApi + '\'' +
                ", createdAt=" + createdAt +
                ", isReal=" + isReal +
                '}';
    }
}
