/*
 * Shows one quiz question with its answer options, marks chosen answers, slides the question panel
 * in and out, and plays a result popup. showExercise rebuilds the answer rows and sends a tapped
 * row's index to the VolumeListener through onVolumeChange. The prompt forwards a tap to onUnmute
 * only when the exercise is already answered. setSelected restyles one row and, for a right
 * answer, disables every row. setLoading builds its slide animators lazily after layout, and
 * showResult builds its popup animator once and sends onMute a second after the popup finishes.
 * Every listener call is skipped while getPresenter() returns null.
 */
package com.solvilix.listen.learning.intensive.news.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.listen.R;

import rx.functions.Action1;

import com.jakewharton.rxbinding.view.RxView;

import rx.android.schedulers.AndroidSchedulers;

import rx.Observable;

import base.BasePresenter2;

import java.util.concurrent.TimeUnit;

import font.FontHelper;

import app.listen.callback.VolumeListener;

import listen.news.ExerciseView;

public class ListenNewsQuizQuestionViewImpl extends BasePresenter2<VolumeListener> implements ExerciseView {

    @BindView(R.id.question)
    TextView mTvQuestion;
    @BindView(R.id.container_answers)
    LinearLayout mContainerAnswers;
    @BindView(R.id.listen_news_prompt)
    TextView mTvPrompt;
    @BindView(R.id.listen_news_dialog_container)
    View mDialogContainer;
    @BindView(R.id.listen_news_dialog)
    View mDialog;

    /**
     * Built on the first showResult and reused for every later one.
     */
    private AnimatorSet dialogAnimator;

    /**
     * Both stay null until the first setLoading is posted past layout. They are assigned together,
     * so a non-null slideOutAnimator means both exist.
     */
    private ObjectAnimator slideInAnimator;
    private ObjectAnimator slideOutAnimator;

    private View rootView;

