CREATE TABLE IF NOT EXISTS user (
    user_id BIGINT AUTO_INCREMENT PRIMARY KEY,
    username VARCHAR(100) NOT NULL,
    major VARCHAR(100),
    email VARCHAR(255) NOT NULL,
    user_type VARCHAR(20) NOT NULL,
    password VARCHAR(255) NOT NULL,
    created_at DATETIME
);

CREATE TABLE IF NOT EXISTS course (
    course_id VARCHAR(20) PRIMARY KEY,
    course_name VARCHAR(255) NOT NULL,
    course_description TEXT,
    course_pin VARCHAR(50),
    knowledge_base_link VARCHAR(500),
    ai_api VARCHAR(500),
    digital_human_api VARCHAR(500),
    course_category VARCHAR(50) NOT NULL,
    teacher_id BIGINT,
    is_real TINYINT(1) NOT NULL DEFAULT 0,
    created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS menu (
    node_id INT AUTO_INCREMENT PRIMARY KEY,
    course_id VARCHAR(20) NOT NULL,
    menu_node VARCHAR(255) NOT NULL,
    parent_id INT,
    category VARCHAR(20) NOT NULL,
    description TEXT,
    quiz_number VARCHAR(50),
    click_count INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS quiz (
    id INT AUTO_INCREMENT PRIMARY KEY,
    quiz_number VARCHAR(50) NOT NULL,
    question_order INT NOT NULL,
    question TEXT NOT NULL,
    answer TEXT,
    question_type VARCHAR(50),
    created_at DATETIME
);

CREATE TABLE IF NOT EXISTS answers (
    quiz_number VARCHAR(50) NOT NULL,
    question_order INT NOT NULL,
    answer TEXT,
    user_id VARCHAR(20) NOT NULL
);

CREATE TABLE IF NOT EXISTS class (
    user_id VARCHAR(20) NOT NULL,
    course_id VARCHAR(20) NOT NULL,
    enrolled_at DATETIME
);

CREATE TABLE IF NOT EXISTS feedback (
    id INT AUTO_INCREMENT PRIMARY KEY,
    course_id VARCHAR(20) NOT NULL,
    rating INT NOT NULL,
    comment TEXT,
    created_at DATETIME,
    is_read TINYINT(1) NOT NULL DEFAULT 0
);
