/*
 * Shows the result screen after a news quiz. newIntent packs the correct count, the total, the
 * article id and the lesson id into extras. onCreate attaches a ListenNewsQuizSummaryViewImpl to a
 * NewsSummaryFragment presenter and calls init. It then reads the four extras back and passes them
 * to onProgressUpdate. The window is made fullscreen when the screen resumes and the flag is
 * cleared when it stops.
 */
package com.solvilix.listen.learning.intensive.news.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import app.news.NewsSummaryFragment;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.intensive.news.view.impl.ListenNewsQuizSummaryViewImpl;

public class ListenNewsQuizSummaryActivity extends ListenActivity {

    private NewsSummaryFragment presenter;

    /**
     * The extra keys do not match the parameter names: correct goes under "quiz_num", sum under
     * "sentence_num", articleId under "id" and lessonId under "article_id". onCreate reads these
     * same keys, so both sides must change together.
     */
    public static Intent newIntent(Context context, int correct, int sum, long articleId, long lessonId) {
        Intent intent = new Intent(context, ListenNewsQuizSummaryActivity.class);
        intent.putExtra("quiz_num", correct);
        intent.putExtra("sentence_num", sum);
        intent.putExtra("id",articleId);
        intent.putExtra("article_id",lessonId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listen_news_quiz_summary);

        presenter = new NewsSummaryFragment();
        ListenNewsQuizSummaryViewImpl callback = new ListenNewsQuizSummaryViewImpl(this);
        presenter.attachView(callback);
        presenter.init();


        Intent intent = getIntent();
        // Missing extras default to 0, so a bare intent reaches the presenter as 0 correct out of
        // 0, with both ids 0.
        int correct = intent.getIntExtra("quiz_num", 0);
        int sum = intent.getIntExtra("sentence_num", 0);
        long articleId = intent.getLongExtra("id", 0L);
        long lessonId = intent.getLongExtra("article_id", 0L);

        presenter.onProgressUpdate(correct,sum,articleId,lessonId);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        presenter = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is added on every resume and cleared in onStop, so coming back from another
        // screen makes the window fullscreen again.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onStop() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onStop();
    }
}
