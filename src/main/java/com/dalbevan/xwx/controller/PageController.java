package com.dalbevan.xwx.controller;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class PageController {

    @GetMapping("/search")
    public String showSearchPage() {
        return "search"; 
    }

    @GetMapping("/data-analysis")
    public String showDataAnalysisPage(@RequestParam String courseId, Model model) {
        CourseAnalytics analytics = getCourseAnalytics(courseId);
        model.addAttribute("analytics", analytics);
        return "data-analysis"; 
    }

    private CourseAnalytics getCourseAnalytics(String courseId) {
        // 假设从数据库获取数据
        return new CourseAnalytics(courseId, "Introduction to Computer Science", 100, 85.5, 95, new int[]{10, 25, 30, 20, 15});
    }
}
