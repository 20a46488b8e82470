/*
 * Account logic on top of UserMapper. Registration refuses an email that is already in use and
 * stamps the creation time, and login finds the user by email and compares passwords. The
 * remaining methods pass straight through to mapper queries.
 */
package com.dalbevan.xwx.service.impl;

import com.dalbevan.xwx.mapper.UserMapper;
import com.dalbevan.xwx.pojo.User;
import com.dalbevan.xwx.service.UserService;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService {

    @Autowired
    private UserMapper userMapper;

    @Override
    public void registerUser(User user) throws Exception {
        // 登录按邮箱查找用户，所以邮箱不能重复
        if (userMapper.findByEmail(user.getEmail()) != null) {
            // This is a checked Exception, so every caller of registerUser has to handle it.
            throw new Exception("Email already registered");
        }
        // The server time replaces any createdAt the caller set.
        user.setCreatedAt(LocalDateTime.now());
        userMapper.insert(user);
    }

    @Override
    public User loginUser(String email, String password) {
        User user = userMapper.findByEmail(email);
        // Returns null both for an unknown email and for a wrong password, so a caller cannot tell
        // the two cases apart.
        return user != null && user.getPassword().equals(password) ? user : null;
    }

    @Override
    public List<User> getAllUsers() {
        return userMapper.list();
    }

    @Override
    public List<User> getUsersByType(User.UserType userType) {
        return userMapper.listByUserType(userType);
    }

    @Override
    public User getUserById(Long id) {
        return userMapper.findByUserId(id);
    }
}
