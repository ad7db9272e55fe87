/*
 * Shows a list of news items: onCreate inflates the layout, wires a NewsListPresenterImpl to a
 * ListenNewsListViewImpl and asks the presenter to load the list, and onDestroy tears the
 * presenter down.
 */
package com.solvilix.listen.learning.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.news.presenter.NewsListPresenter;
import com.solvilix.listen.learning.news.presenter.impl.NewsListPresenterImpl;
import com.solvilix.listen.learning.news.view.impl.ListenNewsListViewImpl;

public class ListenNewsListActivity extends ListenActivity {

    private NewsListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listen_news_list);

        presenter = new NewsListPresenterImpl();
        ListenNewsListViewImpl view = new ListenNewsListViewImpl(this);
        // The view is attached and create() is called first, so loading starts only after the
        // presenter holds its view and has been created.
        presenter.setView(view);
        presenter.create();

        presenter.loadNewsList();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        // Cleared after destroy() so the finished activity keeps no presenter reference.
        presenter = null;
        super.onDestroy();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ListenNewsListActivity.class);
    }
}
