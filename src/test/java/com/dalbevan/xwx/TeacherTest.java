/*
 * Drives the teacher-side web flows through MockMvc against a real database: creating courses,
 * saving and reloading a course menu with quizzes, publishing to enrolled students, and rendering
 * teacher pages. Each test sends requests, then checks the returned view and model or the rows
 * left behind via jdbc. The create helper posts with the teacher session field, so tests assign it
 * by logging in first.
 */
package com.dalbevan.xwx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import com.dalbevan.xwx.pojo.Menu;

import java.util.List;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

class TeacherTest extends DbTest {

    /**
     * Saved through /menu/saveAll, this gives five menu nodes (Motion, Speed, Units, Energy, Heat)
     * and two quiz questions, both under Motion; Energy has a null quiz number and empty lists to
     * cover the no-quiz case.
     */
    static final String MENU = """
            {"courseId": "A01", "chapters": [
              {"menuNode": "Motion", "description": "d1", "quizNumber": 1,
               "quizList": [{"questionOrder": 1, "question": "2+2?", "answer": "4", "questionType": "text"},
                            {"questionOrder": 2, "question": "3+3?", "answer": "6", "questionType": "text"}],
               "topics": [{"menuNode": "Speed", "description": "d2", "subTopics": [{"menuNode": "Units"}]}]},
              {"menuNode": "Energy", "description": "d3", "quizNumber": null, "quizList": [],
               "topics": [{"menuNode": "Heat", "description": "d4", "subTopics": []}]}]}
            """;

    MockHttpSession teacher;

    /**
     * Posts the course form with a fixed pin and returns only the view name, so callers compare
     * redirect or error view strings.
     */
    String create(String name, String category) throws Exception {
        return mvc.perform(post("/course/create").session(teacher).param("courseName", name)
                .param("courseCategory", category).param("coursePin", "1234")).andReturn().getModelAndView().getViewName();
    }

    @Test
    void createCourse() throws Exception {
        teacher = login("t@x.org", "teacher");
        assertEquals("redirect:/api/users/dashboardT?creationSuccess=true", create("Physics", "science"));
        create("Chemistry", "science");
        create("Algebra", "math");
        // IDs come from category plus a per-category counter: two science courses give A01 and
        // A02, the first math course gives D01.
        assertEquals(List.of("A01", "A02", "D01"), jdbc.queryForList("SELECT course_id FROM course ORDER BY course_id", String.class));
        assertEquals(teacher.getAttribute("userId"), jdbc.queryForObject("SELECT teacher_id FROM course WHERE course_id = 'A02'", Long.class));

        // An unrecognised category re-renders the form instead of redirecting, and the count of 3
        // below confirms no row was added.
        assertEquals("createModel", create("Poetry", "cooking"));
        teacher = new MockHttpSession();
        // Without a logged-in session the form comes back with an error message.
        mvc.perform(post("/course/create").param("courseName", "X").param("courseCategory", "art"))
                .andExpect(view().name("createModel")).andExpect(model().attributeExists("errorMessage"));
        assertEquals(3, jdbc.queryForObject("SELECT COUNT(*) FROM course", Integer.class));
    }

    @Test
    @SuppressWarnings("unchecked")
    void saveMenuAndReadItBack() throws Exception {
        course("A01", "Physics", "1234", false);
        // Saving the same payload twice checks that saving replaces the stored menu, since the
        // counts below match a single copy.
        for (int i = 0; i < 2; i++) {
            mvc.perform(post("/menu/saveAll").contentType(MediaType.APPLICATION_JSON).content(MENU)).andExpect(status().isOk());
        }
        assertEquals(5, jdbc.queryForObject("SELECT COUNT(*) FROM menu", Integer.class));
        assertEquals(2, jdbc.queryForObject("SELECT COUNT(*) FROM quiz", Integer.class));

        // The edit view puts the menu in courseMenu as a tree, with only chapters at the top
        // level.
        List<Menu> menu = (List<Menu>) mvc.perform(get("/menu/edit").param("courseId", "A01"))
                .andExpect(view().name("menu")).andReturn().getModelAndView().getModel().get("courseMenu");
        assertEquals(List.of("Motion", "Energy"), menu.stream().map(Menu::getMenuNode).toList());
        Menu motion = menu.get(0);
        Menu speed = motion.getChildren().get(0);
        assertEquals("Speed", speed.getMenuNode());
        assertEquals(motion.getNodeId(), speed.getParentId());
        assertEquals("Units", speed.getChildren().get(0).getMenuNode());
        // The numeric quiz number 1 comes back prefixed with the course id, giving A01-1.
        assertEquals("A01-1", motion.getQuizNumber());
        assertEquals(List.of("2+2?", "3+3?"), motion.getQuizList().stream().map(q -> q.getQuestion()).toList());
        assertNull(menu.get(1).getQuizNumber());
        assertEquals("Heat", menu.get(1).getChildren().get(0).getMenuNode());
    }

    @Test
    void uploadPublishesToEnrolledStudents() throws Exception {
        course("A01", "Physics", "1234", false);
        MockHttpSession student = login("s@x.org", "student");
        // Enrolment is inserted directly so the test depends only on publishing.
        jdbc.update("INSERT INTO class (user_id, course_id) VALUES (?, 'A01')", String.valueOf(student.getAttribute("userId")));
        // Before upload the enrolled student sees no courses, so the list shows published courses
        // only.
        mvc.perform(get("/api/student/course/list").session(student)).andExpect(jsonPath("$.length()").value(0));
        mvc.perform(post("/menu/upload").param("courseId", "A01")).andExpect(status().isOk());
        mvc.perform(get("/api/student/course/list").session(student)).andExpect(jsonPath("$[0].courseId").value("A01"));
    }

    @Test
    void pagesRender() throws Exception {
        teacher = login("t@x.org", "teacher");
        create("Physics", "science");
        // Status is not checked here; the edit and detail pages below show the menu was stored.
        mvc.perform(post("/menu/saveAll").contentType(MediaType.APPLICATION_JSON).content(MENU));
        mvc.perform(get("/api/users/dashboardT").session(teacher).param("creationSuccess", "true"))
                .andExpect(content().string(Matchers.containsString("/menu/edit?courseId=A01")));
        mvc.perform(get("/course/teacher-courses").session(teacher)).andExpect(content().string(Matchers.containsString("Physics")));
        mvc.perform(get("/course/createModel")).andExpect(content().string(Matchers.containsString("courseCategory")));
        // The edit page embeds the menu as JSON, hence matching the quoted key and value.
        mvc.perform(get("/menu/edit").param("courseId", "A01")).andExpect(content().string(Matchers.containsString("\"menuNode\":\"Speed\"")));
        mvc.perform(get("/menu/view")).andExpect(status().isOk());
        mvc.perform(get("/course-detailT").param("id", "A01")).andExpect(content().string(Matchers.containsString("Units")));
        // An unknown course id ends on Spring Boot's default error page.
        mvc.perform(get("/course-detailT").param("id", "Z99")).andExpect(content().string(Matchers.containsString("Whitelabel Error Page")));
    }
}
