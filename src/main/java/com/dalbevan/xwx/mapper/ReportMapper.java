/*
 * Reads feedback along with each course's category, but only for courses with is_real = 1.
 * Feedback on other courses never comes back from either query. Marking a feedback row read or
 * deleting it by an unknown id changes nothing.
 */
package com.dalbevan.xwx.mapper;

import com.dalbevan.xwx.pojo.Feedback;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface ReportMapper {
    @Select("SELECT f.*, c.course_category FROM feedback f JOIN course c ON f.course_id = c.course_id WHERE c.is_real = 1")
    List<Feedback> getAllFeedback();

    @Select("SELECT f.*, c.course_category FROM feedback f JOIN course c ON f.course_id = c.course_id WHERE f.course_id = #{courseId} AND c.is_real = 1")
    List<Feedback> getFeedbackByCourse(@Param("courseId") String courseId);

    @Update("UPDATE feedback SET is_read = 1 WHERE id = #{id}")
    void markFeedbackAsRead(@Param("id") int id);

    @Delete("DELETE FROM feedback WHERE id = #{id}")
    void deleteFeedback(@Param("id") int id);
}
