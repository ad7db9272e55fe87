/*
 * Shows one vocabulary question and, once it is answered, its marking, explanation and notes,
 * sending events back to its presenter.
 */
package com.solvilix.biz.elevator.task.vocabulary.view;

import android.util.Pair;
import android.view.View;

import com.solvilix.biz.elevator.task.note.model.NoteItem;
import com.solvilix.biz.elevator.task.vocabulary.presenter.ElevatorVocabularyPresenter;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.List;

/**
 * 一道词汇题: 单词、题干和选项, 作答后标出对错, 显示解析和笔记
 */
public interface ElevatorVocabularyView extends IMvpView<ElevatorVocabularyPresenter> {

    View getContentView();

    void showQuestion(QuestionData questionData);

    /**
     * isReviewTask is true when an answer stored earlier is being shown again.
     */
    void showAnswer(AnswerData answer, boolean isReviewTask);

    void showNotes(List<NoteItem> noteItemList);

    void updateFloatingNoteVisibility();

    /**
     * Filled by the training controller from a question, with the section title as the word.
     */
    class QuestionData {
        public String vocabulary;
        public String question;
        // 选项: 序号 (A, B, ...) 和内容
        public List<Pair<String, String>> options;
    }

    class AnswerData {
        public QuestionData questionData;
        // 没有作答时为 -1
        public int selectedIndex = -1;
        /**
         * Also -1 when no right choice is known.
         */
        public int rightIndex = -1;
        public String analysis;
        public String parse;
        public List<NoteItem> notes;
    }
}
