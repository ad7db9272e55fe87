/*
 * Drives the quiz-summary screen shown after a news quiz. The constructor binds views under
 * listen_news_root, marks the earphone, note and bar in their green finished state, and then plays
 * a short shrink, swap and grow animation that turns the earphone icon into the note icon. The
 * presenter pushes results through the ProgressView callbacks. setProgressRange fills in the score
 * and task text, and setTimeRange hands the start and end window to ListenNewsSentenceActivity and
 * closes this screen. The close button delegates to the host ListenActivity's back handling. The
 * continue button asks the RefreshListener presenter to refresh.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvilix.biz.common.utils.SpanTextBuilder;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.intensive.news.activity.ListenNewsSentenceActivity;

import base.BasePresenter2;

import java.util.Locale;

import app.listen.callback.RefreshListener;
import listen.news.ProgressView;

public class ListenNewsQuizSummaryViewImpl extends BasePresenter2<RefreshListener> implements ProgressView {

    @BindView(R.id.listen_news_note)
    ImageView mIvNote;
    @BindView(R.id.listen_news_earphone)
    ImageView mIvEarphone;
    @BindView(R.id.listen_news_bar)
    View mViewBar;
    @BindView(R.id.listen_news_task_finished)
    TextView mTvTaskFinished;
    @BindView(R.id.listen_news_task_todo)
    TextView mTvTaskTodo;

    public ListenNewsQuizSummaryViewImpl(Activity activity) {
        super(activity);
        // Binding has to come before the setImageResource and background calls below, because the
        // @BindView fields stay null until it runs. It searches under listen_news_root, so the
        // activity's content view must already be set.
        ButterKnife.bind(this, activity.findViewById(R.id.listen_news_root));
        mIvEarphone.setImageResource(R.drawable.icon_earphone_green);
        mIvNote.setBackgroundResource(R.drawable.bg_listen_news_progress_button_selected);
        mViewBar.setBackgroundResource(R.color.color_dec_green);

        // Shrink the earphone icon, swap it for the note icon, then scale it back up.
        mIvEarphone.post(new Runnable() {
            @Override
            public void run() {
                ValueAnimator down = ValueAnimator.ofFloat(1.0f, 0.6f);
                down.setInterpolator(new LinearInterpolator());
                down.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        mIvEarphone.setScaleX(value);
                        mIvEarphone.setScaleY(value);
                    }
                });
                down.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The icon is swapped when the shrink ends, while it is at its smallest
                        // scale of 0.6, so the change is hard to see.
                        mIvEarphone.setImageResource(R.drawable.icon_note_green);
                    }
                });
                // 200 ms down plus the 100 ms up below makes the whole effect take 300 ms.
                down.setDuration(200);

                ValueAnimator up = ValueAnimator.ofFloat(0.6f, 1.0f);
                up.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        mIvEarphone.setScaleX(value);
                        mIvEarphone.setScaleY(value);
                    }
                });
                up.setDuration(100);

                AnimatorSet set = new AnimatorSet();
                // Sequential play makes the grow step start only after the shrink's end listener
                // has swapped in the note icon.
                set.playSequentially(down, up);
                set.start();
            }
        });
    }

    @Override
    public void setProgressRange(int correct, int totalSentences) {
        // With correct = 3 this builds "共答对 3 道题，继续加油", and only the "3" is tinted
        // color_298_green.
        SpanTextBuilder builder = new SpanTextBuilder("共答对 ");
        builder.text(String.valueOf(correct)).color(getActivity().getResources().getColor(R.color.color_298_green))
                .text(" 道题，继续加油");
        mTvTaskFinished.setText(builder.build());
        // Locale.US keeps the %d digits in ASCII whatever the device locale is.
        mTvTaskTodo.setText(String.format(Locale.US, "你将听写 %d 句该新闻中的句子，获取积分", totalSentences));
    }

    @Override
    public void setTimeRange(long start, long end) {
        Activity activity = getActivity();
        activity.startActivity(ListenNewsSentenceActivity.newIntent(activity, start, end));
        // The summary is finished so that back from the sentence screen does not return here.
        activity.finish();
    }


    @OnClick(R.id.listen_news_close)
    void onBackClicked() {
        ((ListenActivity) getActivity()).onBackPressed();
    }

    @OnClick(R.id.listen_news_continue)
    void onContinueClicked() {
        // A presenter may not be attached yet, so the click is ignored until one is.
        if (getPresenter() != null) getPresenter().onRefresh();
    }


}
