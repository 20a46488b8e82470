/*
 * Pairs one question with its correct answer and the student's answer so that a taken quiz can be
 * shown. The quiz test expects studentAnswer to be null for a question the student skipped.
 */
package com.dalbevan.xwx.pojo;

public class QuizResult {
    private String question;
    private String correctAnswer;
    private String studentAnswer;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setStudentAnswer(String studentAnswer) {
        this.studentAnswer = studentAnswer;
    }
}
