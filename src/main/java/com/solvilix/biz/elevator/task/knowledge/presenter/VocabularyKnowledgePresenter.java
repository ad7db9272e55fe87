/*
 * Lifecycle of the vocabulary knowledge page's presenter. It is wired with a view, a model and a
 * host, then bound to a task's metadata, and released in onDestroy.
 */
package com.solvilix.biz.elevator.task.knowledge.presenter;

import com.solvilix.biz.elevator.task.knowledge.model.VocabularyKnowledgeModel;
import com.solvilix.biz.elevator.task.knowledge.view.VocabularyKnowledgeView;
import com.solvilix.biz.elevator.task.thiz.data.TaskMetadata;
import com.solvilix.lib.runtime.ui.Renderable;

import mvp.BaseView;

/**
 * 单词知识页
 */
public interface VocabularyKnowledgePresenter extends BaseView {

    void setView(VocabularyKnowledgeView view);

    void setModel(VocabularyKnowledgeModel model);

    void setInjector(Renderable host);

    void onCreate();

    /**
     * In the implementation shown, this uses the model, the view and the host's context, so the
     * three setters must run first.
     */
    void bindMetadata(TaskMetadata metadata);

    void onDestroy();
}
