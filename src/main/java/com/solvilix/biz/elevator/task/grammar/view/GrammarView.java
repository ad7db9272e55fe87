/*
 * Contract for one grammar question's view, driven by a GrammarPresenter. The presenter shows the
 * question, then the answer, possibly in review mode, and then the notes. QuestionData and
 * AnswerData carry what each of those steps displays.
 */
package com.solvilix.biz.elevator.task.grammar.view;

import android.util.Pair;
import android.view.View;

import com.solvilix.biz.elevator.task.grammar.presenter.GrammarPresenter;
import com.solvilix.biz.elevator.task.note.model.NoteItem;
import com.solvilix.tools.mvp.view.IMvpView;

import java.util.List;

/**
 * 一道语法题: 题干和选项, 作答后标出对错, 显示解析和笔记
 */
public interface GrammarView extends IMvpView<GrammarPresenter> {

    View getView();

    void showQuestion(QuestionData data);

    void showAnswer(AnswerData answer, boolean reviewing);

    void showNotes(List<NoteItem> data);

    void updateFloatingButton();

    class QuestionData {
        public String grammar;
        public String questionStem;
        // 选项: 序号 (A, B, ...) 和内容
        public List<Pair<String, String>> options;
    }

    class AnswerData {
        public QuestionData question;
        // 没有作答时为 -1
        public int selectedIndex = -1;
        /**
         * Starts at -1, the same as selectedIndex, so a freshly made AnswerData marks no option at
         * all.
         */
        public int answerIndex = -1;
        public String sentence;
        public String parse;
        public List<NoteItem> notes;
    }
}
