package com.solvilix.biz.exam.assistant.main.common.answersheet.presenter;

import mvp.BaseView;

/**
 * The answer sheet's taps: an answer cell, a key of the key board.
 */
public interface AnswerSheetPresenter extends BaseView {

    void onCellClicked(int secIndex, int cellIndex);

    void onKeyClicked(int position, String key);
}
