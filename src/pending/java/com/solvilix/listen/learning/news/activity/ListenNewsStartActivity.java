/*
 * Entry screen for one news item: the id from the "news_id" extra is loaded through a
 * NewsStartPresenterImpl bound to a ListenNewsStartViewImpl. An action-bar menu adds a "more" item
 * that opens the news list, and the presenter is destroyed and dropped when the activity ends.
 */
package com.solvilix.listen.learning.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.news.presenter.NewsStartPresenter;
import com.solvilix.listen.learning.news.presenter.impl.NewsStartPresenterImpl;
import com.solvilix.listen.learning.news.view.impl.ListenNewsStartViewImpl;

public class ListenNewsStartActivity extends ListenActivity {

    private NewsStartPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listen_news);

        ListenNewsStartViewImpl view = new ListenNewsStartViewImpl(this);
        presenter = new NewsStartPresenterImpl();
        presenter.setView(view);
        presenter.create();
        // A missing extra yields 0, which is still passed to load; the key must match
        // createIntent.
        long id = getIntent().getLongExtra("news_id", 0);
        presenter.load(id);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The more item comes from actionbar_listen_news_more, inflated in onCreateOptionsMenu;
        // tapping it pushes the list screen and returns true to mark the event handled.
        if (item.getItemId() == R.id.more) {
            Intent intent = ListenNewsListActivity.createIntent(this);
            startActivity(intent);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.actionbar_listen_news_more, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
        presenter = null;
    }

    public static Intent createIntent(Context context, long newsId) {
        Intent intent = new Intent(context, ListenNewsStartActivity.class);
        intent.putExtra("news_id", newsId);
        return intent;
    }

}
