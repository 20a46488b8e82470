/*
 * A MyBatis mapper that writes one Feedback row from the bean's courseId, rating, comment and
 * createdAt properties.
 */
package com.dalbevan.xwx.mapper;

import com.dalbevan.xwx.pojo.Feedback;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface FeedbackMapper {
    /**
     * Only these four columns are written, so id, isRead and courseCategory are not set here. The
     * int result is the count of affected rows.
     */
    @Insert("INSERT INTO feedback (course_id, rating, comment, created_at) VALUES (#{courseId}, #{rating}, #{comment}, #{createdAt})")
    int insertFeedback(Feedback feedback);
}
