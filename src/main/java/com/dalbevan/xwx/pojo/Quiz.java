/*
 * One quiz question, stored under a quiz number and a position within that quiz, together with the
 * expected answer and a question type. Menu nodes reach their questions by quizNumber, and
 * AnswerRequest names a question by the same quizNumber and questionOrder pair.
 */
package com.dalbevan.xwx.pojo;

import java.time.LocalDateTime;

public class Quiz {
    private Integer id;
    private String quizNumber;
    /**
     * The position within the quiz, counted from 1 in the tests. The max-order endpoint reports
     * the largest position: 2 for A01-1, and 0 for a quiz number with no questions.
     */
    private Integer questionOrder;
    private String question;
    private String answer;
    /**
     * The menu-save test sends a question without this field and expects the whole save to fail,
     * so a saved question needs it set.
     */
    private String questionType;
    private LocalDateTime createdAt;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getQuizNumber() {
        return quizNumber;
    }

    public void setQuizNumber(String quizNumber) {
        this.quizNumber = quizNumber;
    }

    public Integer getQuestionOrder() {
        return questionOrder;
    }

    public void setQuestionOrder(Integer questionOrder) {
        this.questionOrder = questionOrder;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }
}
