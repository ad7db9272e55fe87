/*
 * Opens the overview of one news item whose id comes from the "id" extra and hands it to a
 * NewsOverviewPresenterImpl bound to a ListenNewsOverviewViewImpl. The presenter gets the first
 * say on the back button and is destroyed with the activity, and createIntent is where the extra
 * is written.
 */
package com.solvilix.listen.learning.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import butterknife.ButterKnife;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.news.presenter.NewsOverviewPresenter;
import com.solvilix.listen.learning.news.presenter.impl.NewsOverviewPresenterImpl;
import com.solvilix.listen.learning.news.view.impl.ListenNewsOverviewViewImpl;

public class ListenNewsOverviewActivity extends ListenActivity {

    private NewsOverviewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_news_overview);
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar() returns null when the theme has no action bar, so the title is
        // hidden only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // The key must match createIntent; a missing extra yields -1, which is passed to load
        // unchanged.
        long newsId = getIntent().getLongExtra("id", -1);

        presenter = new NewsOverviewPresenterImpl();
        ListenNewsOverviewViewImpl view = new ListenNewsOverviewViewImpl(this);
        presenter.setView(view);
        presenter.create();
        presenter.load(newsId);
    }

    @Override
    public void onBackPressed() {
        // When handleBackPressed() returns true, the presenter has consumed the press and the
        // activity stays open; otherwise the default back handling runs.
        if (!presenter.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    public static Intent createIntent(Context context, long id) {
        Intent intent = new Intent(context, ListenNewsOverviewActivity.class);
        intent.putExtra("id", id);
        return intent;
    }
}
