/*
 * Checks that a failed menu save leaves the previously saved menu intact. The test saves
 * TeacherTest's menu under course T-save, then resends it with one quiz question that has no
 * questionType, expects the request to throw, and counts the rows left.
 */
package com.dalbevan.xwx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import jakarta.servlet.ServletException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Saves outside a test transaction, so that only the save's own transaction can keep the menu; it
 * uses a course id the program never gives and removes its rows afterwards.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MenuSaveTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    @AfterEach
    void removeRows() {
        // Runs after each test, including failed ones, because no rollback removes these rows.
        jdbc.update("DELETE FROM menu WHERE course_id = 'T-save'");
        jdbc.update("DELETE FROM quiz WHERE quiz_number = 'T-save-1'");
    }

    @Test
    void failedSaveKeepsTheMenu() throws Exception {
        // Replaces every A01 in the JSON, quiz numbers included, so the quiz becomes T-save-1.
        String menu = TeacherTest.MENU.replace("A01", "T-save");
        mvc.perform(post("/menu/saveAll").contentType(MediaType.APPLICATION_JSON).content(menu)).andExpect(status().isOk());
        // Relies on the exact text "quizList": [] appearing in TeacherTest.MENU. If that spacing
        // changes, the replace does nothing and the second save succeeds.
        String untyped = menu.replace("\"quizList\": []", "\"quizList\": [{\"questionOrder\": 1, \"question\": \"Why?\"}]");
        // MockMvc rethrows the unhandled error wrapped in a ServletException.
        assertThrows(ServletException.class,
                () -> mvc.perform(post("/menu/saveAll").contentType(MediaType.APPLICATION_JSON).content(untyped)));
        // The first save stored 5 menu rows and 2 quiz rows, and finding the same counts shows the
        // failed save removed and added nothing.
        assertEquals(5, jdbc.queryForObject("SELECT COUNT(*) FROM menu WHERE course_id = 'T-save'", Integer.class));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM quiz WHERE quiz_number = 'T-save-1'", Integer.class));
    }
}
