/*
 * Screen that shows a searched word passed in the launching intent as JSON. It wires a presenter
 * to the network-backed model and the activity-bound view, then loads the search. The Back key and
 * the toolbar home button both go through the view, so an open search widget collapses before the
 * screen closes.
 */
package com.solvilix.biz.wordsearching;

import android.os.Bundle;
import android.view.MenuItem;

import com.solvilix.R;
import com.solvilix.base.http.Model;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.model.Search;
import com.solvilix.biz.wordsearching.model.WordSearchingModelImpl;
import com.solvilix.biz.wordsearching.presenter.WordSearchingPresenter;
import com.solvilix.biz.wordsearching.view.WordSearchingViewImpl;

public class WordSearchingActivity extends BizActivity {

    private WordSearchingPresenter presenter;
    private WordSearchingViewImpl view;
    private Search search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view object is built, because its constructor looks up
        // views in this layout.
        setContentView(R.layout.biz_activity_word_searching);
        this.search = Model.fromJson(getIntent().getStringExtra("search"), Search.class);
        this.presenter = new WordSearchingPresenter();
        // Model, view and host are all attached before create and loadSearch, which may use them.
        this.presenter.setModel(new WordSearchingModelImpl());
        this.view = new WordSearchingViewImpl(this);
        this.presenter.setView(this.view);
        this.presenter.setActivityHost(getActivityHost());
        this.presenter.create();
        this.presenter.loadSearch(this.search);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the activity's own teardown.
        this.presenter.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is handled as Back; true is returned for every item, so no menu item reaches other
        // handlers.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the view alone, which collapses an open search widget or else finishes
        // the activity; the base handling would finish it first.
        this.view.handleBack();
    }
}
