/*
 * Exposes feedback as JSON for reporting: all feedback, one course's feedback, marking an item
 * read, and deleting an item. Each endpoint delegates straight to ReportService. The two write
 * endpoints take the feedback's integer id from the path and answer with an empty 200.
 */
package com.dalbevan.xwx.controller;

import com.dalbevan.xwx.pojo.Feedback;
import com.dalbevan.xwx.service.ReportService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/report")
public class ReportController {

    @Autowired
    private ReportService reportService;

    @GetMapping("/feedback")
    public ResponseEntity<List<Feedback>> getAllFeedback() {
        return ResponseEntity.ok(reportService.getAllFeedback());
    }

    @GetMapping("/feedback/{courseId}")
    public ResponseEntity<List<Feedback>> getFeedbackByCourse(@PathVariable String courseId) {
        return ResponseEntity.ok(reportService.getFeedbackByCourse(courseId));
    }

    @PutMapping("/feedback/{id}/read")
    public ResponseEntity<Void> markFeedbackAsRead(@PathVariable int id) {
        // The handler has no not-found branch; it answers 200 unless the service throws.
        reportService.markFeedbackAsRead(id);
        return ResponseEntity.ok().build();
    }

    @DeleteMapping("/feedback/{id}")
    public ResponseEntity<Void> deleteFeedback(@PathVariable int id) {
        // As with markFeedbackAsRead, the handler's outcome depends only on whether the service
        // throws.
        reportService.deleteFeedback(id);
        return ResponseEntity.ok().build();
    }
}
