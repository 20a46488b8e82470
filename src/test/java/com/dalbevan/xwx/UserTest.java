/*
 * Checks user-side persistence and login: the schema exists, login stores the database user id in
 * the session, and bad passwords or repeated emails send the user back to the form with an error.
 */
package com.dalbevan.xwx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class UserTest extends DbTest {

    @Test
    void schemaIsMade() {
        // DATABASE() limits the count to the current schema, so all seven tables must exist there.
        assertEquals(7, jdbc.queryForObject("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = DATABASE()"
                + " AND table_name IN ('user','course','menu','quiz','answers','class','feedback')", Integer.class));
    }

    @Test
    void registerAndLogIn() throws Exception {
        MockHttpSession session = login("t@x.org", "teacher");
        assertEquals(jdbc.queryForObject("SELECT user_id FROM user WHERE email = 't@x.org'", Long.class), session.getAttribute("userId"));
        login("s@x.org", "student");

        mvc.perform(post("/api/users/login").param("email", "t@x.org").param("password", "wrong"))
                .andExpect(view().name("login")).andExpect(model().attributeExists("error"));
    }

    @Test
    void secondRegistrationWithSameEmailFails() throws Exception {
        register("t@x.org", "teacher");
        // The same email is refused even with a different user type and password; the count below
        // shows no second row.
        mvc.perform(post("/api/users/register").param("username", "v").param("email", "t@x.org")
                .param("userType", "student").param("password", "other"))
                .andExpect(view().name("register")).andExpect(model().attributeExists("error"));
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM user WHERE email = 't@x.org'", Integer.class));
    }
}
