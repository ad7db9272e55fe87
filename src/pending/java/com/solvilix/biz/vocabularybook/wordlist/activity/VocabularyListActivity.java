/*
 * Screen that shows the user's vocabulary list. onCreate sets the layout, builds a
 * WordListViewImpl on it, wires a WordListPresenterImpl with that view, a WordListModelImpl and
 * the activity's lifecycle provider, then calls init and start. onDestroy releases the presenter.
 */
package com.solvilix.biz.vocabularybook.wordlist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.R;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.vocabularybook.wordlist.presenter.WordListPresenter;
import com.solvilix.biz.vocabularybook.wordlist.presenter.WordListPresenterImpl;
import com.solvilix.biz.vocabularybook.wordlist.model.WordListModelImpl;
import com.solvilix.biz.vocabularybook.wordlist.view.WordListView;
import com.solvilix.biz.vocabularybook.wordlist.view.WordListViewImpl;

public class VocabularyListActivity extends BizActivity {

    private WordListView view;
    private WordListPresenter presenter;

    @Override
    protected Toolbar getToolbar() {
        // The toolbar comes from the white toolbar in this activity's layout.
        return findViewById(R.id.toolbar_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view is built, because WordListViewImpl looks up
        // vocabulary_list in the activity.
        setContentView(R.layout.biz_activity_vocabulary_list);

        view = new WordListViewImpl(this);
        presenter = new WordListPresenterImpl();
        presenter.setView(view);
        presenter.setModel(new WordListModelImpl(this));
        presenter.setLifecycleProvider(getLifecycleProvider());
        presenter.init();
        presenter.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the superclass teardown.
        presenter.release();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, VocabularyListActivity.class);
    }
}
