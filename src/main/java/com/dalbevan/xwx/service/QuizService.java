/*
 * Delegates quiz storage to QuizMapper, with two additions: a missing maximum question order is
 * reported as zero, and a list of answers is stored one mapper call at a time. Questions are
 * grouped by quiz number, which most methods take as their key.
 */
package com.dalbevan.xwx.service;

import com.dalbevan.xwx.mapper.QuizMapper;
import com.dalbevan.xwx.pojo.AnswerRequest;
import com.dalbevan.xwx.pojo.Quiz;
import com.dalbevan.xwx.pojo.QuizResult;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class QuizService {

    @Autowired
    private QuizMapper quizMapper;

    // 保存新的测试题
    public void saveQuiz(Quiz quiz) {
        quizMapper.insertQuiz(quiz);
    }

    // 根据 quizNumber 删除测试题
    public void deleteByQuizNumber(String quizNumber) {
        quizMapper.deleteByQuizNumber(quizNumber);
    }

    // 根据 courseId 查找相关的测试题
    public List<Quiz> findByCourseId(String courseId) {
        return quizMapper.findByCourseId(courseId);
    }

    // 获取最大题序号
    public int findMaxQuestionOrder(String quizNumber) {
        Integer maxOrder = quizMapper.findMaxQuestionOrder(quizNumber);
        // When the mapper finds no questions it returns null, which becomes 0 here, so a quiz
        // without questions reports a maximum order of 0.
        return (maxOrder != null) ? maxOrder : 0;
    }

    // 根据题序号查找问题内容
    public String findQuestionByOrder(String quizNumber, int questionOrder) {
        return quizMapper.findQuestionByOrder(quizNumber, questionOrder);
    }

    // 保存全部答案
    public void saveAllAnswers(List<AnswerRequest> answers) {
        // Each answer is saved by its own mapper call in list order; an empty list makes no calls.
        for (AnswerRequest answerRequest : answers) {
            quizMapper.saveAnswer(
                    answerRequest.getQuizNumber(),
                    answerRequest.getQuestionOrder(),
                    answerRequest.getAnswer(),
                    answerRequest.getUserId()
            );
        }
    }

    // 获取该用户在该测试中的答题结果
    public List<QuizResult> getQuizResults(String quizNumber, String userId) {
        return quizMapper.getQuizResults(quizNumber, userId);
    }
}
