/*
 * Opens a single news item. newIntent stores the news id under "news_id". onCreate attaches a
 * ListenNewsStartViewImpl to a NewsDetailPresenter, calls init, then passes the id to
 * onVolumeChange, using 0 when the extra is missing. The action bar carries a "more" item that
 * opens ListenNewsListActivity; any other item falls through to the default handling. Every
 * selection is reported to the analytics helper.
 */
package com.solvilix.listen.learning.intensive.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import app.news.NewsDetailPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.intensive.news.view.impl.ListenNewsStartViewImpl;

public class ListenNewsStartActivity extends ListenActivity  {

    private NewsDetailPresenter presenter;

    public static Intent newIntent(Context context, long newsId) {
        Intent in = new Intent(context, ListenNewsStartActivity.class);
        in.putExtra("news_id", newsId);
        return in;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_news);
        ListenNewsStartViewImpl callback = new ListenNewsStartViewImpl(this);
        presenter = new NewsDetailPresenter();
        presenter.attachView(callback);
        presenter.init();
        presenter.onVolumeChange(getIntent().getLongExtra("news_id", 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated after super, so the actionbar_listen_news_more entries are added to
        // whatever the base class placed there. Returning true lets the menu show.
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.actionbar_listen_news_more, menu);
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Here the presenter is released after super.onDestroy, the reverse of the order used by
        // the list and sentence screens.
        presenter.release();
        presenter = null;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // "more" opens the news list on top of this screen without finishing it, and returning
        // true consumes the selection.
        if (item.getItemId() == R.id.more) {
            startActivity(ListenNewsListActivity.newIntent(this));
            SensorsDataAutoTrackHelper.trackMenuItem(ListenNewsStartActivity.this, item);
            return true;
        }
        boolean r = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(ListenNewsStartActivity.this, item);

        return r;
    }

}
