/*
 * Checks the course settings page. The form shows the stored AI key, a post updates the name and
 * key and then redirects to the teacher dashboard, and an unknown course gets the form again with
 * an error.
 */
package com.dalbevan.xwx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.util.Map;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

class ConfigCourseTest extends DbTest {

    @Test
    void changeCourseSettings() throws Exception {
        course("A01", "Physics", "1234", true);
        // The form must echo the stored key into the input's value attribute.
        mvc.perform(get("/course/config").param("courseId", "A01")).andExpect(content().string(Matchers.containsString("value=\"sk-test\"")));
        // No coursePin is posted, and the stored PIN stays 1234, so a field left out keeps its
        // column unchanged.
        mvc.perform(post("/course/config").param("courseId", "A01").param("courseName", "Mechanics").param("aiApi", "sk-new"))
                .andExpect(redirectedUrl("/api/users/dashboardT"));
        assertEquals(Map.of("course_name", "Mechanics", "ai_api", "sk-new", "course_pin", "1234"),
                jdbc.queryForMap("SELECT course_name, ai_api, course_pin FROM course WHERE course_id = 'A01'"));

        // Z99 has no row, so there is no redirect: the configCourse view returns with errorMessage
        // set.
        mvc.perform(post("/course/config").param("courseId", "Z99").param("courseName", "Nothing"))
                .andExpect(view().name("configCourse")).andExpect(model().attributeExists("errorMessage"));
    }
}
