/*
 * Serves the teacher's course pages: a blank creation form, its submission, the logged-in
 * teacher's course list, and a form for editing an existing course. Ownership comes from the
 * session's userId, which is read as a Long and stamped onto each new course before saving.
 * Failures re-render the same form with an error message instead of redirecting.
 */
package com.dalbevan.xwx.controller;

import com.dalbevan.xwx.pojo.Course;
import com.dalbevan.xwx.service.ConfigCourseService;
import com.dalbevan.xwx.service.CourseService;

import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/course")
public class CourseController {

    @Autowired
    private CourseService courseService;

    @Autowired
    private ConfigCourseService configCourseService;

    @GetMapping("/createModel")
    public String showCreateCourseForm(Model model) {
        model.addAttribute("course", new Course());
        return "createModel";
    }

    @PostMapping("/create")
    public String createCourse(@ModelAttribute Course course, HttpSession session, Model model) {
        try {
            // The attribute is cast to Long, so it must have been stored as a Long. A missing
            // attribute gives null and returns the form with an error.
            Long teacherId = (Long) session.getAttribute("userId");
            if (teacherId == null) {
                model.addAttribute("errorMessage", "未登录或用户信息丢失，请重新登录");
                return "createModel";
            }

            // Overwrites any teacherId bound from the form, so a new course always belongs to the
            // session user.
            course.setTeacherId(teacherId);
            courseService.createCourse(course);

            // Redirecting after the post keeps a browser refresh from resubmitting the form. The
            // creationSuccess=true flag is passed on to the dashboard.
            return "redirect:/api/users/dashboardT?creationSuccess=true";

        } catch (Exception e) {
            e.printStackTrace();
            model.addAttribute("errorMessage", "课程创建失败: " + e.getMessage());
            // @ModelAttribute also puts the posted course into the model as "course", so the form
            // re-renders with the user's input.
            return "createModel";
        }
    }

    @GetMapping("/teacher-courses")
    public String getTeacherCourses(HttpSession session, Model model) {
        Long teacherId = (Long) session.getAttribute("userId");
        if (teacherId == null) {
            // With no teacher in the session, the user is sent to login instead of getting an
            // empty list.
            return "redirect:/api/users/login";
        }

        List<Course> courses = courseService.getCoursesByTeacherId(teacherId);
        model.addAttribute("courses", courses);
        return "dashboardT";
    }

    @GetMapping("/config")
    public String showConfigCourseForm(@RequestParam String courseId, Model model) {
        Course course = configCourseService.getCourseById(courseId);
        if (course == null) {
            // An unknown course id renders the generic error view.
            return "error";
        }
        model.addAttribute("course", course);
        return "configCourse";
    }

    @PostMapping("/config")
    public String configCourse(@ModelAttribute Course course, Model model) {
        try {
            configCourseService.updateCourse(course);
            return "redirect:/api/users/dashboardT";
        } catch (Exception e) {
            model.addAttribute("errorMessage", "课程修改失败: " + e.getMessage());
            // As in createCourse, the bound course is already in the model, so the edit form shows
            // what was posted.
            return "configCourse";
        }
    }
}
