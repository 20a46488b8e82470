/*
 * Builds a feedback record from a course identifier, rating and comment, stamps it with the
 * current local time and stores it.
 */
package com.dalbevan.xwx.service;

import com.dalbevan.xwx.mapper.FeedbackMapper;
import com.dalbevan.xwx.pojo.Feedback;

import java.time.LocalDateTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class FeedbackService {

    @Autowired
    private FeedbackMapper feedbackMapper;

    public boolean submitFeedback(String courseId, int rating, String comment) {
        Feedback feedback = new Feedback();
        feedback.setCourseId(courseId);
        feedback.setRating(rating);
        feedback.setComment(comment);
        feedback.setCreatedAt(LocalDateTime.now()); // 设置反馈时间为当前时间

        // True only when the mapper reports at least one inserted row.
        return feedbackMapper.insertFeedback(feedback) > 0;
    }
}
