/*
 * Assembles the listen-test screen as a parent presenter. The constructor creates the playback,
 * player, cloze, summary, score and review child presenters, registers each with addChildView and
 * sets their starting state. The PlaybackPresenter calls then route to the translation-note
 * presenter, the review panel or the hosting activity. A hide animation collapses the panel and,
 * when it ends, replays the show animation and tells the ConfirmView listener to confirm.
 */
package app.listen.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.intensive.course.CourseReviewActivity;

import app.guide2.TranslationNotePresenter;
import app.playback.ArticleView;
import app.playback.PlaybackPresenter;
import playback.PlaybackView;
import app.playback.ProgressView;
import player.MainPanelView;
import app.listen.player.PlayerView;
import app.listen.player.ReviewView;
import app.listen.cloze.ClozeView;
import app.listen.cloze.ListenLearningPresenter;
import app.listen.cloze.ProgressBarPresenter;
import listen.review.ConfirmView;
import share2.ShareManager;
import base.BasePresenter;

public class ListenTestView extends BasePresenter<ConfirmView>
        implements PlaybackPresenter {
    private TranslationNotePresenter listenTestController;
    private MainPanelView mainPanel;
    private ReviewView retrospectPanel;
    private View panelView;
    private AnimatorSet showAnimator;
    private AnimatorSet hideAnimator;
    private ShareManager navigator;

    /**
     * The activity must be a ListenActivity, because it is cast for the translation-note presenter
     * and for setTitle. It must also hold both the panel and the fragment_container views.
     */
    public ListenTestView(Activity activity,
                          ShareManager navigator) {
        super(activity);
        this.navigator = navigator;
        this.panelView = activity.findViewById(R.id.panel);
        listenTestController = new TranslationNotePresenter(((ListenActivity) activity));

        listenTestController.setDismissListener(
                new TranslationNotePresenter.DismissListener() {
                    @Override public void onDismiss() {
                        // The null check covers a dismiss that arrives before mainPanel is
                        // assigned below.
                        if (mainPanel != null) {
                            mainPanel.isSubmitting();
                        }
                    }
                });

        PlaybackView playbackView = new LearningPageView(activity);
        addChildView(playbackView);

        PlayerView playerView = new ListenLearningPresenter(activity);
        addChildView(playerView);

        // The test layout is added to fragment_container before the summary and score presenters
        // add theirs, so their panels come later in the same parent's child order.
        ViewGroup parent = (ViewGroup) activity.findViewById(R.id.fragment_container);
        View listenTest = LayoutInflater.from(activity).inflate(R.layout.layout_listen_test, parent, false);
        parent.addView(listenTest);

        //测试页面
        mainPanel = new ClozeView(activity, listenTest.findViewById(R.id.container_main));
        addChildView(mainPanel);

        ProgressView progressView = new CourseSummaryView(activity);
        addChildView(progressView);

        ArticleView scorePanel = new ScoreView(activity, this.navigator);
        addChildView(scorePanel);

        //回顾
        retrospectPanel = new ProgressBarPresenter(activity);
        addChildView(retrospectPanel);

        // The note presenter's view becomes the cloze panel's header, which is why the controller
        // is created at the top of the constructor.
        mainPanel.addHeaderView(listenTestController.getView());

        // Starting state: the playback, score and summary panels are hidden, the player is not
        // muted and the cloze panel is not loading.
        playbackView.setVisible(false);
        playerView.setMuted(false);
        mainPanel.setLoadingState(false);
        scorePanel.setVisible(false);
        progressView.setVisible(false);
    }

    // widens the collapsed panel, then grows it back to full height
    private void startShowAnimation() {
        // Built once and reused. It starts scaleX at 0 and scaleY at 0.005, so the panel first
        // appears as a thin line that widens over 250 ms, and heightAnim2 then raises scaleY to 1
        // over another 250 ms.
        if (showAnimator == null) {
            showAnimator = new AnimatorSet();
            ObjectAnimator heightAnim1 = ObjectAnimator.ofFloat(panelView, "scaleY", 0.005F, 0.005F);
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            ObjectAnimator widthAnim = ObjectAnimator.ofFloat(panelView, "scaleX", 0F, 1F);
            widthAnim.setDuration(250L);
            widthAnim.setInterpolator(interpolator);
            ObjectAnimator heightAnim2 = ObjectAnimator.ofFloat(panelView, "scaleY", 0.005F, 1F);
            heightAnim2.setDuration(250L);
            heightAnim2.setInterpolator(interpolator);
            showAnimator.play(widthAnim).with(heightAnim1).before(heightAnim2);
        }
        showAnimator.start();
    }

    @Override
    public void setRetrospectItems(ReviewView.Bounds bounds) {
        retrospectPanel.setCardBounds(bounds);
    }

    @Override
    public void startHideAnimation() {
        // Built on first use, so the end listener is attached only once even when the animation is
        // replayed.
        if (hideAnimator == null) {
            hideAnimator = new AnimatorSet();
            hideAnimator.addListener(new AnimatorListenerAdapter() {
                public void onAnimationEnd(Animator animation) {
                    // Each completed hide at once starts the show animation and then calls confirm
                    // on the listener if one is set. The whole hide takes 500 ms: height collapses
                    // to 0.005 first and width to 0 second.
                    startShowAnimation();
                    if (getListener() != null) {
                        ((ConfirmView) getListener()).confirm();
                    }
                }
            });
            ObjectAnimator heightAnimator1 = ObjectAnimator.ofFloat(panelView, "scaleY", 1F, 0.005F);
            heightAnimator1.setDuration(250L);
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            heightAnimator1.setInterpolator(interpolator);
            ObjectAnimator widthAnimator = ObjectAnimator.ofFloat(panelView, "scaleX", 1F, 0F);
            widthAnimator.setDuration(250L);
            widthAnimator.setInterpolator(interpolator);
            hideAnimator.playSequentially(heightAnimator1, widthAnimator);
        }
        hideAnimator.start();
    }

    @Override
    protected int getIndicatorWrapperId() {
        return com.arialyy.aria.R.id.indicator_wrapper;
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void hideRetrospect() {
        // Only refreshes the review panel; no visibility change happens here.
        retrospectPanel.refresh();
    }

    @Override
    public void setListener(TranslationNotePresenter.ReviewArgs args) {
        listenTestController.setArgs(args);
    }

    /**
     * Requires the activity to be a CourseReviewActivity; the flag sets whether its share action
     * is visible.
     */
    @Override
    public void setCourseReviewFlag(boolean flag) {
        ((CourseReviewActivity) getActivity()).setShareVisible(flag);
    }

    @Override
    public void setTitle(String title) {
        ((ListenActivity) getActivity()).getSupportActionBar().setTitle(title);
    }

    @Override
    public void showRetrospect() {
        // Clears the note presenter's input rather than changing the review panel.
        listenTestController.resetInput();
    }

    @Override
    public void startTest() {
        // Shows the translation-note presenter, whose dismissal calls back into mainPanel through
        // the listener set in the constructor.
        listenTestController.show();
    }
}
