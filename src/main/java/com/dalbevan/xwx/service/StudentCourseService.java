/*
 * Handles enrollment: it lists a user's courses and a course's students, checks a course PIN, and
 * records a new enrollment with the current time. enrollInCourse does no PIN check of its own, so
 * verifyCourse has to be called before it.
 */
package com.dalbevan.xwx.service;

import com.dalbevan.xwx.mapper.StudentCourseMapper;
import com.dalbevan.xwx.pojo.Course;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class StudentCourseService {

    @Autowired
    private StudentCourseMapper studentCourseMapper;

    // 根据用户 ID 获取课程列表
    public List<Course> getCoursesByUserId(String userId) {
        return studentCourseMapper.getCoursesByUserId(userId);
    }

    // 获取选了该课程的学生 ID
    public List<String> getUserIdsByCourseId(String courseId) {
        return studentCourseMapper.getUserIdsByCourseId(courseId);
    }

    // 验证课程 ID 和 PIN
    public boolean verifyCourse(String courseId, String coursePin) {
        Course course = studentCourseMapper.getCourseById(courseId);
        // An unknown course gives false; a null coursePin argument throws NullPointerException,
        // while a null stored PIN simply fails to match.
        return course != null && coursePin.equals(course.getCoursePin());
    }

    // 保存学生的选课记录
    public void enrollInCourse(String userId, String courseId) {
        // 创建 Class 对象
        com.dalbevan.xwx.pojo.Class enrollment = new com.dalbevan.xwx.pojo.Class();
        enrollment.setUserId(userId);
        enrollment.setCourseId(courseId);
        // LocalDateTime.now uses the server's default time zone.
        enrollment.setEnrolledAt(LocalDateTime.now());

        // 插入选课记录
        studentCourseMapper.insertEnrollment(enrollment);
    }
}
