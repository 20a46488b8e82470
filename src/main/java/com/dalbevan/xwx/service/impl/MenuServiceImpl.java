/*
 * Passes course menu operations to MenuMapper, keyed by course id and node id; incrementing a
 * click count first looks the node up and fails if it is absent.
 */
package com.dalbevan.xwx.service.impl;

import com.dalbevan.xwx.mapper.MenuMapper;
import com.dalbevan.xwx.pojo.Menu;
import com.dalbevan.xwx.service.MenuService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MenuServiceImpl implements MenuService {

    @Autowired
    private MenuMapper menuMapper;

    /**
     * Runs the insert inside a transaction, so a runtime failure in the mapper rolls it back.
     */
    @Override
    @Transactional
    public void createMenu(Menu menu) {
        menuMapper.insertMenu(menu);
    }

    @Override
    public Integer findNodeIdByMenuNode(String courseId, String menuNode) {
        return menuMapper.findNodeIdByMenuNode(courseId, menuNode);
    }

    @Override
    public void deleteByCourseId(String courseId) {
        menuMapper.deleteByCourseId(courseId);
    }

    @Override
    @Transactional
    public void incrementClickCount(int nodeId, String courseId) {
        // 首先检查该 nodeId 和 courseId 是否存在
        Menu existingMenu = menuMapper.findByNodeIdAndCourseId(nodeId, courseId);

        // The unchecked exception stops the method before the update, and Spring rolls back the
        // transaction.
        if (existingMenu == null) {
            // 如果不存在，抛出异常
            throw new RuntimeException("Menu item not found");
        }

        // 如果存在，则增加 clickCount
        menuMapper.incrementClickCount(nodeId, courseId);
    }
}
