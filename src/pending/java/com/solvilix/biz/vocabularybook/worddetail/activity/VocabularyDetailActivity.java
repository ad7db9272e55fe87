/*
 * Hosts the word-detail screen. onCreate reads the "vocab_id" extra, builds the view, presenter
 * and model, and gives the presenter its view, model and lifecycle provider. It then calls
 * create() and asks it to load that word's detail. Menu creation and item handling are passed on
 * to the view, and onDestroy tears the presenter down after the base class has run.
 */
package com.solvilix.biz.vocabularybook.worddetail.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.vocabularybook.worddetail.model.VocabularyDetailModelImpl;
import com.solvilix.biz.vocabularybook.worddetail.presenter.VocabularyDetailPresenterContract;
import com.solvilix.biz.vocabularybook.worddetail.presenter.VocabularyDetailPresenterImpl;
import com.solvilix.biz.vocabularybook.worddetail.view.VocabularyDetailView;
import com.solvilix.biz.vocabularybook.worddetail.view.VocabularyDetailViewImpl;

public class VocabularyDetailActivity extends BizActivity {

    private VocabularyDetailView view;
    private VocabularyDetailPresenterContract presenter;
    private String vocabId;

    @Override
    protected Toolbar getToolbar() {
        // The toolbar is looked up by id in the layout set in onCreate, so it resolves only once
        // setContentView has run.
        return (Toolbar) findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_activity_vocabulary_detail);

        Intent intent = getIntent();
        // With no intent, vocabId stays null and that null is still passed to loadDetail below.
        if (intent != null) {
            vocabId = intent.getStringExtra("vocab_id");
        }

        // 初始化 View - Presenter - Model
        view = new VocabularyDetailViewImpl(this);
        // The presenter receives its view, model and lifecycle provider before create() and
        // loadDetail are called on it.
        presenter = new VocabularyDetailPresenterImpl();
        presenter.setView(view);
        presenter.setModel(new VocabularyDetailModelImpl(this));
        presenter.setLifecycleProvider(this.getLifecycleProvider());
        presenter.create();

        // 加载单词详情
        presenter.loadDetail(vocabId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return view.createOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but control still falls through, so the returned value
        // always comes from the view's handler.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        boolean handled = view.onMenuItemChosen(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    /**
     * The extra key here must match the "vocab_id" key that onCreate reads back.
     */
    public static Intent createIntent(Context context, String vocabId) {
        Intent intent = new Intent(context, VocabularyDetailActivity.class);
        intent.putExtra("vocab_id", vocabId);
        return intent;
    }
}
