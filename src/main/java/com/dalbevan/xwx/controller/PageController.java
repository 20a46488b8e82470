/*
 * Serves the search page and the per-course data-analysis page. The analysis collects the course's
 * distinct quiz numbers and its enrolled students. It scores each student by the share of their
 * answered results that match the correct answer, then packs the total, average, completion rate
 * and grade buckets into a CourseAnalytics for the view.
 */
package com.dalbevan.xwx.controller;

import com.dalbevan.xwx.pojo.Course;
import com.dalbevan.xwx.pojo.Quiz;
import com.dalbevan.xwx.pojo.QuizResult;
import com.dalbevan.xwx.service.CourseService;
import com.dalbevan.xwx.service.QuizService;
import com.dalbevan.xwx.service.StudentCourseService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class PageController {

    @Autowired
    private CourseService courseService;

    @Autowired
    private QuizService quizService;

    @Autowired
    private StudentCourseService studentCourseService;

    @GetMapping("/search")
    public String showSearchPage() {
        return "search"; 
    }

    @GetMapping("/data-analysis")
    public String showDataAnalysisPage(@RequestParam String courseId, Model model) {
        // A null result means the course doesn't exist, which renders the error view.
        CourseAnalytics analytics = getCourseAnalytics(courseId);
        if (analytics == null) {
            return "error";
        }
        model.addAttribute("analytics", analytics);
        return "data-analysis"; 
    }

    private CourseAnalytics getCourseAnalytics(String courseId) {
        Course course = courseService.findById(courseId);
        if (course == null) {
            return null;
        }
        // Several Quiz rows share one quiz number, one per question, so distinct() keeps each quiz
        // number once and results aren't fetched repeatedly.
        List<String> quizNumbers = quizService.findByCourseId(courseId).stream().map(Quiz::getQuizNumber).distinct().toList();
        List<String> students = studentCourseService.getUserIdsByCourseId(courseId);
        // 每个答过题的学生的得分：答对的百分比
        List<Double> scores = new ArrayList<>();
        int[] gradeDistribution = new int[5];
        for (String userId : students) {
            int answered = 0;
            int right = 0;
            for (String quizNumber : quizNumbers) {
                // One service call per student per quiz number; for example, 30 students and 5
                // quizzes make 150 calls.
                for (QuizResult result : quizService.getQuizResults(quizNumber, userId)) {
                    // A result counts as answered when studentAnswer is non-null. It counts as
                    // right only when it equals a non-null correctAnswer exactly, so a null answer
                    // is never right.
                    if (result.getStudentAnswer() != null) {
                        answered++;
                    }
                    if (result.getCorrectAnswer() != null && result.getCorrectAnswer().equals(result.getStudentAnswer())) {
                        right++;
                    }
                }
            }
            // Students with no answered results get no score; they count in totalStudents but not
            // in the average or the completion rate.
            if (answered > 0) {
                // For example, 7 right out of 9 answered gives 77.8.
                double score = 100.0 * right / answered;
                scores.add(score);
                // Below 60 goes to bucket 0; otherwise the tens digit minus 5, capped at 4. For
                // example, 75.0 gives 75 / 10 = 7 and bucket 2, 66.7 gives bucket 1, and 100 gives
                // 10 - 5 = 5, capped to 4.
                gradeDistribution[score < 60 ? 0 : Math.min(4, (int) score / 10 - 5)]++;
            }
        }
        // Averages only the students who have a score, and gives 0 when nobody answered.
        double averageScore = scores.stream().mapToDouble(Double::doubleValue).average().orElse(0);
        // Integer percent rounded down, and 0 when nobody is enrolled. For example, 7 scored out
        // of 9 enrolled gives 700 / 9 = 77.
        int completionRate = students.isEmpty() ? 0 : 100 * scores.size() / students.size();
        return new CourseAnalytics(courseId, course.getCourseName(), students.size(), averageScore, completionRate, gradeDistribution);
    }
}
