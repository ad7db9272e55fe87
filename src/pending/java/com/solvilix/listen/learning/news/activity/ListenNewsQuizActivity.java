/*
 * Runs a news quiz: the presenter gets three views (main, stop and question), is created, then
 * loads the news id read from the "key_news_id" extra. Back presses are logged as an analytics
 * event before the default back behaviour runs, and the presenter is destroyed after
 * super.onDestroy().
 */
package com.solvilix.listen.learning.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.news.presenter.NewsQuizPresenter;
import com.solvilix.listen.learning.news.presenter.impl.NewsQuizPresenterImpl;
import com.solvilix.listen.learning.news.view.impl.ListenNewsQuizMainViewImpl;
import com.solvilix.listen.learning.news.view.impl.ListenNewsQuizQuestionViewImpl;
import com.solvilix.listen.learning.news.view.impl.ListenNewsQuizStopViewImpl;
import com.umeng.analytics.MobclickAgent;

public class ListenNewsQuizActivity extends ListenActivity {

    private NewsQuizPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listen_news_quiz);

        // A missing extra gives -1, which is passed to load as is; the key must match the one in
        // createIntent.
        final long newsId = getIntent().getLongExtra("key_news_id", -1);

        presenter = new NewsQuizPresenterImpl();
        presenter.setMainView(new ListenNewsQuizMainViewImpl(this));
        presenter.setStopView(new ListenNewsQuizStopViewImpl(this));
        // All three views are set before create(), so the presenter holds every view when it is
        // created and loaded.
        presenter.setQuestionView(new ListenNewsQuizQuestionViewImpl(this));
        presenter.create();
        presenter.load(newsId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onBackPressed() {
        // Every back press records the "news_stop" event with a fixed label, then finishes through
        // the default handler.
        MobclickAgent.onEvent(this, "news_stop", "用户在第一阶段点击暂停后继续点击了退出");
        super.onBackPressed();
    }

    public static Intent createIntent(Context context, long newsId) {
        Intent intent = new Intent(context, ListenNewsQuizActivity.class);
        intent.putExtra("key_news_id", newsId);
        return intent;
    }
}
