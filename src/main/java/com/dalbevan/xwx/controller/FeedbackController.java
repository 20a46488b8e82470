/*
 * Lets a logged-in student leave course feedback. The form lists the courses linked to the session
 * user. The submission passes course, rating and comment to the feedback service, then redirects
 * to the student dashboard with a flash message. Both endpoints require userId in the session and
 * send anyone without it to login.
 */
package com.dalbevan.xwx.controller;

import com.dalbevan.xwx.pojo.Course;
import com.dalbevan.xwx.service.FeedbackService;
import com.dalbevan.xwx.service.StudentCourseService;

import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping("/api/feedback")
public class FeedbackController {

    @Autowired
    private FeedbackService feedbackService;

    @Autowired
    private StudentCourseService studentCourseService;

    @GetMapping("/form")
    public String showFeedbackForm(HttpSession session, Model model) {
        Long userId = (Long) session.getAttribute("userId");
        if (userId == null) {
            return "redirect:/api/users/login";
        }

        // The service takes the user id as a string, so the session's Long is converted here.
        List<Course> courses = studentCourseService.getCoursesByUserId(userId.toString());
        System.out.println("Courses retrieved: " + courses.size()); // Debug output
        for (Course course : courses) {
            System.out.println("Course: id=" + course.getCourseId() + ", name=" + course.getCourseName());
        }
        model.addAttribute("courses", courses);
        return "feedback";
    }

    @PostMapping("/submit")
    public String submitFeedback(@RequestParam String courseId, 
                                 @RequestParam int rating, 
                                 @RequestParam String comment, 
                                 HttpSession session,
                                 RedirectAttributes redirectAttributes) {
        Long userId = (Long) session.getAttribute("userId");
        if (userId == null) {
            // Flash attributes survive exactly one redirect, so this message reaches the login
            // page and is then discarded.
            redirectAttributes.addFlashAttribute("error", "User not logged in");
            return "redirect:/api/users/login"; // Redirect to login
        }

        // The session userId serves only as a login check; the service receives just course,
        // rating and comment.
        boolean success = feedbackService.submitFeedback(courseId, rating, comment);
        if (success) {
            redirectAttributes.addFlashAttribute("successMessage", "Feedback submitted successfully");
        } else {
            redirectAttributes.addFlashAttribute("error", "Failed to submit feedback");
        }
        // Success and failure both end on the student dashboard; only the flash key differs
        // (successMessage or error).
        return "redirect:/api/users/dashboardS";
    }
}
