package com.dalbevan.xwx.service;

import com.dalbevan.xwx.pojo.User;

import java.util.List;

public interface UserService {

    void registerUser(User user) throws Exception;

    User loginUser(String email, String password) throws Exception;

    List<User> getAllUsers();

    List<User> getUsersByType(User.UserType userType);

    /**
     * This looks users up by a Long id, whereas loginUser takes an email.
     */
    User getUserById(Long id);
}
