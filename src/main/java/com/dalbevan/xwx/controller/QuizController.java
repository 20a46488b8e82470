/*
 * Backs the quiz page. start renders the quiz template with the quiz number and course id. JSON
 * endpoints return the session user id, the highest question order for a quiz number, and a
 * question looked up by its order. They also accept all answers in one post, stamped with the
 * session user's id.
 */
package com.dalbevan.xwx.controller;

import com.dalbevan.xwx.pojo.AnswerRequest;
import com.dalbevan.xwx.service.QuizService;

import jakarta.servlet.http.HttpSession;

import java.util.Collections;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/quiz")
public class QuizController {

    @Autowired
    private QuizService quizService;

    @GetMapping("/get-user-id")
    public ResponseEntity<?> getUserId(HttpSession session) {
        // Read as Object, so the id is returned with whatever type the session stored.
        Object userId = session.getAttribute("userId");
        System.out.println(userId);
        if (userId != null) {
            return ResponseEntity.ok(Collections.singletonMap("userId", userId));
        } else {
            // A missing user gives a 401 with a plain-text body rather than a JSON map.
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body("用户未登录");
        }
    }    

    

    @GetMapping("/start")
    public String startQuiz(@RequestParam String quizNumber, @RequestParam String courseId, Model model) {
        // Both values are only passed through to the template; neither is checked here.
        model.addAttribute("quizNumber", quizNumber);
        model.addAttribute("courseId", courseId);
        System.out.println(quizNumber);
        return "quiz";
    }

    @GetMapping("/get-max-order")
    public ResponseEntity<?> getMaxOrder(@RequestParam String quizNumber) {
        int maxOrder = quizService.findMaxQuestionOrder(quizNumber);
        System.out.println(quizNumber);
        // The body is {"maxOrder": n}.
        return ResponseEntity.ok(Collections.singletonMap("maxOrder", maxOrder));
    }

    @GetMapping("/get-question")
    public ResponseEntity<?> getQuestion(@RequestParam String quizNumber, @RequestParam int questionOrder) {
        String question = quizService.findQuestionByOrder(quizNumber, questionOrder);
        // singletonMap accepts a null value, so a question the service doesn't find comes back as
        // {"question": null} with status 200.
        return ResponseEntity.ok(Collections.singletonMap("question", question));
    }

    @PostMapping("/submit-all-answers")
    public ResponseEntity<?> submitAllAnswers(@RequestBody List<AnswerRequest> answers, HttpSession session) {
        Object userId = session.getAttribute("userId");
        if (userId == null) {
            // Rejects the whole batch before any answer is touched.
            return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body("用户未登录");
        }
        // Overwrites any posted userId, so stored answers always carry the session user's id
        // rather than one from the JSON body.
        answers.forEach(answer -> answer.setUserId(userId.toString()));
        quizService.saveAllAnswers(answers);
        return ResponseEntity.ok(Collections.singletonMap("message", "All answers submitted successfully"));
    }

    
}
