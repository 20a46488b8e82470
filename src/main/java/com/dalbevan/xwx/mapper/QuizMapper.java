/*
 * Stores quiz questions keyed by quiz_number and question_order, and records students' answers in
 * the answers table. It joins the two tables to set each student's answer beside the stored
 * answer.
 */
package com.dalbevan.xwx.mapper;

import com.dalbevan.xwx.pojo.Quiz;
import com.dalbevan.xwx.pojo.QuizResult;

import java.util.List;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface QuizMapper {
    @Insert("INSERT INTO quiz (quiz_number, question_order, question, answer, question_type, created_at) VALUES (#{quizNumber}, #{questionOrder}, #{question}, #{answer}, #{questionType}, #{createdAt})")
    void insertQuiz(Quiz quiz);

    @Delete("DELETE FROM quiz WHERE quiz_number = #{quizNumber}")
    void deleteByQuizNumber(@Param("quizNumber") String quizNumber);

    /**
     * A quiz counts as the course's when its quiz_number begins with the course ID text. Any % or
     * _ in the ID also acts as a LIKE wildcard.
     */
    @Select("SELECT * FROM quiz WHERE quiz_number LIKE CONCAT(#{courseId}, '%')")
    List<Quiz> findByCourseId(@Param("courseId") String courseId);

    /**
     * Returns null, not 0, when the quiz has no questions. Callers must check for null before
     * computing the next order number.
     */
    @Select("SELECT MAX(question_order) FROM quiz WHERE quiz_number = #{quizNumber}")
    Integer findMaxQuestionOrder(@Param("quizNumber") String quizNumber);

    @Select("SELECT question FROM quiz WHERE quiz_number = #{quizNumber} AND question_order = #{questionOrder}")
    String findQuestionByOrder(@Param("quizNumber") String quizNumber, @Param("questionOrder") int questionOrder);

    /**
     * Every call inserts a new row. Repeated submissions for the same question are stored as
     * separate rows.
     */
    @Insert("INSERT INTO answers (quiz_number, question_order, answer, user_id) VALUES (#{quizNumber}, #{questionOrder}, #{answer}, #{userId})")
    void saveAnswer(@Param("quizNumber") String quizNumber, @Param("questionOrder") int questionOrder, @Param("answer") String answer, @Param("userId") String userId);

    /**
     * The LEFT JOIN keeps every question of the quiz, and an unanswered one gets a null
     * studentAnswer. The user filter sits in the ON clause; in WHERE it would drop the unanswered
     * questions.
     */
    @Select("SELECT q.question, q.answer AS correctAnswer, a.answer AS studentAnswer FROM quiz q LEFT JOIN answers a ON q.quiz_number = a.quiz_number AND q.question_order = a.question_order AND a.user_id = #{userId} WHERE q.quiz_number = #{quizNumber}")
    List<QuizResult> getQuizResults(@Param("quizNumber") String quizNumber, @Param("userId") String userId);

    /**
     * Only these columns are selected, so Quiz fields such as the quiz number and creation time
     * stay at their defaults.
     */
    @Select("SELECT id, question_order, question, answer, question_type FROM quiz WHERE quiz_number = #{quizNumber}")
    List<Quiz> getQuizzesByQuizNumber(String quizNumber);
}
