/*
 * Shows one news article through an ArticlePlayerFragment presenter. newIntent stores the article
 * id under "id". onCreate binds views, hides the action bar title and reads the id back. It then
 * attaches a ListenNewsOverviewViewImpl, calls init and hands the id to onProgress. Back presses
 * go to the presenter first, and onDestroy releases it.
 */
package com.solvilix.listen.learning.intensive.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import app.news.ArticlePlayerFragment;
import butterknife.ButterKnife;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.intensive.news.view.impl.ListenNewsOverviewViewImpl;

public class ListenNewsOverviewActivity extends ListenActivity {

    private ArticlePlayerFragment presenter;

    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, ListenNewsOverviewActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // The presenter is asked first; the default back handling runs only when its onBackPressed
        // returns false.
        if (!presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_news_overview);
        ButterKnife.bind(this);
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, so the title is
        // hidden only when a bar exists.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // A missing extra yields -1, and that value is passed to the presenter unchanged.
        long id = getIntent().getLongExtra("id", -1);

        presenter = new ArticlePlayerFragment();
        ListenNewsOverviewViewImpl callback = new ListenNewsOverviewViewImpl(this);
        presenter.attachView(callback);
        presenter.init();
        presenter.onProgress(id);

    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }
}
