/*
 * Maintains a course's menu nodes. It deletes all nodes of a course, inserts nodes one at a time,
 * finds a node by name or by id within a course, and counts clicks.
 */
package com.dalbevan.xwx.mapper;

import com.dalbevan.xwx.pojo.Menu;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Options;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

@Mapper
public interface MenuMapper {
    /**
     * useGeneratedKeys copies the database-assigned node_id into menu.nodeId after the insert. A
     * caller can then use it as the parentId of child nodes it inserts next.
     */
    @Insert("INSERT INTO menu (course_id, menu_node, parent_id, category, description, quiz_number, click_count) VALUES (#{courseId}, #{menuNode}, #{parentId}, #{category}, #{description}, #{quizNumber}, #{clickCount})")
    @Options(useGeneratedKeys = true, keyProperty = "nodeId")
    void insertMenu(Menu menu);

    /**
     * Returns null when no node in the course has that name. With no ORDER BY, LIMIT 1 returns one
     * of the matches, not a defined one, when names repeat.
     */
    @Select("SELECT node_id FROM menu WHERE course_id = #{courseId} AND menu_node = #{menuNode} LIMIT 1")
    Integer findNodeIdByMenuNode(@Param("courseId") String courseId, @Param("menuNode") String menuNode);

    @Delete("DELETE FROM menu WHERE course_id = #{courseId}")
    void deleteByCourseId(@Param("courseId") String courseId);

    @Select("SELECT * FROM menu WHERE node_id = #{nodeId} AND course_id = #{courseId}")
    Menu findByNodeIdAndCourseId(@Param("nodeId") int nodeId, @Param("courseId") String courseId);

    /**
     * The increment happens inside the UPDATE, so clicks counted at the same time are not lost. No
     * row changes when the node does not belong to that course.
     */
    @Update("UPDATE menu SET click_count = click_count + 1 WHERE node_id = #{nodeId} AND course_id = #{courseId}")
    void incrementClickCount(@Param("nodeId") int nodeId, @Param("courseId") String courseId);
}
