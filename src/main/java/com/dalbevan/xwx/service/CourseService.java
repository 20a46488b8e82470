/*
 * Creates courses with generated identifiers and passes lookups and updates straight to the
 * mapper. createCourse runs generateCourseId first because the insert relies on courseId already
 * being set on the object.
 */
package com.dalbevan.xwx.service;

import com.dalbevan.xwx.mapper.CourseMapper;
import com.dalbevan.xwx.pojo.Course;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CourseService {

    @Autowired
    private CourseMapper courseMapper;

    // 创建课程
    public void createCourse(Course course) {
        // 生成课程ID
        String courseId = generateCourseId(course.getCourseCategory());
        course.setCourseId(courseId);

        // 保存课程
        courseMapper.insertCourse(course);
    }

    // 生成课程ID的方法
    private String generateCourseId(String category) {
        // 根据课程类别确定前缀
        String prefix;
        // Matching is case-insensitive, so Math and MATH both give D; a null category throws
        // NullPointerException here, before any query.
        switch (category.toLowerCase()) {
            case "science":
                prefix = "A";
                break;
            case "art":
                prefix = "B";
                break;
            case "engine":
                prefix = "C";
                break;
            case "math":
                prefix = "D";
                break;
            default:
                throw new IllegalArgumentException("Invalid course category");
        }

        // 获取该类别最后一个课程ID，并在其编号上加一
        String lastCourseId = courseMapper.getLastCourseIdByCategory(category);
        if (lastCourseId == null) {
            return prefix + "01";
        }
        // Skips the one-letter prefix: A07 gives 7 and the result A08; A99 gives A100 because %02d
        // only pads to a minimum of two digits.
        int lastNumber = Integer.parseInt(lastCourseId.substring(1));
        return prefix + String.format("%02d", lastNumber + 1);
    }

    // 根据老师ID获取课程列表
    public List<Course> getCoursesByTeacherId(Long teacherId) {
        return courseMapper.getCoursesByTeacherId(teacherId);
    }

    // 根据课程ID获取课程信息
    public Course findById(String courseId) {
        return courseMapper.findById(courseId);
    }

    public void updateCourse(Course course) {
        courseMapper.updateCourse(course);
    }
}
