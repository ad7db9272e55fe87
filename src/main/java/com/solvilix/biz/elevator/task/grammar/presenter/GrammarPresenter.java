/*
 * Declares what a grammar question's view reports back: choosing and confirming an option, looking
 * up a word, and writing, listing, praising, reporting, editing or disliking notes.
 */
package com.solvilix.biz.elevator.task.grammar.presenter;

import android.view.View;
import android.widget.TextView;

import mvp.BaseView;

/**
 * 语法题视图的事件: 作答、查词、笔记
 */
public interface GrammarPresenter extends BaseView {

    void onOptionSelected(int index);

    void onAnswered();

    void onWordClick(View view, String word);

    void createNote();

    void showMoreNotes();

    void onPraiseToggled(TextView view, String noteId, boolean praise, int index);

    void onReport(View view, String noteId, int index);

    void onEdit(String noteId, String content);

    void onDislike(View view, String noteId, int index);
}
