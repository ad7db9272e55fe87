/*
 * Drives the quiz summary screen: it binds views under listen_news_root, paints the progress
 * marker green, plays a short shrink-and-grow pulse on the earphone icon that swaps it for a note
 * icon, and shows the score and the number of sentences left to dictate. The presenter supplies
 * counts through showSummary and asks for navigation through openSentence. The continue button
 * calls back into the presenter, while close hands off to the host activity's back handling.
 */
package com.solvilix.listen.learning.news.view.impl;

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

import com.solvilix.biz.common.mvp.BaseView;
import com.solvilix.biz.common.utils.ColorTextBuilder;
import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.news.activity.ListenNewsSentenceActivity;
import com.solvilix.listen.learning.news.mvp.presenter.ListenNewsQuizPresenter;
import com.solvilix.listen.learning.news.view.ListenNewsQuizSummaryView;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * 摘要页面
 */

public class ListenNewsQuizSummaryViewImpl extends BaseView<ListenNewsQuizPresenter>
        implements ListenNewsQuizSummaryView {

    @BindView(R.id.listen_news_task_finished)
    TextView mTvTaskFinished;
    @BindView(R.id.listen_news_task_todo)
    TextView mTvTaskTodo;
    @BindView(R.id.listen_news_earphone)
    ImageView mIvEarphone;
    @BindView(R.id.listen_news_note)
    ImageView mIvNote;
    @BindView(R.id.listen_news_bar)
    View mViewBar;

    public ListenNewsQuizSummaryViewImpl(Activity activity) {
        super(activity);
        // Binding must precede any field access below, and every bound view is searched under
        // listen_news_root, so the host layout must contain that container.
        ButterKnife.bind(this, activity.findViewById(R.id.listen_news_root));

        //初始化耳机动画
        mIvEarphone.setImageResource(R.drawable.icon_earphone_green);
        mIvNote.setBackgroundResource(R.drawable.bg_listen_news_progress_button_selected);
        mViewBar.setBackgroundResource(R.color.color_dec_green);
        // Posting defers the animation to a later turn of the main thread's queue, so it starts
        // after the constructor has returned.
        mIvEarphone.post(new Runnable() {
            @Override
            public void run() {
                // First phase scales from 1 to 0.6 over 200 ms at a constant rate; both axes get
                // the same value so the icon shrinks evenly.
                final ValueAnimator animator = ValueAnimator.ofFloat(1, 0.6f);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (float) valueAnimator.getAnimatedValue();
                        mIvEarphone.setScaleX(value);
                        mIvEarphone.setScaleY(value);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The icon is swapped at its smallest size, before the second phase grows
                        // it back, so the change shows mid-pulse.
                        mIvEarphone.setImageResource(R.drawable.icon_note_green);
                    }
                });
                animator.setDuration(200);

                // Second phase returns from 0.6 to 1 over 100 ms with no interpolator set, so the
                // animator's default curve applies.
                ValueAnimator animatorReverse = ValueAnimator.ofFloat(0.6f, 1);
                animatorReverse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (float) valueAnimator.getAnimatedValue();
                        mIvEarphone.setScaleX(value);
                        mIvEarphone.setScaleY(value);
                    }
                });
                animatorReverse.setDuration(100);

                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playSequentially(animator, animatorReverse);
                animatorSet.start();

            }
        });
    }

    @Override
    public void showSummary(int correctCount, int sentenceCount) {
        // With correctCount 3 the line reads 共答对 3 道题，继续加油, and the single color call is chained
        // right after the count's append.
        ColorTextBuilder builder = new ColorTextBuilder("共答对 ");
        builder.append(String.valueOf(correctCount)).color(getActivity().getResources().getColor(R.color.color_298_green))
                .append(" 道题，继续加油");
        mTvTaskFinished.setText(builder.build());
        // Locale.US keeps %d as ASCII digits whatever the device locale; sentenceCount 5 gives
        // 你将听写 5 句该新闻中的句子，获取积分.
        mTvTaskTodo.setText(String.format(Locale.US, "你将听写 %d 句该新闻中的句子，获取积分", sentenceCount));
    }

    @Override
    public void openSentence(long newsId, long quizId) {
        Activity activity = getActivity();
        // Finishing after the launch drops this summary from the back stack, so back from the
        // sentence screen skips it.
        activity.startActivity(ListenNewsSentenceActivity.createIntent(activity, newsId, quizId));
        activity.finish();
    }

    /**
     * The host must be a ListenActivity or the cast throws ClassCastException.
     */
    @OnClick(R.id.listen_news_close)
    void onBackClicked() {
        ((ListenActivity) getActivity()).onBackPressed();
    }

    @OnClick(R.id.listen_news_continue)
    void onContinueClicked() {
        // With no presenter attached the tap does nothing, not even the analytics event.
        if (getPresenter() != null) {
            MobclickAgent.onEvent(getActivity(), "news_continue", "用户进入stage2");
            getPresenter().continueLearning();
        }
    }
}
