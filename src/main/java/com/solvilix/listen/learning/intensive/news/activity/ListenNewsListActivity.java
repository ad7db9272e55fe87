/*
 * Hosts the news list screen. onCreate builds a NewsListFragment presenter, attaches a
 * ListenNewsListViewImpl bound to this activity, then calls init and onPrepared in that order.
 * onDestroy releases the presenter and drops the reference. Other screens open this one through
 * newIntent, which carries no extras.
 */
package com.solvilix.listen.learning.intensive.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.news.NewsListFragment;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.intensive.news.view.impl.ListenNewsListViewImpl;

public class ListenNewsListActivity extends ListenActivity {

    private NewsListFragment presenter;

    public static Intent newIntent(Context context) {
        return new Intent(context, ListenNewsListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_news_list);

        presenter = new NewsListFragment();
        ListenNewsListViewImpl callback = new ListenNewsListViewImpl(this);
        // The view is attached before init and onPrepared run, the same attach-then-init order
        // every activity in this package follows.
        presenter.attachView(callback);
        presenter.init();
        presenter.onPrepared();
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        // The field is cleared after release, so any later use fails at once instead of reaching a
        // released presenter.
        presenter = null;
        super.onDestroy();
    }
}
