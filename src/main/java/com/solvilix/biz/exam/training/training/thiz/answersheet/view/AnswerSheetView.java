/*
 * Defines what the answer sheet presenter can ask of its screen: show sections and the answer
 * keyboard, move the indicator, fill answers, and offer submit or analysis. SectionGroup and
 * SectionAnswer carry a titled group of labelled answers to showSections.
 */
package com.solvilix.biz.exam.training.training.thiz.answersheet.view;

import com.solvilix.biz.exam.training.common.data.PartMetaData;

import privacy.mvp.PrivacyView;
import presenters.AnswerSheetPresenter;

import java.util.List;

public interface AnswerSheetView extends PrivacyView<AnswerSheetPresenter> {

    void showKeyBoard(List<String> selections);

    void setIndicatorSelected(int sectionIndex);

    void openAnalysis(PartMetaData partMetaData);

    void showSubmitMenu();

    void updateAnswer(int sectionIndexInQuestionnaire, int answerIndex, String selectedAnswer);

    void showSections(List<SectionGroup> items);

    void showSubmitConfirm(int size);

    public static class SectionGroup {
        public String title;
        public List<SectionAnswer> items;
    }

    public static class SectionAnswer {
        public String label;
        public String answer;
    }
}
