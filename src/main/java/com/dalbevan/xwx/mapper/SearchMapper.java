/*
 * Finds courses whose name or ID contains the query text, mapped onto Search. Any % or _ in the
 * query acts as a wildcard.
 */
package com.dalbevan.xwx.mapper;

import com.dalbevan.xwx.pojo.Search;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface SearchMapper {
    @Select("SELECT * FROM course WHERE course_name LIKE CONCAT('%', #{query}, '%') OR course_id LIKE CONCAT('%', #{query}, '%')")
    List<Search> searchCourses(@Param("query") String query);
}
