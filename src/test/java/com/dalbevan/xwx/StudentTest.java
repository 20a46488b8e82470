/*
 * Tests the student side: enrolling with a PIN, the course tree, click recording, taking a quiz
 * and seeing results, feedback and its report, search, and page rendering. Most tests seed course
 * A01 with PIN 1234 and, where a menu is needed, save TeacherTest.MENU through the save endpoint.
 * Login gives a session whose userId attribute ties answers and enrolments to the student.
 */
package com.dalbevan.xwx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.dalbevan.xwx.pojo.Menu;
import com.dalbevan.xwx.pojo.QuizResult;
import com.dalbevan.xwx.service.QuizService;

import java.util.List;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

class StudentTest extends DbTest {

    /**
     * Set inside each test by login. JUnit makes a new instance for each test, so the session
     * never carries over.
     */
    MockHttpSession student;

    @Autowired
    QuizService quizService;

    void publishedCourseWithMenu() throws Exception {
        course("A01", "Physics", "1234", true);
        // The save's result is not checked, so a failure shows up later as missing rows.
        mvc.perform(post("/menu/saveAll").contentType(MediaType.APPLICATION_JSON).content(TeacherTest.MENU));
    }

    int nodeId(String name) {
        // Looks the node up by name alone, which works because the menu table starts empty.
        return jdbc.queryForObject("SELECT node_id FROM menu WHERE menu_node = ?", Integer.class, name);
    }

    @Test
    void enrolWithPin() throws Exception {
        course("A01", "Physics", "1234", true);
        // Without a session the request gets a 401 before any PIN check.
        mvc.perform(post("/api/student/course/add").param("courseId", "A01").param("coursePin", "1234"))
                .andExpect(status().isUnauthorized());
        student = login("s@x.org", "student");
        String userId = String.valueOf(student.getAttribute("userId"));
        // A wrong PIN returns a message but no redirectUrl, and no class row is written.
        mvc.perform(post("/api/student/course/add").session(student).param("courseId", "A01").param("coursePin", "9999"))
                .andExpect(jsonPath("$.message").value("课程 ID 或 PIN 不正确")).andExpect(jsonPath("$.redirectUrl").doesNotExist());
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM class", Integer.class));
        mvc.perform(post("/api/student/course/add").session(student).param("courseId", "A01").param("coursePin", "1234"))
                .andExpect(jsonPath("$.redirectUrl").value("/api/users/dashboardS"));
        // The enrolment row stores the session's userId as text.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM class WHERE user_id = ? AND course_id = 'A01'", Integer.class, userId));
        mvc.perform(get("/api/student/course/list").session(student)).andExpect(jsonPath("$[0].courseName").value("Physics"));
        // The course list also requires a logged-in session.
        mvc.perform(get("/api/student/course/list")).andExpect(status().isUnauthorized());
    }

    @Test
    @SuppressWarnings("unchecked")
    void courseDetailBuildsTree() throws Exception {
        publishedCourseWithMenu();
        // Reads the model attribute rather than the HTML so that the nested objects can be
        // checked.
        List<Menu> menu = (List<Menu>) mvc.perform(get("/course-detail").param("id", "A01"))
                .andReturn().getModelAndView().getModel().get("courseMenu");
        // Speed is reached through getChildren, which shows the parentId links were turned into
        // nesting.
        assertEquals("Speed", menu.get(0).getChildren().get(0).getMenuNode());
        assertEquals(2, menu.get(0).getQuizList().size());
    }

    @Test
    void recordClick() throws Exception {
        publishedCourseWithMenu();
        int speed = nodeId("Speed");
        mvc.perform(post("/menu/record-click").contentType(MediaType.APPLICATION_JSON).content("{\"nodeId\":" + speed + ",\"courseId\":\"A01\"}"))
                .andExpect(status().isOk());
        assertEquals(1, jdbc.queryForObject("SELECT click_count FROM menu WHERE node_id = ?", Integer.class, speed));
        // The same node under course B01 is refused with a 400, so the click must name the course
        // that owns the node.
        mvc.perform(post("/menu/record-click").contentType(MediaType.APPLICATION_JSON).content("{\"nodeId\":" + speed + ",\"courseId\":\"B01\"}"))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.message").value("Failed to record click: Menu item not found"));
    }

