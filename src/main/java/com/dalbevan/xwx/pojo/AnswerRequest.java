/*
 * Holds one submitted answer. The quiz number and question order together pick the question,
 * answer holds the student's text, and userId names who answered.
 */
package com.dalbevan.xwx.pojo;

public class AnswerRequest {
    private String quizNumber;
    /**
     * This is a primitive, so an answer that omits questionOrder gets order 0, while the tests
     * number questions from 1.
     */
    private int questionOrder;
    private String answer;
    /**
     * The submit test's JSON leaves this out, so it stays null unless something sets it.
     */
    private String userId;

    public String getQuizNumber() {
        return quizNumber;
    }

    public void setQuizNumber(String quizNumber) {
        this.quizNumber = quizNumber;
    }

    public int getQuestionOrder() {
        return questionOrder;
    }

    public void setQuestionOrder(int questionOrder) {
        this.questionOrder = questionOrder;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
