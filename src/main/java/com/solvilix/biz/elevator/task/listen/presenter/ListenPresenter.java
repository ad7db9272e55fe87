/*
 * Contract for the listening task's presenter. It gives the task id and takes the submitted
 * answers. It also handles word lookups, and loading, submitting, opening, checking, tapping and
 * long-pressing notes by their ids.
 */
package com.solvilix.biz.elevator.task.listen.presenter;

import android.view.View;

import com.solvilix.biz.elevator.task.listen.view.item.ListenSelectedItem;

import java.util.List;

import mvp.BaseView;

public interface ListenPresenter extends BaseView {

    String getTaskId();

    void submitAnswers(List<ListenSelectedItem> answers);

    void onWordClick(View view, String word);

    void loadNotes(int noteId);

    void submitNote(int noteId, String contributor, String content);

    void openNote(int position);

    void onNoteCheck(View view, String sentence, boolean isCheck, int topicId, int noteId);

    void onNoteClick(View view, String sentence, int topicId, int noteId);

    void onNoteLongClick(View view, String sentence, int topicId, int noteId);
}
