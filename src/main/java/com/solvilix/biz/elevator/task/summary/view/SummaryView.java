/*
 * Display contract the presenter drives: showing or hiding the word list, updating one row's
 * learning id, opening a word's detail and stopping audio.
 */
package com.solvilix.biz.elevator.task.summary.view;

import android.view.View;

import com.solvilix.biz.elevator.task.summary.data.VocabularyWrapper;
import com.solvilix.biz.elevator.task.summary.presenter.SummaryPresenter;

import java.util.List;

import privacy.mvp.PrivacyView;

/**
 * 总结页: 本阶的单词列表, 可播放发音, 查看释义, 加入生词本
 */
public interface SummaryView extends PrivacyView<SummaryPresenter> {

    void updateLearningId(long learningId, int index);

    void refreshItem(boolean b, int position);

    void setSourceTag(String tag);

    void stopAudio();

    void setProgressVisible(boolean visible);

    View getView();

    /**
     * The presenter passes its header title in the first parameter.
     */
    void showVocabularies(String vocabularyList, List<VocabularyWrapper> vocabularies, boolean hasMore);

    void openVocabularyDetail(String vocabulary);

    void hideList();
}
