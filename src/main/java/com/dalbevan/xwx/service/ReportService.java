/*
 * Passes feedback reporting requests to ReportMapper: listing all feedback or one course's, and
 * marking or deleting a single entry by its integer id.
 */
package com.dalbevan.xwx.service;

import com.dalbevan.xwx.mapper.ReportMapper;
import com.dalbevan.xwx.pojo.Feedback;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ReportService {

    @Autowired
    private ReportMapper reportMapper;

    public List<Feedback> getAllFeedback() {
        return reportMapper.getAllFeedback();
    }

    public List<Feedback> getFeedbackByCourse(String courseId) {
        return reportMapper.getFeedbackByCourse(courseId);
    }

    /**
     * Returns nothing, so a caller cannot tell whether the id matched a row.
     */
    public void markFeedbackAsRead(int id) {
        reportMapper.markFeedbackAsRead(id);
    }

    public void deleteFeedback(int id) {
        reportMapper.deleteFeedback(id);
    }
}
