/*
 * Runs the quiz for one news item through a NewsQuizFragment presenter. The presenter gets three
 * views, a main view, a stop view and a question view, all attached before init. The news id
 * travels under "key_news_id" and defaults to -1 when missing. It goes to onSeek only after init
 * has run. onDestroy releases the presenter after the activity's own teardown.
 */
package com.solvilix.listen.learning.intensive.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.news.NewsQuizFragment;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.intensive.news.view.impl.ListenNewsQuizMainViewImpl;
import com.solvilix.listen.learning.intensive.news.view.impl.ListenNewsQuizQuestionViewImpl;
import com.solvilix.listen.learning.intensive.news.view.impl.ListenNewsQuizStopViewImpl;

public class ListenNewsQuizActivity extends ListenActivity {

    private NewsQuizFragment presenter;

    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, ListenNewsQuizActivity.class);
        intent.putExtra("key_news_id", id);
        return intent;
    }

    @Override
    public void onBackPressed() {
            // Back presses go straight to the default behaviour; the presenter is not consulted
            // here.
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_news_quiz);
        long id = getIntent().getLongExtra("key_news_id", -1);

        presenter = new NewsQuizFragment();
        // Each attachView call registers a separate view on the same presenter, and all three
        // views take this activity as their context.
        ListenNewsQuizMainViewImpl mainCallback = new ListenNewsQuizMainViewImpl(this);
        presenter.attachView(mainCallback);
        ListenNewsQuizStopViewImpl stopCallback = new ListenNewsQuizStopViewImpl(this);
        presenter.attachView(stopCallback);
        ListenNewsQuizQuestionViewImpl questionCallback = new ListenNewsQuizQuestionViewImpl(this);
        presenter.attachView(questionCallback);
        presenter.init();
        // The id reaches the presenter only after every view is attached and init has run.
        presenter.onSeek(id);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.release();
    }

}
