/*
 * Renders one quiz question for the QuestionPresenter. showQuestion rebuilds the answer rows from
 * a QuestionState, and a tap on a row sends its index back through onAnswerSelected. The presenter
 * then drives what follows: it marks the choice with markAnswer, slides the panel with
 * slideQuestion and plays a pop-up through showDialog, which calls onDialogDismissed one second
 * after its animation ends. The slide and dialog animators are created on first use and reused
 * afterwards. Once a question is answered, the prompt becomes a control that calls onContinue.
 */
package com.solvilix.listen.learning.news.view.impl;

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

import com.jakewharton.rxbinding.view.RxView;
import com.solvilix.biz.common.mvp.BaseMvpView;
import com.solvilix.listen.R;
import com.solvilix.listen.learning.news.mvp.presenter.QuestionPresenter;
import com.solvilix.listen.learning.news.view.ListenNewsQuizQuestionView;
import com.solvilix.listen.learning.thiz.util.WordSearchingHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class ListenNewsQuizQuestionViewImpl
    extends BaseMvpView<QuestionPresenter> implements ListenNewsQuizQuestionView {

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

    private View root;

    private ObjectAnimator slideOutAnimator;

    private ObjectAnimator slideInAnimator;

    private AnimatorSet dialogAnimatorSet;

    public ListenNewsQuizQuestionViewImpl(Activity activity) {
        super(activity);

        root = getActivity().findViewById(R.id.layout_question);

        // Binds the @BindView fields from the question layout; mTvQuestion is null until this
        // runs.
        ButterKnife.bind(this, root);
        WordSearchingHelper.attach(mTvQuestion);
    }

    @Override
    public void showQuestion(QuestionState questionState) {
        // A null state or an empty answer list returns early and leaves the previously shown
        // question in place.
        if (questionState == null || questionState.answers == null || questionState.answers.isEmpty()) {
            return;
        }

        // Old rows are removed first because the loop below looks up each new row by its index.
        mContainerAnswers.removeAllViews();
        mTvQuestion.setText(questionState.question);

        final LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // An answered question turns the prompt into a continue control wired to
        // promptClickListener. Otherwise the prompt shows progress, such as "3/10" for
        // questionIndex 3 of questionCount 10, and is not clickable.
        if (questionState.answered) {
            mTvPrompt.setText("继续");
            mTvPrompt.setOnClickListener(promptClickListener);
        } else {
            mTvPrompt.setText(questionState.questionIndex + "/" + questionState.questionCount);
            mTvPrompt.setOnClickListener(null);
        }

        for (int i = 0; i < questionState.answers.size(); i ++) {
            // With attachToRoot true, inflate returns the container rather than the row, so the
            // new row is fetched as child i. This relies on the container being empty before the
            // loop.
            layoutInflater.inflate(R.layout.item_listen_news_answer, mContainerAnswers, true);
            final TextView answer = (TextView) mContainerAnswers.getChildAt(i);

            WordSearchingHelper.attach(answer);

            // Highlights the correct answer up front, and a correctIndex outside 0..size-1
            // highlights none. For example, with three answers and correctIndex 1, the second row
            // gets the right style and the selected state.
            if (questionState.correctIndex == i) {
                answer.setSelected(true);
                answer.setTextAppearance(getActivity(), R.style.ListenNewsAnswerItemRightStyle);
                answer.setBackgroundResource(R.drawable.bg_listen_news_answer_right_item);
            }

            answer.setText(questionState.answers.get(i));
            // The tag carries the row index that the tap action reads back.
            answer.setTag(i);
            // Rows of an answered question cannot be tapped again.
            answer.setEnabled(!questionState.answered);

            RxView.a(answer)
                .d(500, TimeUnit.MILLISECONDS)
                .c(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // The index comes from the tag, not the loop variable, and the tap is
                        // dropped when no presenter is attached.
                        int position = (int) answer.getTag();
                        if (position >= 0 && getPresenter() != null) {
                            getPresenter().onAnswerSelected(position);
                        }
                    }
                });
        }

    }

    @Override
    public void slideQuestion(final boolean slideIn) {
        if (slideOutAnimator == null) {
            // the animators need the laid-out height, so build them after layout
            root.post(new Runnable() {
                @Override
                public void run() {
                    // Several calls may post before the first runnable runs. Later runnables find
                    // the animators already built and simply run the requested slide.
                    if (slideOutAnimator != null) {
                        slideQuestion(slideIn);
                        return;
                    }
                    // For a height of 800 px, sliding in moves translationY from 800 to 0 and
                    // sliding out moves it from 0 to -800, each over 700 ms.
                    final int height = root.getHeight();
                    slideInAnimator =
                        ObjectAnimator.ofFloat(root, "translationY", height, 0);
                    slideOutAnimator =
                        ObjectAnimator.ofFloat(root, "translationY", 0, -height);
                    slideInAnimator.setDuration(700);
                    slideOutAnimator.setDuration(700);

                    // The panel becomes INVISIBLE at the end of a slide-out and VISIBLE at the
                    // start of a slide-in, so it keeps its layout space throughout.
                    slideOutAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            root.setVisibility(View.INVISIBLE);
                        }
                    });

                    slideInAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            root.setVisibility(View.VISIBLE);
                        }
                    });

                    slideQuestion(slideIn);
                }
            });
        } else {
            // The slide-out is cancelled before the slide-in starts. Cancelling a running
            // slide-out fires its end listener, which sets INVISIBLE, and the slide-in's start
            // listener then makes the panel visible again. In the other branch the slide-in has no
            // end listener, so the order there does not change visibility.
            if (slideIn) {
                slideOutAnimator.cancel();
                slideInAnimator.start();
            }  else {
                slideOutAnimator.start();
                slideInAnimator.cancel();
            }
        }
    }

    /**
     * Returns every row to the default style, unselected and with the default background. The word
     * lookup is reattached after each restyle, as the other styling paths do.
     */
    private void resetAnswerStyles() {
        for (int i = 0; i < mContainerAnswers.getChildCount(); i ++) {
            TextView child = (TextView) mContainerAnswers.getChildAt(i);
            child.setTextAppearance(getActivity(), R.style.ListenNewsAnswerItemDefaultStyle);
            child.setSelected(false);
            child.setBackgroundResource(R.drawable.bg_listen_news_answer_item);
            WordSearchingHelper.attach(child);
        }
    }

    @Override
    public void markAnswer(int selected, boolean isRight) {
        // An index at or beyond the row count is ignored. All rows are reset first, so only the
        // latest choice stays highlighted.
        if (selected < mContainerAnswers.getChildCount()) {
            resetAnswerStyles();
            TextView child = (TextView) mContainerAnswers.getChildAt(selected);
            child.setTextAppearance(getActivity(),
                isRight ? R.style.ListenNewsAnswerItemRightStyle : R.style.ListenNewsAnswerItemWrongStyle);
            child.setBackgroundResource(isRight ? R.drawable.bg_listen_news_answer_right_item : R.drawable.bg_listen_news_answer_wrong_item);
            child.setSelected(true);

            WordSearchingHelper.attach(child);

            // Only a right answer disables the rows; after a wrong one they stay enabled and can
            // still be tapped.
            if (isRight) {
                for (int i = 0; i < mContainerAnswers.getChildCount(); i ++) {
                    mContainerAnswers.getChildAt(i).setEnabled(false);
                }
            }
        }
    }

    @Override
    public void showDialog() {
        // The animator set is built once and restarted on later calls.
        if (dialogAnimatorSet == null) {

            final ObjectAnimator alphaAnim =
                ObjectAnimator.ofFloat(mDialog, "alpha", 0, 1);
            alphaAnim.setInterpolator(new LinearInterpolator());
            alphaAnim.setDuration(800);

            // The scale runs from 0 to 1 over 1000 ms with an overshoot interpolator, so the
            // dialog grows slightly past full size before settling. The alpha reaches 1 after 800
            // ms, and both animations start together.
            final ValueAnimator scaleAnim = ValueAnimator.ofFloat(0, 1);
            scaleAnim.setDuration(1000);
            scaleAnim.setInterpolator(new OvershootInterpolator());
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    mDialog.setScaleY(value);
                    mDialog.setScaleX(value);
                }
            });

            dialogAnimatorSet = new AnimatorSet();
            dialogAnimatorSet.play(alphaAnim).with(scaleAnim);
            dialogAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // keep the dialog on screen for one second before hiding it
                    Observable.b(1, TimeUnit.SECONDS)
                        .a(AndroidSchedulers.mainThread())
                        .c(new Action1<Long>() {
                            @Override
                            public void call(Long l) {
                                // Alpha is reset to 0 so the next showDialog fades in from
                                // transparent. Scale needs no reset because its animation restarts
                                // from 0.
                                mDialogContainer.setVisibility(View.GONE);
                                mDialog.setAlpha(0);

                                if (getPresenter() != null) {
                                    getPresenter().onDialogDismissed();
                                }
                            }
                        });
                }
            });
        }

        // The container is shown before the animation starts, and it is hidden again only by the
        // delayed action above.
        mDialogContainer.setVisibility(View.VISIBLE);
        dialogAnimatorSet.start();
    }



    @Override
    protected int getIndicatorViewId() {
        return R.id.indicator_wrapper;
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists whenever
     * showQuestion assigns it.
     */
    private View.OnClickListener promptClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (getPresenter() != null) {
                getPresenter().onContinue();
            }
        }
    };


}
