/*
 * Declares menu-node operations scoped by course identifier, including node lookup by its menu
 * text, deletion and click counting.
 */
package com.dalbevan.xwx.service;

import com.dalbevan.xwx.pojo.Menu;

public interface MenuService {

    void createMenu(Menu menu);

    // 根据课程ID和menu_node查询node_id
    Integer findNodeIdByMenuNode(String courseId, String menuNode);

    void deleteByCourseId(String courseId);

    void incrementClickCount(int nodeId, String courseId);
}
