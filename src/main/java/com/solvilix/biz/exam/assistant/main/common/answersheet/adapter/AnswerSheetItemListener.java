package com.solvilix.biz.exam.assistant.main.common.answersheet.adapter;

/**
 * Taps on the answer sheet: a panel's title, an answer cell.
 */
public interface AnswerSheetItemListener {

    void onSectionClick(int secIndex);

    void onCellClick(int secIndex, int cellIndex);
}
