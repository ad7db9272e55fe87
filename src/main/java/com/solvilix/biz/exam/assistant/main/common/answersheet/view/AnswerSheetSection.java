package com.solvilix.biz.exam.assistant.main.common.answersheet.view;

import java.util.ArrayList;
import java.util.List;

/**
 * One panel of the answer sheet: an article's questions under its title.
 */
public class AnswerSheetSection {
    public String title;
    public List<AnswerSheetQuestion> questions = new ArrayList<>();
}
