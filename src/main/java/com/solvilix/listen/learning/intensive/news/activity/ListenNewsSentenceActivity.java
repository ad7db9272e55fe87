/*
 * Runs a sentence review for one excerpt of an article, driven by SyncActivity's sync cycle.
 * onCreate attaches three views to a ListenReviewPresenter: a control view, a ClozeView built on
 * the main container and a translation view. It calls init, passes the excerpt and article ids to
 * onRangeChanged, then starts a sync if none is running. The prepareSync, onSyncComplete and
 * onSyncFailure callbacks forward to the presenter, and a retry from the cloze view restarts the
 * sync. Back presses and the home button are routed to the presenter.
 */
package com.solvilix.listen.learning.intensive.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import app.listen.cloze.ClozeView;
import app.news.ListenReviewPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.intensive.news.view.impl.ListenNewsSentenceTranslationViewImpl;
import com.solvilix.listen.sync.activity.SyncActivity;
import mvp.PresenterCallback;
import newsview.ListenNewsSentenceControlViewImpl;

public class ListenNewsSentenceActivity extends SyncActivity {

    private ListenReviewPresenter presenter;


    /**
     * The excerpt id is stored under "id" and the article id under "article_id"; onCreate reads
     * both back with -1 as the default.
     */
    public static Intent newIntent(Context context, long excerptId, long articleId) {
        Intent intent = new Intent(context, ListenNewsSentenceActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("id", excerptId);
        return intent;
    }

    @Override
    protected void onSyncFailure() {
        // The sync callbacks check for null because the field is unset before onCreate assigns it
        // and after onDestroy clears it.
        if (presenter != null) {
            presenter.onError();
        }
    }

    @Override
    protected void onSyncComplete() {
        if (presenter != null) {
            presenter.onBuffering();
        }
    }

    @Override
    protected void prepareSync() {
        if (presenter != null) {
            presenter.onComplete();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so whether the screen closes on back depends entirely on the
        // presenter.
        presenter.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_news_sentence);

        long articleId = getIntent().getLongExtra("article_id", -1);
        long id = getIntent().getLongExtra("id", -1);

        presenter = new ListenReviewPresenter();
        ListenNewsSentenceControlViewImpl callback = new ListenNewsSentenceControlViewImpl(this);
        presenter.attachView(callback);
        ClozeView clozeView = new ClozeView(this, findViewById(R.id.container_main));
        presenter.attachView(clozeView);
        // A retry calls startSync, not the startSyncIfIdle variant that onCreate uses.
        clozeView.setViewDelegateListener(new PresenterCallback.ViewDelegateListener() {
            @Override
            public void onRetry() {
                startSync();
            }
        });
        ListenNewsSentenceTranslationViewImpl translationView = new ListenNewsSentenceTranslationViewImpl(this);
        presenter.attachView(translationView);
        presenter.init();
        presenter.onRangeChanged(id,articleId);
        // The presenter is fully set up before the sync starts, so the sync callbacks find it
        // non-null.
        startSyncIfIdle();
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        presenter = null;
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is routed to the presenter like the back key and consumed. Every branch
        // reports the item to the analytics helper before returning.
        if (item.getItemId() == android.R.id.home) {
            presenter.onBackPressed();
            SensorsDataAutoTrackHelper.trackMenuItem(ListenNewsSentenceActivity.this, item);
            return true;
        }
        boolean r = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(ListenNewsSentenceActivity.this, item);
        return r;
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onResume();
    }
}