    @Test
    void takeQuiz() throws Exception {
        publishedCourseWithMenu();
        // A01-1 has questions 1 and 2, while A01-9 has none and gives 0 rather than an error.
        mvc.perform(get("/quiz/get-max-order").param("quizNumber", "A01-1")).andExpect(jsonPath("$.maxOrder").value(2));
        mvc.perform(get("/quiz/get-max-order").param("quizNumber", "A01-9")).andExpect(jsonPath("$.maxOrder").value(0));
        mvc.perform(get("/quiz/get-question").param("quizNumber", "A01-1").param("questionOrder", "2"))
                .andExpect(jsonPath("$.question").value("3+3?"));
        student = login("s@x.org", "student");
        String userId = String.valueOf(student.getAttribute("userId"));
        // The JSON carries no userId, yet the stored row is found under the session's userId.
        mvc.perform(post("/quiz/submit-all-answers").session(student).contentType(MediaType.APPLICATION_JSON)
                .content("[{\"quizNumber\":\"A01-1\",\"questionOrder\":1,\"answer\":\"4\"}]"))
                .andExpect(status().isOk());
        assertEquals(List.of("4"), jdbc.queryForList("SELECT answer FROM answers WHERE user_id = ?", String.class, userId));
        // Calls the service directly, with the userId as a String.
        List<QuizResult> results = quizService.getQuizResults("A01-1", userId);
        // The results list every question of the quiz in order, whether it was answered or not.
        assertEquals(List.of("2+2?", "3+3?"), results.stream().map(QuizResult::getQuestion).toList());
        // Question 2 was never answered, so its student answer is null, not an empty string.
        assertNull(results.get(1).getStudentAnswer());
    }

    @Test
    void feedbackAndReport() throws Exception {
        course("A01", "Physics", "1234", true);
        course("A02", "Chemistry", "1234", true);
        course("A03", "Biology", "1234", false);
        // Without a session, submitting feedback redirects to the login page.
        mvc.perform(post("/api/feedback/submit").param("courseId", "A01").param("rating", "4").param("comment", "good"))
                .andExpect(redirectedUrl("/api/users/login"));
        student = login("s@x.org", "student");
        // Feedback is accepted for all three courses, including A03, which is not real.
        for (String id : new String[] {"A01", "A02", "A03"}) {
            mvc.perform(post("/api/feedback/submit").session(student).param("courseId", id).param("rating", "4").param("comment", "good"))
                    .andExpect(redirectedUrl("/api/users/dashboardS"));
        }
        // The overall report holds only 2 entries because A03, which is not real, is left out.
        mvc.perform(get("/api/report/feedback")).andExpect(jsonPath("$.length()").value(2));
        // New feedback reports the course's category and read as false.
        mvc.perform(get("/api/report/feedback/A02")).andExpect(jsonPath("$.length()").value(1))
                .andExpect(jsonPath("$[0].courseCategory").value("science")).andExpect(jsonPath("$[0].read").value(false));
        int id = jdbc.queryForObject("SELECT id FROM feedback WHERE course_id = 'A02'", Integer.class);
        // Marking feedback as read is a PUT on its id, and the next read shows true.
        mvc.perform(put("/api/report/feedback/" + id + "/read"));
        mvc.perform(get("/api/report/feedback/A02")).andExpect(jsonPath("$[0].read").value(true));
        // Once A02's feedback is deleted, only A01's remains in the report.
        mvc.perform(delete("/api/report/feedback/" + id));
        mvc.perform(get("/api/report/feedback")).andExpect(jsonPath("$[*].courseId").value(Matchers.contains("A01")));
    }

    @Test
    void search() throws Exception {
        course("A01", "Physics", "1234", true);
        course("D01", "Algebra", "1234", true);
        // hysi matches inside Physics, so the name search matches substrings, and D01 matches a
        // course id.
        mvc.perform(get("/api/search/courses").param("query", "hysi")).andExpect(jsonPath("$[*].courseId").value(Matchers.contains("A01")));
        mvc.perform(get("/api/search/courses").param("query", "D01")).andExpect(jsonPath("$[*].courseName").value(Matchers.contains("Algebra")));
        // When nothing matches, the result is an empty array rather than an error status.
        mvc.perform(get("/api/search/courses").param("query", "zzz")).andExpect(jsonPath("$.length()").value(0));
    }

    @Test
    void pagesRender() throws Exception {
        publishedCourseWithMenu();
        student = login("s@x.org", "student");
        // Enrols the student by direct insert instead of going through the PIN endpoint.
        jdbc.update("INSERT INTO class (user_id, course_id) VALUES (?, 'A01')", String.valueOf(student.getAttribute("userId")));
        mvc.perform(get("/api/users/dashboardS").session(student)).andExpect(content().string(Matchers.containsString("/course-detail?id=A01")));
        mvc.perform(get("/course-detail").param("id", "A01"))
                .andExpect(content().string(Matchers.containsString("/quiz/start?quizNumber=A01-1&amp;courseId=A01")));
        // An unknown course ends on the framework's default error page, not the application's
        // error view.
        mvc.perform(get("/course-detail").param("id", "Z99")).andExpect(content().string(Matchers.containsString("Whitelabel Error Page")));
        mvc.perform(get("/quiz/start").param("quizNumber", "A01-1").param("courseId", "A01"))
                .andExpect(content().string(Matchers.containsString("A01-1")));
        // The feedback form lists the name of the enrolled course.
        mvc.perform(get("/api/feedback/form").session(student)).andExpect(content().string(Matchers.containsString("Physics")));
        mvc.perform(get("/search")).andExpect(status().isOk());
    }
}
