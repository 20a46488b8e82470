/*
 * The base class for the database tests. Subclasses send requests through mvc and use jdbc to seed
 * and inspect rows directly. Before each test every row is deleted from the seven tables, and the
 * test then builds what it needs with register, login and course.
 */
package com.dalbevan.xwx;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.transaction.annotation.Transactional;

/**
 * Runs each test against the README's MariaDB inside a transaction that is rolled back, starting
 * from empty tables.
 */
@SpringBootTest
@AutoConfigureMockMvc
@Transactional
abstract class DbTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    @BeforeEach
    void emptyTables() {
        // The deletes run inside the test's transaction, so the rows come back at rollback. A new
        // table must be listed here, or its rows will remain visible to tests.
        for (String table : new String[] {"user", "course", "menu", "quiz", "answers", "class", "feedback"}) {
            jdbc.update("DELETE FROM " + table);
        }
    }

    void register(String email, String type) throws Exception {
        // Every registered user gets username u, major m and password pw, and login relies on that
        // password. Success is a redirect to the login page.
        mvc.perform(post("/api/users/register").param("username", "u").param("major", "m")
                .param("email", email).param("userType", type).param("password", "pw"))
                .andExpect(redirectedUrl("/api/users/login"));
    }

    /** Registers and logs in; returns the logged-in session. */
    MockHttpSession login(String email, String type) throws Exception {
        register(email, type);
        MockHttpSession session = new MockHttpSession();
        // The session passed in keeps whatever login stores, such as the userId attribute that the
        // student tests read.
        mvc.perform(post("/api/users/login").session(session).param("email", email).param("password", "pw"))
                .andExpect(redirectedUrl("teacher".equals(type) ? "/api/users/dashboardT" : "/api/users/dashboardS"));
        return session;
    }

    /** Stores a course directly, as a teacher's creation and publication would leave it. */
    void course(String id, String name, String pin, boolean real) {
        // Every course gets teacher_id 1, category science and ai_api sk-test. The real flag fills
        // is_real, which the feedback report uses to leave unpublished courses out.
        jdbc.update("INSERT INTO course (course_id, course_name, course_description, course_pin, ai_api, course_category, teacher_id, is_real)"
                + " VALUES (?, ?, 'about it', ?, 'sk-test', 'science', 1, ?)", id, name, pin, real);
    }
}