    /**
     * Attached to the prompt only for an answered exercise. Each tap is also passed to the
     * SensorsData click tracker.
     */
    private View.OnClickListener answerClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (getPresenter() != null) {
                getPresenter().onUnmute();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public ListenNewsQuizQuestionViewImpl(Activity activity) {
        super(activity);
        rootView = getActivity().findViewById(R.id.layout_question);
        ButterKnife.bind(this, rootView);

        FontHelper.applyFont(mTvQuestion);
    }

    @Override
    public void setSelected(int pos, boolean isRight) {
        // Positions at or past the row count are ignored.
        if (pos >= mContainerAnswers.getChildCount()) {
            return;
        }

        // All rows are reset to the default style first, so at most one row carries the right or
        // wrong look.
        clearAnswerStyles();
        TextView tv = (TextView) mContainerAnswers.getChildAt(pos);
        tv.setTextAppearance(getActivity(), isRight ? R.style.ListenNewsAnswerItemRightStyle : R.style.ListenNewsAnswerItemWrongStyle);
        tv.setBackgroundResource(isRight ? R.drawable.bg_listen_news_answer_right_item : R.drawable.bg_listen_news_answer_wrong_item);
        tv.setSelected(true);
        // The custom font is reapplied after each style change, both here and in
        // clearAnswerStyles.
        FontHelper.applyFont(tv);

        // Only a right answer locks the rows. After a wrong answer the rows stay enabled for
        // another try.
        if (isRight) {
            // 禁用所有选项
            for (int i = 0; i < mContainerAnswers.getChildCount(); i++) {
                mContainerAnswers.getChildAt(i).setEnabled(false);
            }
        }
    }

    private void clearAnswerStyles() {
        for (int i = 0; i < mContainerAnswers.getChildCount(); i++) {
            TextView tv = (TextView) mContainerAnswers.getChildAt(i);
            tv.setTextAppearance(getActivity(), R.style.ListenNewsAnswerItemDefaultStyle);
            tv.setSelected(false);
            tv.setBackgroundResource(R.drawable.bg_listen_news_answer_item);
            FontHelper.applyFont(tv);
        }
    }

    @Override
    public void showExercise(ExerciseData data) {
        // Null data or an empty option list returns early, leaving the previous question on
        // screen.
        if (data == null || data.options == null || data.options.isEmpty()) {
            return;
        }

        // Old rows are removed before inflating, so child index i matches option i in the loop
        // below.
        mContainerAnswers.removeAllViews();
        mTvQuestion.setText(data.question);
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // An answered exercise turns the prompt into a continue button wired to
        // answerClickListener. Otherwise the prompt shows score/total, for example 3/5, and has no
        // click handler.
        if (data.answered) {
            mTvPrompt.setText("继续");
            mTvPrompt.setOnClickListener(answerClickListener);
        } else {
            mTvPrompt.setText(data.score + "/" + data.total);
            mTvPrompt.setOnClickListener(null);
        }

        for (int i = 0; i < data.options.size(); i++) {
            // With attachToRoot true, inflate appends the row and returns the container, so the
            // new row is read back with getChildAt(i).
            inflater.inflate(R.layout.item_listen_news_answer, mContainerAnswers, true);
            final TextView answerView = (TextView) mContainerAnswers.getChildAt(i);
            FontHelper.applyFont(answerView);
            // The option whose index equals data.selected gets the right-answer style. A selected
            // value that matches no index leaves every row in the default style.
            if (data.selected == i) {
                answerView.setSelected(true);
                answerView.setTextAppearance(getActivity(), R.style.ListenNewsAnswerItemRightStyle);
                answerView.setBackgroundResource(R.drawable.bg_listen_news_answer_right_item);
            }
            answerView.setText(data.options.get(i));
            // The tag carries the option index that the click handler reads back.
            answerView.setTag(i);
            // Rows of an answered exercise are disabled.
            answerView.setEnabled(!data.answered);
            // throttleFirst passes the first click and drops further clicks on that row for the
            // next 500 ms, so a fast double tap sends a single onVolumeChange.
            RxView.clicks(answerView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    int idx = (int) answerView.getTag();
                    if (idx >= 0 && getPresenter() != null) {
                        getPresenter().onVolumeChange(idx);
                    }
                }
            });
        }
    }

    @Override
    protected int getIndicatorWrapperId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public void setLoading(final boolean isLoading) {
        if (slideOutAnimator == null) {
            // The slide distance depends on the laid-out height, so build the animators after layout.
            rootView.post(new Runnable() {
                @Override
                public void run() {
                    // Another posted call may already have built the animators. In that case this
                    // call only applies its own state.
                    if (slideOutAnimator != null) {
                        setLoading(isLoading);
                        return;
                    }
                    int height = rootView.getHeight();

                    // Slide in moves from one panel height below to 0, and slide out moves from 0
                    // to one height above. For example, a height of 800 gives 800→0 and 0→-800,
                    // each over 700 ms.
                    slideInAnimator = ObjectAnimator.ofFloat(rootView, "translationY", height, 0);
                    slideOutAnimator = ObjectAnimator.ofFloat(rootView, "translationY", 0, -height);
                    slideInAnimator.setDuration(700);
                    slideOutAnimator.setDuration(700);
                    // Visibility follows the animation edges: the panel is hidden at the end of
                    // slide out and shown at the start of slide in.
                    slideOutAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            rootView.setVisibility(View.INVISIBLE);
                        }
                    });
                    slideInAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            rootView.setVisibility(View.VISIBLE);
                        }
                    });

                    setLoading(isLoading);
                }
            });
            return;
        }

        // Loading slides the panel in and not-loading slides it out. The opposite animator is
        // canceled so the two do not both drive translationY.
        if (isLoading) {
            slideOutAnimator.cancel();
            slideInAnimator.start();
        } else {
            slideOutAnimator.start();
            slideInAnimator.cancel();
        }
    }

    @Override
    public void showResult() {
        if (dialogAnimator == null) {
            // An 800 ms linear alpha 0→1 runs together with a 1000 ms overshooting scale 0→1, so
            // the popup briefly grows past full size before it settles.
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mDialog, "alpha", 0, 1);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.setDuration(800);

            ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0, 1);
            scaleAnimator.setDuration(1000);
            scaleAnimator.setInterpolator(new OvershootInterpolator());
            scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float scale = (float) animation.getAnimatedValue();
                    mDialog.setScaleY(scale);
                    mDialog.setScaleX(scale);
                }
            });

            dialogAnimator = new AnimatorSet();
            dialogAnimator.play(alphaAnimator).with(scaleAnimator);
            dialogAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // One second after the animation ends, on the main thread, the popup is hidden
                    // and its alpha reset to 0 for the next run, then onMute is sent.
                    Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            mDialogContainer.setVisibility(View.GONE);
                            mDialog.setAlpha(0f);
                            if (getPresenter() != null) {
                                getPresenter().onMute();
                            }
                        }
                    });
                }
            });
        }

        // The container is shown before starting because the animators change only the popup
        // itself.
        mDialogContainer.setVisibility(View.VISIBLE);
        dialogAnimator.start();
    }

}
