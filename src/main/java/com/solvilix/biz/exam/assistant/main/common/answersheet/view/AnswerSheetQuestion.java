package com.solvilix.biz.exam.assistant.main.common.answersheet.view;

/**
 * One answer cell: the question's number and the letter chosen (empty when unanswered).
 */
public class AnswerSheetQuestion {
    public String label;
    public String answer;

    public AnswerSheetQuestion(String label, String answer) {
        this.label = label;
        this.answer = answer;
    }
}
