/*
 * Stores enrollments as rows of the class table and reads them back either as courses or as lists
 * of users.
 */
package com.dalbevan.xwx.mapper;

import com.dalbevan.xwx.pojo.Course;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface StudentCourseMapper {

    @Select("SELECT * FROM course WHERE course_id = #{courseId}")
    Course getCourseById(@Param("courseId") String courseId);

    /**
     * The Class object must already carry userId, courseId and enrolledAt. This query generates
     * none of them.
     */
    @Insert("INSERT INTO class (user_id, course_id, enrolled_at) VALUES (#{userId}, #{courseId}, #{enrolledAt})")
    void insertEnrollment(com.dalbevan.xwx.pojo.Class enrollment);

    /**
     * Returns only courses with is_real = 1, so enrollments in other courses are left out.
     */
    @Select("SELECT course.* FROM course JOIN class ON course.course_id = class.course_id WHERE class.user_id = #{userId} AND course.is_real = 1")
    List<Course> getCoursesByUserId(@Param("userId") String userId);

    /**
     * DISTINCT collapses repeated enrollment rows of one user into a single id.
     */
    @Select("SELECT DISTINCT user_id FROM class WHERE course_id = #{courseId}")
    List<String> getUserIdsByCourseId(@Param("courseId") String courseId);

}
