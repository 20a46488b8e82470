/*
 * Loads one course by ID and rewrites its name, description and link fields. updateCourse returns
 * the affected-row count, which is 0 for an unknown ID. PIN, category, teacher and is_real stay
 * unchanged.
 */
package com.dalbevan.xwx.mapper;

import com.dalbevan.xwx.pojo.Course;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface ConfigCourseMapper {
    @Select("SELECT * FROM course WHERE course_id = #{courseId}")
    Course selectCourseById(String courseId);

    @Update("UPDATE course SET course_name = #{courseName}, course_description = #{courseDescription}, knowledge_base_link = #{knowledgeBaseLink}, ai_api = #{aiApi}, digital_human_api = #{digitalHumanApi} WHERE course_id = #{courseId}")
    int updateCourse(Course course);
}
