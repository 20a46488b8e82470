/*
 * Serves the server-rendered register, login and dashboard pages. Login checks credentials through
 * UserService and, on success, writes username, userType and userId into the HTTP session. The
 * dashboards and the JSON course endpoints depend on that userId. When it is missing, or no longer
 * matches a user, the browser goes back to login. The teacher dashboard lists courses by
 * teacher_id, and the student dashboard lists the user's enrolled courses.
 */
package com.dalbevan.xwx.controller;

import com.dalbevan.xwx.pojo.Course;
import com.dalbevan.xwx.pojo.User;
import com.dalbevan.xwx.service.CourseService;
import com.dalbevan.xwx.service.StudentCourseService;
import com.dalbevan.xwx.service.UserService;

import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

// 控制器类，用于处理用户相关的HTTP请求
@Controller
@RequestMapping("/api/users")
public class UserController {

    private static final Logger logger = LoggerFactory.getLogger(UserController.class); // 日志记录器
    private final UserService userService; // 用户服务层
    @Autowired
    private CourseService courseService;// 课程服务层

    @Autowired
    private StudentCourseService studentCourseService; // 用户课程服务层

    // 构造函数，注入用户服务层
    @Autowired
    public UserController(UserService userService) {
        this.userService = userService;
    }

    // 显示注册表单
    @GetMapping("/register")
    public String showRegistrationForm(Model model) {
        model.addAttribute("user", new User()); // 向模型添加用户对象
        return "register"; // 返回注册页面视图
    }

    // 处理注册请求
    @PostMapping("/register")
    public String registerUser(@ModelAttribute User user, Model model) {
        try {
            userService.registerUser(user); // 调用用户服务层注册用户
            return "redirect:/api/users/login"; // 注册成功后重定向到登录页面
        } catch (Exception e) {
            logger.error("Registration failed: ", e); // 记录错误日志
            model.addAttribute("error", "Registration failed: " + e.getMessage()); // 添加错误信息到模型
            return "register"; // 返回注册页面视图
        }
    }

    // 显示登录表单
    @GetMapping("/login")
    public String showLoginForm() {
        return "login"; // 返回登录页面视图
    }

    // 处理登录请求
    @PostMapping("/login")
    public String loginUser(@RequestParam String email, @RequestParam String password, Model model, HttpSession session) {
        try {
            // 验证用户登录
            User user = userService.loginUser(email, password);
            if (user != null) {
                // 登录成功，存储用户信息到会话
                session.setAttribute("username", user.getUsername());
                session.setAttribute("userType", user.getUserType());
                // The dashboards cast this attribute to Long, so it must be stored as a Long.
                // Their cast runs outside their try block, so a different type would not be turned
                // into a redirect.
                session.setAttribute("userId", user.getUserId());


                // 根据用户类型重定向到相应的仪表板页面
                String userType = String.valueOf(user.getUserType());
                if ("teacher".equals(userType)) {
                    return "redirect:/api/users/dashboardT";
                } else if ("student".equals(userType)) {
                    return "redirect:/api/users/dashboardS";
                } else {
                    model.addAttribute("error", "未知的用户身份");
                    return "login";
                }
            } else {
                // 登录失败，添加错误信息到模型
                model.addAttribute("error", "用户名或密码错误");
                return "login";
            }
        } catch (Exception e) {
            // 记录错误日志，并显示错误信息
            logger.error("登录失败: ", e);
            model.addAttribute("error", "登录失败: " + e.getMessage());
            return "login";
        }
    }

    // 显示教师仪表板
    @GetMapping("/dashboardT")
    public String showDashboardT(Model model, HttpSession session, @RequestParam(required = false) Boolean creationSuccess) {
        // 从会话中获取用户ID
        Long userId = (Long) session.getAttribute("userId");
        if (userId == null) {
            logger.warn("Session 中未找到 userId");
            return "redirect:/api/users/login";  // 如果 userId 为空，则重定向到登录页面
        }

        try {
            // 根据用户ID获取用户信息
            User user = userService.getUserById(userId);
            if (user == null) {
                logger.error("未找到用户: " + userId);  // 记录错误日志
                return "redirect:/api/users/login";  // 如果用户为空，则重定向到登录页面
            }

            model.addAttribute("user", user);  // 将用户信息添加到模型中

            // 检查是否有创建课程成功的消息
            if (Boolean.TRUE.equals(creationSuccess)) {
                model.addAttribute("successMessage", "课程创建成功！");  // 添加成功消息到模型
            }

            // Lists only courses whose teacher_id equals the session user's id.
            List<Course> courses = courseService.getCoursesByTeacherId(userId);
            model.addAttribute("courses", courses);
            return "dashboardT";
        } catch (Exception e) {
            logger.error("获取用户信息失败: ", e);  // 记录错误日志
            return "redirect:/api/users/login";
        }
    }


    // 显示学生仪表板
    @GetMapping("/dashboardS")
    public String showDashboardS(Model model, HttpSession session) {
        // 从会话中获取用户ID
        Long userId = (Long) session.getAttribute("userId");
        if (userId == null) {
            logger.warn("Session 中未找到 userId");
            return "redirect:/api/users/login";  // 如果 userId 为空，则重定向到登录页面
        }

        try {
            // 根据用户ID获取用户信息
            User user = userService.getUserById(userId);
            if (user == null) {
                logger.error("未找到用户: " + userId);  // 记录错误日志
                return "redirect:/api/users/login";  // 如果用户为空，则重定向到登录页面
            }

            model.addAttribute("user", user);  // 将用户信息添加到模型中

            // 获取学生的所有课程信息
            List<Course> courses = studentCourseService.getCoursesByUserId(userId.toString());
            model.addAttribute("courses", courses);
            return "dashboardS";
        } catch (Exception e) {
            logger.error("获取用户信息失败: ", e);  // 记录错误日志
            return "redirect:/api/users/login";
        }
    }

}
