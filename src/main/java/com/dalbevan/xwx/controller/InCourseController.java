/*
 * Renders a course's detail page together with its menu, in a student view (course-detail) and a
 * teacher view (course-detailT). Both load the course and its menu from the same service by id and
 * fall back to the error view when the course is missing. They differ only in the template name.
 */
package com.dalbevan.xwx.controller;

import com.dalbevan.xwx.pojo.Course;
import com.dalbevan.xwx.pojo.Menu;
import com.dalbevan.xwx.service.InCourseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class InCourseController {

    @Autowired
    private InCourseService inCourseService;

    @GetMapping("/course-detail")
    public String getCourseDetail(@RequestParam String id, Model model) {
        Course course = inCourseService.getCourseById(id);
        // The menu is fetched before the course is checked, so this query runs even for an unknown
        // id.
        List<Menu> courseMenu = inCourseService.getCourseMenuById(id);
        if (course != null) {
            model.addAttribute("course", course);
            model.addAttribute("courseMenu", courseMenu);
             // Only prints each node to standard output; the model is not changed.
             for (Menu menu : courseMenu) {
                System.out.println("Controller - Menu node: " + menu.getMenuNode());
            }
            return "course-detail"; // 返回课程详情页的模板名称
        } else {
            return "error"; // 如果课程不存在，返回错误页面
        }
    }

    @GetMapping("/course-detailT")
    public String getCourseDetailT(@RequestParam String id, Model model) {
        Course course = inCourseService.getCourseById(id);
        List<Menu> courseMenu = inCourseService.getCourseMenuById(id);
        if (course != null) {
            model.addAttribute("course", course);
            model.addAttribute("courseMenu", courseMenu);
             for (Menu menu : courseMenu) {
                System.out.println("Controller - Menu node: " + menu.getMenuNode());
            }
            return "course-detailT"; // 返回课程详情页的模板名称
        } else {
            return "error"; // 如果课程不存在，返回错误页面
        }
    }
}
