package com.dalbevan.xwx.controller;

import com.dalbevan.xwx.mapper.StudentCourseMapper;
import com.dalbevan.xwx.pojo.Course;
import com.dalbevan.xwx.service.StudentCourseService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api/student/course")
public class StudentCourseController {

    @Autowired
    private StudentCourseService studentCourseService;

    @Autowired
    private StudentCourseMapper studentCourseMapper;

    @PostMapping("/add")
    public ResponseEntity<Map<String, Object>> addCourse(
            @RequestParam String courseId,
            @RequestParam String coursePin,
            @RequestParam String userId) {
        Map<String, Object> response = new HashMap<>();
        try {
            boolean courseExists = studentCourseService.verifyCourse(courseId, coursePin);
            if (courseExists) {
                // 将学生的 user_id 添加到 class 表中
                studentCourseService.enrollInCourse(userId, courseId);
                response.put("message", "课程添加成功");
                response.put("redirectUrl", "/api/users/dashboardS");
            } else {
                response.put("message", "课程 ID 或 PIN 不正确");
            }
        } catch (Exception e) {
            response.put("message", "添加课程失败，请稍后再试");
        }
        return ResponseEntity.ok(response);
    }

    @GetMapping("/list")
    public List<Course> getCoursesByUserId(@RequestParam String userId) {
        return studentCourseService.getCoursesByUserId(userId);
    }
}
