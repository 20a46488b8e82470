/*
 * Loads a course and its menu rows for the in-course view. Rows are ordered by parent_id, then
 * category, then node_id. quiz_number is also aliased to quizNumber so it maps onto Menu.
 */
package com.dalbevan.xwx.mapper;

import com.dalbevan.xwx.pojo.Course;
import com.dalbevan.xwx.pojo.Menu;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface InCourseMapper {

    @Select("SELECT * FROM course WHERE course_id = #{courseId}")
    Course getCourseById(String courseId);

    @Select("SELECT *, quiz_number as quizNumber FROM menu WHERE course_id = #{courseId} ORDER BY parent_id, category, node_id")
    List<Menu> getCourseMenuById(String courseId);

}
