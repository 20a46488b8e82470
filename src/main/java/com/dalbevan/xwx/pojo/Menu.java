/*
 * A node of a course menu. Stored rows are flat and point to a parent through parentId, while
 * children and quizList hold the nested sub-nodes and the node's quiz questions that course pages
 * use. The course-detail test reads the first root's first child and its quizzes from these two
 * lists.
 */
package com.dalbevan.xwx.pojo;

import java.util.List;

public class Menu {
    /**
     * This is an Integer, so a node that has not been stored yet has a null id.
     */
    private Integer nodeId;
    private String courseId;
    private String menuNode;
    private Integer parentId;
    private String category;
    private String description;
    /**
     * Links the node to the quiz rows with the same quizNumber. The tests use values such as
     * A01-1, which begin with the course id.
     */
    private String quizNumber;
    /**
     * Rises by one for each recorded click, so the click test reads 1 after a single click on a
     * freshly saved menu.
     */
    private Integer clickCount;
    /**
     * Sub-nodes of this node. In the test menu, Speed is the first child of the first root.
     */
    private List<Menu> children;
    /**
     * The quiz questions attached to this node. The first root of the test menu has two.
     */
    private List<Quiz> quizList;

    public Integer getNodeId() {
        return nodeId;
    }

    public void setNodeId(Integer nodeId) {
        this.nodeId = nodeId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getMenuNode() {
        return menuNode;
    }

    public void setMenuNode(String menuNode) {
        this.menuNode = menuNode;
    }

    public Integer getParentId() {
        return parentId;
    }

    public void setParentId(Integer parentId) {
        this.parentId = parentId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQuizNumber() {
        return quizNumber;
    }

    public void setQuizNumber(String quizNumber) {
        this.quizNumber = quizNumber;
    }

    public Integer getClickCount() {
        return clickCount;
    }

    public void setClickCount(Integer clickCount) {
        this.clickCount = clickCount;
    }

    public List<Menu> getChildren() {
        return children;
    }

    public void setChildren(List<Menu> children) {
        this.children = children;
    }

    public List<Quiz> getQuizList() {
        return quizList;
    }

    public void setQuizList(List<Quiz> quizList) {
        this.quizList = quizList;
    }
}
