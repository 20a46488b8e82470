/*
 * Reads a single course by identifier and updates one, treating an update that affects no rows as
 * an error.
 */
package com.dalbevan.xwx.service;

import com.dalbevan.xwx.mapper.ConfigCourseMapper;
import com.dalbevan.xwx.pojo.Course;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ConfigCourseService {
    @Autowired
    private ConfigCourseMapper configCourseMapper;

    public Course getCourseById(String courseId) {
        return configCourseMapper.selectCourseById(courseId);
    }

    /**
     * Spring rolls back on a RuntimeException by default, so the exception below ends the
     * transaction and reaches the caller.
     */
    @Transactional
    public void updateCourse(Course course) {
        // 更新课程信息
        int result = configCourseMapper.updateCourse(course);
        // 如果条件不匹配或没有修改记录，则抛出异常
        if (result == 0) {
            throw new RuntimeException("Course not found or no changes made");
        }
    }
}
