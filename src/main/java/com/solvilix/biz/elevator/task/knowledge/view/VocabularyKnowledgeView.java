/*
 * View for the vocabulary knowledge page; it takes in a view of the words that is already built.
 */
package com.solvilix.biz.elevator.task.knowledge.view;

import android.view.View;

import privacy.mvp.PrivacyView;

/**
 * 单词知识页: 放进一个展示单词的视图
 */
public interface VocabularyKnowledgeView extends PrivacyView {

    void showView(View vocabularyView);
}
