/*
 * Drives sentence-by-sentence listening for one news article. Three views (sentence, player and
 * translation) are attached to a NewsSentencePresenterImpl before create() and load(id,
 * articleId). A sync is then started, and the inherited sync callbacks are forwarded to the
 * presenter. The lifecycle steps start, stop, pause and destroy are passed on as well, and both
 * the back key and the home button go through presenter.exit() instead of the default back
 * handling.
 */
package com.solvilix.listen.learning.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.solvilix.biz.common.mvp.BaseView;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.news.presenter.NewsSentencePresenter;
import com.solvilix.listen.learning.news.presenter.impl.NewsSentencePresenterImpl;
import com.solvilix.listen.learning.news.view.impl.ListenNewsSentenceTranslationViewImpl;
import com.solvilix.listen.learning.news.view.impl.NewsSentenceViewImpl;
import com.solvilix.listen.learning.thiz.view.SentencePlayerView;
import com.solvilix.listen.learning.thiz.view.impl.SentencePlayerViewImpl;
import com.solvilix.listen.sync.activity.SyncActivity;

public class ListenNewsSentenceActivity extends SyncActivity {

    private NewsSentencePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_news_sentence);

        presenter = new NewsSentencePresenterImpl();
        NewsSentenceViewImpl view = new NewsSentenceViewImpl(this);
        presenter.setSentenceView(view);
        SentencePlayerView playerView = new SentencePlayerViewImpl(this,
                findViewById(R.id.container_main));
        presenter.setPlayerView(playerView);
        playerView.setOnRetryListener(new BaseView.OnRetryListener() {
            @Override
            public void onRetry() {
                retrySync();
            }
        });
        ListenNewsSentenceTranslationViewImpl translationView =
                new ListenNewsSentenceTranslationViewImpl(this);
        presenter.setTranslationView(translationView);
        presenter.create();

        long articleId = getIntent().getLongExtra("article_id", -1);
        long id = getIntent().getLongExtra("id", -1);
        // Both extras default to -1 when absent; load takes the news id first and the article id
        // second, the reverse of the order in which they are read.
        presenter.load(id, articleId);

        // The sync starts only after load, so the presenter is fully wired before any sync
        // callback reaches it.
        startSync();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            presenter.exit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSyncStart() {
        // presenter is set to null in onDestroy, so if a sync callback comes after that, this
        // check and the two below skip it instead of dereferencing null.
        if (presenter != null) {
            presenter.onSyncStart();
        }
    }

    @Override
    protected void onSyncSuccess() {
        if (presenter != null) {
            presenter.onSyncSuccess();
        }
    }

    @Override
    protected void onSyncFailure() {
        if (presenter != null) {
            presenter.onSyncFailure();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called; whether the screen closes is left to
        // presenter.exit(), the same call the home button makes.
        presenter.exit();
    }

    public static Intent createIntent(Context context, long id, long articleId) {
        Intent intent = new Intent(context, ListenNewsSentenceActivity.class);
        intent.putExtra("article_id", articleId);
        intent.putExtra("id", id);
        return intent;
    }
}
