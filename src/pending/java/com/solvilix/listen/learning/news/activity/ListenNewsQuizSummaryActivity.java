/*
 * Shows the result page after a news quiz. createIntent packs the quiz and sentence counts plus
 * the news and article ids into extras, and onCreate reads them back and passes all four to the
 * presenter's load once the view is set and create() has run. The window is fullscreen only
 * between onResume and onStop.
 */
package com.solvilix.listen.learning.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.news.presenter.NewsQuizSummaryPresenter;
import com.solvilix.listen.learning.news.presenter.impl.NewsQuizSummaryPresenterImpl;
import com.solvilix.listen.learning.news.view.impl.ListenNewsQuizSummaryViewImpl;

public class ListenNewsQuizSummaryActivity extends ListenActivity {

    private NewsQuizSummaryPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_listen_news_quiz_summary);

        presenter = new NewsQuizSummaryPresenterImpl();
        ListenNewsQuizSummaryViewImpl view = new ListenNewsQuizSummaryViewImpl(this);
        presenter.setView(view);
        presenter.create();

        Intent intent = getIntent();
        // Missing extras default to 0 here, unlike the -1 used by the quiz, overview and sentence
        // screens; the keys must stay in step with createIntent.
        int quizNum = intent.getIntExtra("quiz_num", 0);
        int sentenceNum = intent.getIntExtra("sentence_num", 0);
        long newsId = intent.getLongExtra("id", 0);
        long articleId = intent.getLongExtra("article_id", 0);
        presenter.load(quizNum, sentenceNum, newsId, articleId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added on every resume and cleared in onStop, so the flag is set only while this screen
        // is visible and the next screen gets its status bar back.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        // Nulled after destroy() so no presenter reference outlives the activity.
        presenter = null;
        super.onDestroy();
    }

    public static Intent createIntent(Context context, int quizNum,
                                      int sentenceNum, long id, long articleId) {
        Intent intent = new Intent(context, ListenNewsQuizSummaryActivity.class);
        intent.putExtra("quiz_num", quizNum);
        intent.putExtra("sentence_num", sentenceNum);
        intent.putExtra("id", id);
        intent.putExtra("article_id", articleId);
        return intent;
    }

}
