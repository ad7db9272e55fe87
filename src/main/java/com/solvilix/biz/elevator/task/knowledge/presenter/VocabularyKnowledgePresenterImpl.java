/*
 * Loads the saved progress for a task and stage, then chooses which word list to show. It takes
 * the progress's own list when it has words and otherwise the metadata's vocabulary. The chosen
 * words are trimmed and handed to a summary presenter, whose view is placed inside this page's
 * view. The load subscription and the summary presenter are kept in fields so that onDestroy can
 * release both.
 */
package com.solvilix.biz.elevator.task.knowledge.presenter;

import android.app.Activity;

import com.solvilix.biz.elevator.task.knowledge.model.VocabularyKnowledgeModel;
import com.solvilix.biz.elevator.task.knowledge.view.VocabularyKnowledgeView;
import com.solvilix.biz.elevator.task.summary.model.SummaryModelImpl;
import com.solvilix.biz.elevator.task.summary.presenter.SummaryPresenter;
import com.solvilix.biz.elevator.task.summary.view.SummaryViewImpl;
import com.solvilix.biz.elevator.task.thiz.data.TaskMetadata;
import com.solvilix.biz.elevator.task.thiz.data.cache.ProgressData;
import com.solvilix.lib.runtime.ui.Renderable;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 列出这一阶的单词: 训练保存过进度时用进度里的单词, 否则用题目 section 的关键词
 */
public class VocabularyKnowledgePresenterImpl implements VocabularyKnowledgePresenter {

    private VocabularyKnowledgeView view;
    private VocabularyKnowledgeModel model;
    private Renderable host;
    private Subscription subscription;
    private SummaryPresenter summaryPresenter;

    @Override
    public void setView(VocabularyKnowledgeView view) {
        this.view = view;
        view.setEventListener(this);
    }

    @Override
    public void setModel(VocabularyKnowledgeModel model) {
        this.model = model;
    }

    @Override
    public void setInjector(Renderable host) {
        this.host = host;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void bindMetadata(final TaskMetadata metadata) {
        // Kept so that onDestroy can cancel a load that has not finished yet.
        subscription = model.loadProgress(metadata.getTaskId(), metadata.getStageType()).subscribe(new Action1<ProgressData>() {
            @Override
            public void call(ProgressData progress) {
                // Progress counts as saved only when it exists and holds at least one word. For
                // example, a progress with an empty wordList still shows the metadata's
                // vocabulary.
                boolean saved = progress != null && progress.wordList != null && !progress.wordList.isEmpty();
                showWords(saved ? progress.wordList : metadata.getVocabularyList());
            }
        });
    }

    private void showWords(List<String> words) {
        // With no words, no summary view is built and the page shows its empty state instead.
        if (words.isEmpty()) {
            view.showEmpty();
            return;
        }
        // 单词列表是总结页的视图: 释义, 发音, 加入生词本
        Activity activity = (Activity) host.getContext();
        SummaryViewImpl summaryView = new SummaryViewImpl(activity);
        summaryPresenter = new SummaryPresenter(activity, summaryView, new SummaryModelImpl());
        view.showView(summaryView.getView());
        view.showContent();
        // Words go into a new list trimmed, so " apple " is looked up as "apple", and the list
        // passed in stays as it was.
        List<String> trimmed = new ArrayList<>();
        for (String word : words) {
            trimmed.add(word.trim());
        }
        summaryPresenter.loadVocabularies(null, trimmed);
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (summaryPresenter != null) {
            summaryPresenter.onDestroy();
        }
    }
}
