/*
 * Checks that the analytics page computes its figures from stored answers, and that an unknown
 * course gets the error view.
 */
package com.dalbevan.xwx;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

class AnalyticsTest extends DbTest {

    @Test
    void figuresComeFromAnswers() throws Exception {
        course("A01", "Physics", "1234", true);
        for (int order = 1; order <= 2; order++) {
            jdbc.update("INSERT INTO quiz (quiz_number, question_order, question, answer) VALUES ('A01-1', ?, 'q', ?)", order, "a" + order);
        }
        for (String student : new String[] {"1", "2", "3"}) {
            jdbc.update("INSERT INTO class (user_id, course_id) VALUES (?, 'A01')", student);
        }
        // These rows give 3 enrolled students and 4 answers, 3 of which match the stored answers,
        // with 2 of the 3 students answering. The expected 3, 75.0 and 66% agree with those
        // counts, the last being 66.7 rounded down.
        jdbc.update("INSERT INTO answers (quiz_number, question_order, answer, user_id) VALUES"
                + " ('A01-1', 1, 'a1', '1'), ('A01-1', 2, 'a2', '1'), ('A01-1', 1, 'a1', '2'), ('A01-1', 2, 'wrong', '2')");

        mvc.perform(get("/data-analysis").param("courseId", "A01")).andExpect(content().string(Matchers.stringContainsInOrder(
                "Physics", "<span>3</span>", "<span>75.0</span>", "<span>66%</span>",
                "<td>1</td><td>0</td><td>0</td><td>0</td><td>1</td>")));

        // Z99 has no course row, so the page shows the error view and puts no analytics in the
        // model.
        mvc.perform(get("/data-analysis").param("courseId", "Z99")).andExpect(view().name("error")).andExpect(model().attributeDoesNotExist("analytics"));
    }
}
