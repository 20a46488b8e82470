/*
 * An account bean for registration and login. UserServiceImpl stamps createdAt when a user
 * registers, looks users up by email, and compares the stored password with the one given at
 * login.
 */
package com.dalbevan.xwx.pojo;

import java.time.LocalDateTime;

public class User {
    /**
     * The constants are lowercase because enum binding is by exact name, so they match the teacher
     * and student strings that forms send as userType. Login sends each role to its own dashboard.
     */
    public enum UserType {
        teacher, student
    }

    /**
     * This is a Long, while Class and AnswerRequest carry user ids as Strings.
     */
    private Long userId;
    private String username;
    private String major;
    private String email;
    private UserType userType;
    /**
     * Login compares this with the typed password using equals, so it must hold exactly the text
     * the user typed.
     */
    private String password;
    /**
     * Set by registerUser from the server clock, never taken from the form.
     */
    private LocalDateTime createdAt;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public UserType getUserType() {
        return userType;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }
}
