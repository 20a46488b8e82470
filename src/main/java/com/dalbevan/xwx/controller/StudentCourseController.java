/*
 * Lets a logged-in student join a course by its ID and PIN, and lists the courses they are
 * enrolled in, both as JSON. Both endpoints read userId from the HTTP session, which the login
 * handler stores, and answer 401 when it is missing. The course check and the enrollment both go
 * through StudentCourseService.
 */
package com.dalbevan.xwx.controller;

import com.dalbevan.xwx.mapper.StudentCourseMapper;
import com.dalbevan.xwx.service.StudentCourseService;

import jakarta.servlet.http.HttpSession;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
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

    /**
     * Enrolls the session user once the ID and PIN match. A wrong pair or any exception still
     * answers 200 with only a message. Clients must therefore look for redirectUrl, which is set
     * only on success.
     */
    @PostMapping("/add")
    public ResponseEntity<Map<String, Object>> addCourse(
            @RequestParam String courseId,
            @RequestParam String coursePin,
            HttpSession session) {
        Map<String, Object> response = new HashMap<>();
        Object userId = session.getAttribute("userId");
        if (userId == null) {
            response.put("message", "用户未登录");
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(response);
        }
        try {
            // Enrollment runs only after this check passes. The success message is added after
            // enrollInCourse returns, so if enrollment throws, the catch puts the retry message in
            // its place.
            boolean courseExists = studentCourseService.verifyCourse(courseId, coursePin);
            if (courseExists) {
                // 将学生的 user_id 添加到 class 表中
                studentCourseService.enrollInCourse(userId.toString(), courseId);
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

    /**
     * Returns the session user's courses directly as the JSON body. The id is passed as a string
     * because the service method takes a String.
     */
    @GetMapping("/list")
    public ResponseEntity<?> getCoursesByUserId(HttpSession session) {
        Object userId = session.getAttribute("userId");
        if (userId == null) {
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body("用户未登录");
        }
        return ResponseEntity.ok(studentCourseService.getCoursesByUserId(userId.toString()));
    }
}
