/*
 * Course rows are created with a full insert and read by teacher, by ID, or by ID and PIN
 * together. The PIN must match exactly in SQL.
 */
package com.dalbevan.xwx.mapper;

import com.dalbevan.xwx.pojo.Course;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 课程Mapper接口。
 * <p>
 * 此接口使用MyBatis注解来映射SQL语句，提供课程数据的插入、查询和更新功能。
 */
@Mapper
public interface CourseMapper {
    @Insert("INSERT INTO course (course_id, course_name, course_description, course_pin, knowledge_base_link, ai_api, digital_human_api, course_category, teacher_id, is_Real) " +
            "VALUES (#{courseId}, #{courseName}, #{courseDescription}, #{coursePin}, #{knowledgeBaseLink}, #{aiApi}, #{digitalHumanApi}, #{courseCategory}, #{teacherId}, #{isReal})")
    void insertCourse(Course course);

    /**
     * Returns the highest course_id in a category, or null when the category has no courses. The
     * ordering compares strings, so "C9" sorts above "C10". The result is the latest course only
     * when IDs have a fixed width.
     */
    @Select("SELECT course_id FROM course WHERE course_category = #{category} ORDER BY course_id DESC LIMIT 1")
    String getLastCourseIdByCategory(String category);

    // 根据教师ID查询课程
    @Select("SELECT * FROM course WHERE teacher_id = #{teacherId}")
    List<Course> getCoursesByTeacherId(Long teacherId);

    @Select("SELECT * FROM course WHERE course_id = #{courseId} AND course_pin = #{coursePin}")
    Course getCourseByIdAndPin(String courseId, String coursePin);

    /**
     * Gives 1 for a matching ID/PIN pair and 0 otherwise, as long as course_id is unique.
     */
    @Select("SELECT COUNT(*) FROM course WHERE course_id = #{courseId} AND course_pin = #{coursePin}")
    int validateCourse(String courseId, String coursePin);

    @Select("SELECT * FROM course WHERE course_id = #{courseId}")
    Course findById(String courseId);

    /**
     * Only is_real is written. Every other field of the passed Course is ignored.
     */
    @Update("UPDATE course SET is_real = #{isReal} WHERE course_id = #{courseId}")
    void updateCourse(Course course);

}
