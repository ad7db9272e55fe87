/*
 * Sets up a vocabulary knowledge screen by wiring a presenter to a view and a model, then hands it
 * the TaskMetadata decoded from the launching Intent. The presenter drives the screen's behaviour,
 * and the activity forwards its creation and destruction to it.
 */
package com.solvilix.biz.elevator.task.knowledge.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.task.knowledge.presenter.VocabularyKnowledgePresenter;
import com.solvilix.biz.elevator.task.knowledge.presenter.VocabularyKnowledgePresenterImpl;
import com.solvilix.biz.elevator.task.knowledge.model.VocabularyKnowledgeModelImpl;
import com.solvilix.biz.elevator.task.knowledge.view.VocabularyKnowledgeViewImpl;
import com.solvilix.biz.elevator.task.thiz.data.TaskMetadata;

/**
 * 单词知识展示页面
 */
public class ElevatorVocabularyKnowledgeActivity extends BizActivity {

    private VocabularyKnowledgePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the view is constructed, because VocabularyKnowledgeViewImpl looks up
        // its container in this inflated layout.
        setContentView(R.layout.biz_elevator_activity_elevator_vocabulary_knowledge);

        // Read under "metadata", the key that createIntent writes.
        String metadata = getIntent().getStringExtra("metadata");

        VocabularyKnowledgeViewImpl view = new VocabularyKnowledgeViewImpl(this);
        presenter = new VocabularyKnowledgePresenterImpl();
        presenter.setView(view);
        presenter.setModel(new VocabularyKnowledgeModelImpl(this));
        presenter.setInjector(this);
        // View, model and injector are all set before the presenter's onCreate, and the metadata
        // is bound only after it.
        presenter.onCreate();

        TaskMetadata metadataModel = Model.fromJson(metadata, TaskMetadata.class);
        presenter.bindMetadata(metadataModel);
    }

    @Override
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public static Intent createIntent(Context context, TaskMetadata data) {
        Intent intent = new Intent(context, ElevatorVocabularyKnowledgeActivity.class);
        // Serializes the metadata to JSON for onCreate to decode.
        intent.putExtra("metadata", Model.toJson(data));
        return intent;
    }
}
