/*
 * Writes user rows and reads them by email, by id, by user type, or all at once.
 */
package com.dalbevan.xwx.mapper;

import com.dalbevan.xwx.pojo.User;

import java.util.List;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * 用户相关的数据库操作接口。
 * <p>
 * 使用 MyBatis 注解方式，提供用户数据的插入和查询功能。
 */
@Mapper
public interface UserMapper {
    /**
     * user_id and created_at come from the object, so both must be set before insert.
     */
    @Insert("INSERT INTO user (user_id, username, major, email, user_type, password, created_at) " +
            "VALUES (#{userId}, #{username}, #{major}, #{email}, #{userType}, #{password}, #{createdAt})")
    void insert(User user);

    /**
     * MyBatis throws when more than one row shares the email, and returns null when none does.
     */
    @Select("SELECT * FROM user WHERE email = #{email}")
    User findByEmail(String email);

    @Select("SELECT * FROM user WHERE user_id = #{userId}")
    User findByUserId(Long userId);

    @Select("SELECT * FROM user")
    List<User> list();

    @Select("SELECT * FROM user WHERE user_type = #{userType}")
    List<User> listByUserType(User.UserType userType);
}
