/*
 * Drives the training screen's widgets for a presenter fetched through getPresenter(), which is
 * null-checked before each call. Settled swipes in the SlideLayout become presenter calls and
 * tracking events. The prev and next buttons, the note input bar and the word lookup widget also
 * feed user actions back to the presenter. The presenter in turn calls the TrainingView methods to
 * update progress text, navigation state, slide mode and the note target. partId and questionId
 * are shared between bindPart, showCommentReply and the note bar's send and reply callbacks, so
 * notes go to whichever question was bound last.
 */
package com.solvilix.biz.elevator.task.thiz.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.bay.biz.wordsearching.WordSearchingView;
import com.solvilix.bay.biz.wordsearching.widget.WordSearchingWidget;
import com.solvilix.bay.biz.wordsearching.widget.style.DefaultWordSearchingStyle;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.biz.common.cview.InputBar;
import com.solvilix.biz.common.mvp3.SBMvpView;
import com.solvilix.biz.elevator.R;
import com.solvilix.biz.elevator.sdk.TaskScore;
import com.solvilix.biz.elevator.task.thiz.activity.ElevatorTaskFinishActivity;
import com.solvilix.biz.elevator.task.thiz.data.TaskMetadata;
import com.solvilix.biz.elevator.task.thiz.presenter.TrainingPresenter;
import com.solvilix.biz.elevator.tracker.ElevatorTracker;
import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.tools.media.SoundCompletionListener;
import com.solvilix.tools.media.SoundPlayer;
import com.solvilix.tools.media.SoundResource;
import com.solvilix.ui.cview.slidelayout.SlideLayout;
import com.solvilix.ui.cview.slidelayout.SlideLayout.SlideDirection;
import com.solvilix.ui.cview.slidelayout.SlideLayout.SlideMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ElevatorTrainingViewImpl extends SBMvpView<TrainingPresenter> implements TrainingView {

    /**
     * Views that currently hold a word selection; showWordSearchingView leaves only the active one
     * here, and dismissing the widget empties it.
     */
    private List<WordSearchingView> wordSearchingViews = new ArrayList<>();
    private WordSearchingWidget wordSearchingWidget;
    /**
     * Note input bar, created disabled in the constructor and enabled only once bindPart has run.
     */
    private InputBar noteInputDialog;
    private CheckBox syncStudyroomCheck;
    /**
     * Target ids for notes, written by bindPart and showCommentReply and read when the note bar
     * sends or replies; replyTargetId is set only by showCommentReply.
     */
    private String partId;
    private String questionId;
    private String replyTargetId;

    // views
    private PrevButton prevButton;
    private NavigationButtons nextButtons;
    private View trainingContainer;
    private ImageView topLabelView;

    /**
     * Player for the current correct-answer sound, or null when none is playing; it is released
     * and nulled before a new one is created and again when playback completes.
     */
    private SoundPlayer soundPlayer;

    public ElevatorTrainingViewImpl(Activity activity) {
        super(activity);

        prevButton = new PrevButton(activity);
        trainingContainer = activity.findViewById(R.id.biz_elevator_training_container);
        topLabelView = (ImageView) activity.findViewById(R.id.biz_elevator_training_iv_top_label);
        slideLayout = (SlideLayout) activity.findViewById(R.id.biz_elevator_training_slide_layout);
        nextButtons = new NavigationButtons(activity);
        guideView = activity.findViewById(R.id.biz_elevator_training_layout_wordsearching_guide);
        // 初始化滑动
        slideLayout.setSlideThreshold(0.1f);
        // Starts with both directions enabled; updateSlideMode later narrows this per question,
        // and the three 180 ms durations keep enter, exit and rebound swipes equally fast.
        slideLayout.setSlideMode(SlideMode.Both);
        slideLayout.setDampFraction(0.8f);
        slideLayout.setSlideEnterAnimatorDuration(180);
        slideLayout.setSlideExitAnimatorDuration(180);
        slideLayout.setSlideReboundAnimatorDuration(180);
        slideLayout.setOnSlidingTouchListener(new SlideLayout.OnSlidingTouchListener() {
            @Override
            public void onPointerChanged(View pressedView, int newId) {
            }

            @Override
            public void onSlideOffset(View view, float offset) {
            }

            @Override
            public void onSlideSettled(View pressedView, SlideDirection slideDirection, boolean slideOut) {
                // Only top and bottom settles reach the presenter; other directions are ignored
                // here.
                if (getPresenter() != null) {
                    if (slideDirection == SlideDirection.DirectionTop) {
                        getPresenter().onSlideTop();
                    } else if (slideDirection == SlideDirection.DirectionBottom) {
                        getPresenter().onSlideBottom();
                    }
                }

                // Only bottom swipes are tracked, as a slide-out when the view left the screen and
                // as a slide-back when it rebounded.
                if (slideDirection == SlideDirection.DirectionBottom && getPresenter() != null) {
                    if (slideOut) {
                        ElevatorTracker.trackSlideOut(getActivity(), getPresenter().getPartId());
                    } else {
                        ElevatorTracker.trackSlideBack(getActivity(), getPresenter().getPartId());
                    }
                }
            }

            @Override
            public void onSlideComplete(View view, SlideDirection slideDirection) {
            }

            @Override
            public void onSlideChanged() {
                // Any change in the slide reports a touch to the presenter, separately from the
                // settled callback above.
                if (getPresenter() != null) {
                    getPresenter().onSlideTouch();
                }
            }
        });
        // A single lookup widget is shared by every word view; its dismiss callback passes null so
        // the selection in every tracked view is cleared.
        wordSearchingWidget = new WordSearchingWidget.Builder((BizActivity) activity)
                .setStyle(new DefaultWordSearchingStyle())
                .setListener(new WordSearchingWidget.StateListener() {

                    @Override
                    public void onDismissed(View view) {
                        clearWordSearchingViews(null);
                    }
                })
                .build();

        // The inflated layout is handed to the input bar as its extra view; the checkbox is kept
        // so each send or reply can read whether syncing is on.
        View inflate = View.inflate(getActivity(), R.layout.biz_elevator_layout_sync_studyroom, null);
        syncStudyroomCheck = (CheckBox) inflate.findViewById(R.id.biz_elevator_note_sync_studyroom_check);
        noteInputDialog = new InputBar.Builder(getActivity())
                .setHint("请输入笔记内容")
                .setHintColor(ContextCompat.getColor(getActivity(), R.color.color_base_text5))
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.color_base_text1))
                .setAlpha(0.65f)
                .setSendEnabledIcon(ContextCompat.getDrawable(getActivity(), R.drawable.biz_elevator_icon_notes_send_able))
                .setSendDisabledIcon(ContextCompat.getDrawable(getActivity(), R.drawable.biz_elevator_icon_notes_send_disable))
                .setExtraView(inflate)
                .setListener(new InputBar.Listener() {
                    @Override
                    public void onSend(InputBar inputBar, String s) {
                        if (getPresenter() != null) {
                            // Uses the ids stored by the most recent bindPart or showCommentReply,
                            // not ids held by the bar itself.
                            getPresenter().submitNote(partId, questionId, s, syncStudyroomCheck.isChecked());
                        }

                    }

                    @Override
                    public void onReply(InputBar inputBar, String s) {
                        if (getPresenter() != null) {
                            // replyTargetId comes only from showCommentReply, so a reply made
                            // before that call passes a null target.
                            getPresenter().replyNote(partId, questionId, replyTargetId, s,
                                    syncStudyroomCheck.isChecked());
                        }
                    }

                    @Override
                    public void onPopupChanged(boolean isFromPopupWindow) {

                    }
                })
                .attachTo(trainingContainer);
        // Keeps the bar unusable until bindPart supplies a question to attach notes to.
        noteInputDialog.disable();
    }

    /**
     * Starts the lookup, clears the selection in every other tracked view, then adds this view
     * once, so afterwards the list holds only this view; the argument must be a WordSearchingView
     * or the cast throws.
     */
    @Override
    public void showWordSearchingView(View view, String word) {
        wordSearchingWidget.search(word);
        clearWordSearchingViews((WordSearchingView) view);
        if (!wordSearchingViews.contains(view)) {
            wordSearchingViews.add((WordSearchingView) view);
        }
    }

    /**
     * Clears and removes every tracked view except the one passed; passing null removes them all,
     * and the iterator's remove keeps the loop valid while the list shrinks.
     */
    public void clearWordSearchingViews(WordSearchingView without) {
        Iterator<WordSearchingView> iterator = wordSearchingViews.iterator();
        while (iterator.hasNext()) {
            WordSearchingView wsv = iterator.next();
            if (without == null || wsv != without) {
                wsv.clearSelection();
                iterator.remove();
            }
        }
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.indicator_wrapper;
    }

    @Override
    public void setTargetView(View contentView) {
        slideLayout.setTargetView(contentView);
    }

    @Override
    public void restoreSlide() {
        slideLayout.resetPosition();
    }

    @Override
    public void slideOutBottom() {
        // The guide is hidden first so it does not stay over the page while it slides out;
        // slideOutTop does the same.
        if (guideView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);
        }
        slideLayout.animateToBottom();
    }

    @Override
    public void slideOutTop() {
        if (guideView.getVisibility() == View.VISIBLE) {
            guideView.setVisibility(View.GONE);
        }
        slideLayout.animateToTop();
    }

    @Override
    public void updateSlideMode(boolean enableBottom, boolean enableTop) {
        // The four checks cover every pair of flags, so exactly one slide mode is applied per
        // call.
        if (enableBottom && !enableTop) {
            slideLayout.setSlideMode(SlideMode.Bottom);
        }
        if (!enableBottom && enableTop) {
            slideLayout.setSlideMode(SlideMode.Top);
        }
        if (enableBottom && enableTop) {
            slideLayout.setSlideMode(SlideMode.Both);
        }
        if (!enableBottom && !enableTop) {
            slideLayout.setSlideMode(SlideMode.None);
        }
    }

    @Override
    public void updateProgress(int remain, int total, boolean hasPrev, boolean hasNext) {
        prevButton.setTotalCount(total);
        prevButton.updateRemain(remain, total);
        // Chooses the label from navigation: neither direction shows the total count, next only
        // shows the remaining count, and any case with a previous question shows the count with
        // the hint.
        if (!hasPrev && !hasNext) {
            prevButton.setState(PrevButton.STATE_SHOW_ALL_COUNT);
        } else if (!hasPrev && hasNext) {
            prevButton.setState(PrevButton.STATE_HIDE_HINT);
        } else {
            prevButton.setState(PrevButton.STATE_SHOW_HINT);
        }
    }

    @Override
    public void hideNavigation() {
        nextButtons.setState(NavigationButtons.STATE_HIDE);
    }

    @Override
    public void showNextArrow() {
        nextButtons.setState(NavigationButtons.STATE_NEXT_ARROW);
    }

    @Override
    public void showFinishButton() {
        nextButtons.setState(NavigationButtons.STATE_FINISH);
    }

    @Override
    public void openFinishPage(TaskMetadata metadata, TaskScore score) {
        // The training activity finishes right after starting the result page, so back does not
        // return to the finished task.
        getActivity().startActivity(ElevatorTaskFinishActivity.newIntent(getActivity(), metadata, score));
        getActivity().finish();
    }

    @Override
    public void playCorrectSound() {
        // Releasing any earlier player first stops a new tap from overlapping or leaking the old
        // sound.
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }

        soundPlayer = new SoundPlayer(getActivity());
        SoundResource musicSource = new SoundResource.Builder()
                .assetPath("biz_elevator/sound/se_item_correct.mp3").build();
        // On completion the callback reads the field, so it releases whichever player is current
        // at that moment and clears it.
        soundPlayer.play(musicSource, new SoundCompletionListener() {
            @Override
            public void onCompletion(SoundResource dataSource) {
                if (soundPlayer != null) {
                    soundPlayer.release();
                    soundPlayer = null;
                }
            }
        });
    }

    @Override
    public boolean handleBackPress() {
        // Returns false after dismissing an open lookup widget and true when the widget was
        // already dismissed, so one back press only closes the lookup.
        if (!wordSearchingWidget.isDismissed()) {
            wordSearchingWidget.dismiss();
            return false;
        }
        return true;
    }

    @Override
    public void bindPart(String partId, String questionId) {
        // Stored ids become the target of later notes, and enabling the bar here pairs with
        // resetNoteInput and the button handlers that disable it.
        this.partId = partId;
        this.questionId = questionId;
        if (noteInputDialog != null) {
            noteInputDialog.enable();
        }
        if (getPresenter() != null) {
            // The tracking event reads ids from the presenter rather than the arguments just
            // stored.
            ElevatorTracker.trackQuestionShown(getActivity(), getPresenter().getPartId(), getPresenter().getQuestionId());
        }
    }

    @Override
    public void resetNoteInput() {
        if (noteInputDialog != null) {
            noteInputDialog.clearText();
            noteInputDialog.disable();
        }
    }

    @Override
    public void hideNoteInput() {
        if (noteInputDialog != null) {
            noteInputDialog.hide();
        }
    }

    @Override
    public void showCommentReply(String pId, String qId, String uId, String uName) {
        if (noteInputDialog != null) {
            // Replies are sent with these ids and this user id, so a reply can target a question
            // other than the bound one.
            this.partId = pId;
            this.questionId = qId;
            this.replyTargetId = uId;
            noteInputDialog.replyTo(uName);
        }
    }

    @Override
    public void openComments(String partId, String questionId) {
        if (getPresenter() != null) {
            ElevatorTracker.trackCommentsOpened(getActivity(), getPresenter().getPartId(), getPresenter().getQuestionId());
        }
        // The comments address is built from the two ids; any failure building or starting the web
        // page is caught and printed so the screen stays open.
        try {
            String url = String.format("https://www.app.example/web/elevator/user/parts/%s/questions/%s/comments",
                    partId, questionId);
            Intent intent = new WebIntentBuilder(getActivity())
                    .setUrl(url)
                    .setListener(DefaultWebViewListener.class)
                    .build();
            getActivity().startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showGuideHint() {
        guideView.setVisibility(View.VISIBLE);
        // The guide shows at full opacity, waits 3000 ms, fades to transparent over 1000 ms and is
        // then removed from layout.
        guideView.animate()
                .alpha(0.f)
                .setStartDelay(3000)
                .setDuration(1000)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        guideView.setVisibility(View.GONE);
                    }
                }).start();
    }

    //region helper classes
    private SlideLayout slideLayout;
    private View guideView;

    /**
     * Bottom-left progress control: it shows the total or remaining count and runs the milestone
     * label animation as progress passes set fractions.
     */
    private class PrevButton {

        public static final int STATE_SHOW_ALL_COUNT = 1;
        public static final int STATE_SHOW_HINT = 3;
        public static final int STATE_HIDE_HINT = 2;

        private View prevButtonView;
        private View prevHintView;
        private TextView remainAllCountView;
        private TextView remainCountView;
        private AnimatorSet completeAnimator;

        /**
         * Child views are looked up inside the button's own view, so the layout must nest the hint
         * and both count texts under it.
         */
        public PrevButton(Activity activity) {
            prevButtonView = activity.findViewById(R.id.biz_elevator_training_prev_btn);
            prevHintView = prevButtonView.findViewById(R.id.biz_elevator_training_prev_hint);
            remainCountView = (TextView) prevButtonView.findViewById(R.id.biz_elevator_training_prev_remain_count);
            remainAllCountView = (TextView) prevButtonView.findViewById(R.id.biz_elevator_training_prev_remain_all_count);
            prevButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 若用户点击了上一题，隐藏引导信息
                    if (guideView.getVisibility() == View.VISIBLE) {
                        guideView.setVisibility(View.GONE);
                    }
                    if (getPresenter() != null) {
                        // The bar is disabled before moving away unless its status is 256, and
                        // bindPart re-enables it for the next question.
                        if (noteInputDialog.getStatus() != 256) {
                            // 若笔记框可用，改为不可用
                            noteInputDialog.disable();
                        }
                        getPresenter().prevQuestion();
                    }
                }
            });
        }

        /**
         * Exactly one count text is visible in each state; an unknown state value changes nothing.
         */
        public void setState(int state) {
            switch (state) {
                case STATE_SHOW_ALL_COUNT:
                    prevHintView.setVisibility(View.GONE);
                    remainCountView.setVisibility(View.GONE);
                    remainAllCountView.setVisibility(View.VISIBLE);
                    break;
                case STATE_HIDE_HINT:
                    prevHintView.setVisibility(View.GONE);
                    remainCountView.setVisibility(View.VISIBLE);
                    remainAllCountView.setVisibility(View.GONE);
                    break;
                case STATE_SHOW_HINT:
                    prevHintView.setVisibility(View.VISIBLE);
                    remainCountView.setVisibility(View.VISIBLE);
                    remainAllCountView.setVisibility(View.GONE);
                    break;
            }
        }

        public void setTotalCount(int total) {
            // The total count is formatted with Locale.US so digits do not change with the device
            // locale.
            remainAllCountView.setText(String.format(Locale.US, "本次训练包含 %d 题", total));
        }

        public void updateRemain(int remain, int total) {
            remainCountView.setText(String.format(Locale.US, "剩余 %d 题", remain));
            // per is the answered fraction, e.g. total 10 and remain 3 give 7 / 10 = 0.7, which
            // falls in the 50 band; with total 0 and remain above zero it is negative infinity and
            // only the else branch matches.
            float per = (float) (total - remain) / total * 1.0f;
            // The label is hidden only when an animation was created and is not running, so a
            // running slide is never cut off and a label never shown is left alone.
            if (remain == 0) {
                if (completeAnimator != null && !completeAnimator.isStarted()) {
                    // 隐藏顶部图标
                    topLabelView.setVisibility(View.GONE);
                }
            } else if (per >= 0.8f && per < 1.0f
                    && getPresenter() != null && getPresenter().isLabelPending("80")) {
                // 80%-100%
                getPresenter().setLabelPending("80", false);
                // Each milestone key is cleared in the presenter before its label is shown, so
                // each band's label appears at most once while its key stays cleared.
                showTopLabel(ContextCompat.getDrawable(getActivity(), R.drawable.biz_elevator_icon_training_top_label_80));
            } else if (per >= 0.5f && per < 0.8f
                    && getPresenter() != null && getPresenter().isLabelPending("50")) {
                // 50%-80%
                getPresenter().setLabelPending("50", false);
                showTopLabel(ContextCompat.getDrawable(getActivity(), R.drawable.biz_elevator_icon_training_top_label_50));
            } else if (per >= 0.2f && per < 0.5f
                    && getPresenter() != null && getPresenter().isLabelPending("20")) {
                // 20%-50%
                getPresenter().setLabelPending("20", false);
                showTopLabel(ContextCompat.getDrawable(getActivity(), R.drawable.biz_elevator_icon_training_top_label_20));
            } else {
                if (completeAnimator != null && !completeAnimator.isStarted()) {
                    // 隐藏顶部图标
                    topLabelView.setVisibility(View.GONE);
                }
            }
        }

        private void showTopLabel(final Drawable drawable) {
            // INVISIBLE keeps the label in layout with its new image, so after the posted layout
            // pass its measured width is known while it stays hidden.
            topLabelView.setVisibility(View.INVISIBLE);
            topLabelView.setImageDrawable(drawable);
            // If an animation is already running the label is just made visible with the new
            // image, so the running sequence is not restarted.
            topLabelView.post(new Runnable() {
                @Override
                public void run() {
                    if (completeAnimator != null && completeAnimator.isStarted()) {
                        topLabelView.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Shifting right by its own width puts the label just off its resting place so
                    // the enter animation can slide it in.
                    topLabelView.setTranslationX(topLabelView.getMeasuredWidth());
                    topLabelView.setVisibility(View.VISIBLE);
                    startLabelAnimation();
                }
            });
        }

        private void startLabelAnimation() {
            // Enter and exit move the label between its resting place and one width to the right,
            // 550 ms each.
            ObjectAnimator completeIconEnterAnimator = ObjectAnimator.ofFloat(topLabelView,
                    "translationX", topLabelView.getMeasuredWidth(), 0.f).setDuration(550);

            ObjectAnimator completeIconExitAnimator = ObjectAnimator.ofFloat(topLabelView, "translationX",
                    0.f, topLabelView.getMeasuredWidth()).setDuration(550);

            ObjectAnimator btnTextAnimator = ObjectAnimator.ofFloat(remainCountView,
                    "alpha", 0.f, 1.f).setDuration(550);

            // The 2000 ms delay holds the label in place between entering and leaving.
            completeIconExitAnimator.setStartDelay(2000);
            completeAnimator = new AnimatorSet();
            completeAnimator.playSequentially(completeIconEnterAnimator, completeIconExitAnimator, btnTextAnimator);

            // The count text first fades out over 400 ms, and only then does the set play enter,
            // hold, exit and count fade-in, about 4050 ms in all.
            ObjectAnimator buttonAnim = ObjectAnimator
                    .ofFloat(remainCountView, "alpha", 1f, 0f)
                    .setDuration(400);
            buttonAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    completeAnimator.start();
                }
            });
            buttonAnim.start();
        }
    }

    /**
     * Bottom-right navigation: shows either the next arrow or the finish button, and forwards taps
     * to the presenter after closing the guide and the note bar.
     */
    private class NavigationButtons {

        public static final int STATE_HIDE = 1;
        public static final int STATE_NEXT_ARROW = 2;
        public static final int STATE_FINISH = 3;
        private View nextArrowLayout;
        private View nextFinishLayout;
        private View nextShadow;

        public NavigationButtons(Activity activity) {
            nextArrowLayout = activity.findViewById(R.id.biz_elevator_training_next_arrow_layout);
            nextFinishLayout = activity.findViewById(R.id.biz_elevator_training_next_finish_layout);
            nextShadow = activity.findViewById(R.id.biz_elevator_training_next_shadow);
            nextArrowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (guideView.getVisibility() == View.VISIBLE) {
                        guideView.setVisibility(View.GONE);
                    }
                    if (getPresenter() != null) {
                        if (noteInputDialog.getStatus() != 256) {
                            // 若笔记框可用，改为不可用
                            noteInputDialog.disable();
                        }
                        getPresenter().nextQuestion();
                    }
                }
            });
            nextFinishLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (guideView.getVisibility() == View.VISIBLE) {
                        guideView.setVisibility(View.GONE);
                    }
                    if (getPresenter() != null) {
                        if (noteInputDialog.getStatus() != 256) {
                            // 若笔记框可用，改为不可用
                            noteInputDialog.disable();
                        }
                        getPresenter().finishTraining();
                    }
                }
            });
        }

        /**
         * The shadow is shown only with the next arrow; hiding clears all three, and unknown
         * states change nothing.
         */
        public void setState(int state) {
            switch (state) {
                case STATE_HIDE:
                    nextArrowLayout.setVisibility(View.GONE);
                    nextFinishLayout.setVisibility(View.GONE);
                    nextShadow.setVisibility(View.GONE);
                    break;
                case STATE_NEXT_ARROW:
                    nextArrowLayout.setVisibility(View.VISIBLE);
                    nextFinishLayout.setVisibility(View.GONE);
                    nextShadow.setVisibility(View.VISIBLE);
                    break;
                case STATE_FINISH:
                    nextArrowLayout.setVisibility(View.GONE);
                    nextFinishLayout.setVisibility(View.VISIBLE);
                    nextShadow.setVisibility(View.GONE);
                    break;
            }
        }
    }
    //endregion
}
