package com.dalbevan.xwx.service;

import com.dalbevan.xwx.mapper.InCourseMapper;
import com.dalbevan.xwx.mapper.QuizMapper;
import com.dalbevan.xwx.pojo.Course;
import com.dalbevan.xwx.pojo.Menu;
import com.dalbevan.xwx.pojo.Quiz;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class InCourseService {

    @Autowired
    private InCourseMapper inCourseMapper;

    @Autowired
    private QuizMapper quizMapper; // 注入 QuizMapper

    // 根据课程 ID 获取课程信息
    public Course getCourseById(String courseId) {
        return inCourseMapper.getCourseById(courseId);
    }

    // 根据课程 ID 获取课程目录
    public List<Menu> getCourseMenuById(String courseId) {
        List<Menu> flatMenu = inCourseMapper.getCourseMenuById(courseId);

        // 获取每个 Menu 项对应的 Quiz 列表
        for (Menu menu : flatMenu) {
            // 打印每个 Menu 项的 quiz_number
            System.out.println("Menu node: " + menu.getMenuNode() + ", Quiz Number: " + menu.getQuizNumber());

            // There is one quiz query per menu node, so the cost grows with the number of nodes.
            List<Quiz> quizzes = quizMapper.getQuizzesByQuizNumber(menu.getQuizNumber());
            System.out.println("quizList: " + quizzes);
            menu.setQuizList(quizzes); // 设置到 Menu 实例中
        }
        // Quiz lists are attached before nesting, so they stay on the same node objects inside the
        // tree.
        return organizeMenu(flatMenu);
    }

    // 组织课程目录结构
    private List<Menu> organizeMenu(List<Menu> flatMenu) {
        // 使用 node_id 作为 key，将 Menu 实例存入 Map
        Map<Integer, Menu> menuMap = new HashMap<>();
        List<Menu> rootMenu = new ArrayList<>();

        // 首先将所有 Menu 实例存入 Map
        for (Menu item : flatMenu) {
            // All nodes are indexed first, so a child finds its parent whatever the row order. If
            // two nodes share a nodeId, the later one wins.
            menuMap.put(item.getNodeId(), item);
        }

        // 然后遍历 Menu 实例，根据 parent_id 将子 Menu 添加到父 Menu 中
        for (Menu item : flatMenu) {
            if (item.getParentId() == null) {
                // 如果 parent_id 为 null，表示这是一个根节点
                rootMenu.add(item);
            } else {
                // 如果 parent_id 不为 null，找到对应的父 Menu
                Menu parent = menuMap.get(item.getParentId());
                // A node whose parent id is not among these rows appears neither as a root nor as
                // a child.
                if (parent != null) {
                    // Children lists are created only when needed, so leaf nodes keep a null
                    // children list.
                    if (parent.getChildren() == null) {
                        parent.setChildren(new ArrayList<>());
                    }
                    // 将子 Menu 添加到父 Menu 的 children 列表中
                    parent.getChildren().add(item);
                }
            }
        }

        // 返回根节点的 Menu 列表
        return rootMenu;
    }
}
