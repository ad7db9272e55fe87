package com.solvilix.biz.exam.assistant.main.common.answersheet.view;

import com.solvilix.biz.exam.assistant.main.common.answersheet.presenter.AnswerSheetPresenter;
import com.solvilix.biz.exam.assistant.main.common.selection.ExamMetadata;

import java.util.List;

import privacy.mvp.PrivacyView;

/**
 * The answer sheet: a panel of answer cells for each group of questions, a key board with the
 * tapped question's choices.
 */
public interface AnswerSheetView extends PrivacyView<AnswerSheetPresenter> {

    void showSections(List<AnswerSheetSection> sections);

    void setIntroVisible(boolean visible);

    void setErrorHintVisible(boolean visible);

    void showKeyBoard(List<String> cells);

    void fillAnswer(int secIndex, int index, String answer);

    void openAnalysis(ExamMetadata metadata, String sectionId);

    void updateIndicator(int sectionIndex);
}
