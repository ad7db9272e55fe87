/*
 * Events a vocabulary question view sends back: the chosen option, a correct answer, word taps and
 * note actions.
 */
package com.solvilix.biz.elevator.task.vocabulary.presenter;

import android.view.View;
import android.widget.TextView;

import mvp.BaseView;

/**
 * 词汇题视图的事件: 作答、查词、笔记
 */
public interface ElevatorVocabularyPresenter extends BaseView {

    /**
     * index is the chosen option's position in the question's options list.
     */
    void onOptionSelected(int index);

    void onAnswerCorrect();

    void onWordClick(View view, String word);

    void onCreateNoteClick();

    void onMoreNotesClick();

    void onPraiseToggled(TextView view, String noteId, boolean praise, int index);

    void onReport(View view, String noteId, int index);

    void onEdit(String noteId, String content);

    void onDislike(View view, String noteId, int index);
}
