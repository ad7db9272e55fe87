/*
 * Assembles the listening test screen. The constructor inflates the test layout into the fragment
 * container, creates four child presenters (the main cloze view, the player actions, the sentence
 * summary panel and a progress state controller), registers them as children and sets their
 * starting state. A TranslationNotePresenter supplies the header of the main view. The
 * TestReviewView methods mostly forward to these children or to the activity's action bar.
 * dismissAnimated flattens the panel view and then expands it again, notifying the PlayerCallback
 * view in between.
 */
package review;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.app.ActionBar;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;
import com.solvilix.listen.learning.intensive.sentence.SentenceReviewActivity;
import com.solvilix.listen.learning.intensive.thiz.constant.ReviewMode;

import app.guide2.TranslationNotePresenter;
import app.listen.cloze.ClozeView;
import app.listen.cloze.ListenLearningPresenter;
import app.listen.cloze.ProgressBarPresenter;
import app.listen.player.PlayerView;
import app.listen.player.QuizView;
import player.ReviewView;

import contract.SentenceSummaryView;
import contract.TestReviewView;

import base.BasePresenter2;

import share2.ShareManager;

import ui.callback.PlayerCallback;

public class TestReviewPanel extends BasePresenter2<PlayerCallback> implements TestReviewView {

    private AnimatorSet hideAnimator;
    private AnimatorSet showAnimator;
    private PlayerView actionPresenter;
    private SentenceSummaryView summaryPresenter;
    private QuizView mainPresenter;
    private ReviewView stateController;
    private TranslationNotePresenter listenController;
    /**
     * A field initializer, which runs after super(activity) returns and before the constructor
     * body, so getActivity() is called only once the super constructor has run.
     */
    private View panel = getActivity().findViewById(R.id.panel);

    public TestReviewPanel(Activity activity, final ShareManager router) {
        super(activity);

        listenController = new TranslationNotePresenter((ListenActivity) activity);
        // When the translation note is dismissed, the main cloze view's isSubmitting is called and
        // its result discarded. Until the constructor assigns mainPresenter, the null check skips
        // this.
        listenController.setDismissListener(new TranslationNotePresenter.DismissListener() {
            @Override
            public void onDismiss() {
                if (mainPresenter != null) {
                    mainPresenter.isSubmitting();
                }
            }
        });

        ViewGroup container = activity.findViewById(R.id.fragment_container);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_listen_test, container, false);
        container.addView(view);

        // The summary panel adds its own view to the same fragment container during its
        // construction, so it follows the test layout in the container's child order.
        actionPresenter = new ListenLearningPresenter(activity);
        mainPresenter = new ClozeView(activity, view.findViewById(R.id.container_main));
        summaryPresenter = new SentenceSummaryPanel(activity, router);
        stateController = new ProgressBarPresenter(activity);

        // Registered as children in this order: main view, actions, summary, state controller.
        addChildPresenter(mainPresenter);
        addChildPresenter(actionPresenter);
        addChildPresenter(summaryPresenter);

        addChildPresenter(stateController);

        // Must come after the ClozeView is created above, because mainPresenter is null until
        // then.
        mainPresenter.addHeaderView(listenController.getView());

        mainPresenter.setLoadingState(false);

        // The actions start unmuted and the summary starts hidden; setVisible(false) sets it to
        // GONE, so it takes no space.
        actionPresenter.setMuted(false);
        summaryPresenter.setVisible(false);
    }

    /**
     * Collapses the panel in two 250 ms steps played one after the other: scaleY goes from 1 to
     * 0.005, leaving a thin line, and then scaleX goes from 1 to 0, 500 ms in all. The set is
     * built on the first call and reused on later ones.
     */
    private void playCollapseAnimation(final AnimationEndCallback callback) {
        if (showAnimator == null) {
            showAnimator = new AnimatorSet();
            showAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The expansion starts before the callback runs, so the callback fires at the
                    // start of the 500 ms expansion, not at its end.
                    playExpandAnimation();
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                }
            });

            ObjectAnimator firstAnim = ObjectAnimator.ofFloat(panel, "scaleY", 1f, 0.005f);
            firstAnim.setDuration(250);
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            firstAnim.setInterpolator(interpolator);

            ObjectAnimator lastAnim = ObjectAnimator.ofFloat(panel, "scaleX", 1f, 0f);
            lastAnim.setDuration(250);
            lastAnim.setInterpolator(interpolator);

            showAnimator.playSequentially(firstAnim, lastAnim);
        }

        showAnimator.start();
    }

    /**
     * Reverses the collapse. scaleX grows from 0 to 1 while scaleY stays flat, then scaleY grows
     * from 0.005 to 1, each step lasting 250 ms. The set is built once and reused.
     */
    private void playExpandAnimation() {
        if (hideAnimator == null) {
            hideAnimator = new AnimatorSet();
            // This animator runs as long as the scaleX grow. It only holds scaleY at
            // 0.005 while scaleX grows.
            final ObjectAnimator firstAnim = ObjectAnimator.ofFloat(panel, "scaleY", 0.005f, 0.005f);
            firstAnim.setDuration(250);
            final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            final ObjectAnimator secondAnim = ObjectAnimator.ofFloat(panel, "scaleX", 0f, 1f);
            secondAnim.setDuration(250);
            secondAnim.setInterpolator(interpolator);
            final ObjectAnimator thirdAnim = ObjectAnimator.ofFloat(panel, "scaleY", 0.005f, 1f);
            thirdAnim.setDuration(250);
            thirdAnim.setInterpolator(interpolator);
            // play(second).with(first) runs those two together, and before(third) starts the
            // scaleY growth only after both have ended.
            hideAnimator.play(secondAnim).with(firstAnim).before(thirdAnim);
        }
        hideAnimator.start();
    }

    @Override
    public void dismissAnimated() {
        // The view's onPlayStarted is called once the collapse ends, while the expansion is still
        // running.
        playCollapseAnimation(new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                if (getView() != null) {
                    getView().onPlayStarted();
                }
            }
        });
    }

    @Override
    public void stopTest() {
        stateController.refresh();
    }

    @Override
    public void setReviewMode(ReviewMode mode) {
        // INIT or RETROSPECT gives "听句子", TEST gives "测试句子", and any other mode gives an empty
        // title.
        String title = mode != ReviewMode.INIT && mode != ReviewMode.RETROSPECT
                ? mode == ReviewMode.TEST ? "测试句子" : "" : "听句子";
        // The cast requires the host activity to be a ListenActivity; when there is no action bar
        // the title is not set.
        ActionBar actionBar = ((ListenActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    protected int getIndicatorWrapperId() {
        return com.arialyy.aria.R.id.indicator_wrapper;
    }

    @Override
    public void addStateListener(ReviewView.Bounds bounds) {
        this.stateController.setCardBounds(bounds);
    }

    @Override
    public void finish() {
        getActivity().finish();
    }

    @Override
    public void setItemListener(TranslationNotePresenter.ReviewArgs itemListener) {
        this.listenController.setArgs(itemListener);
    }

    /**
     * The fullscreen flag only toggles the share item, and the cast requires the host to be a
     * SentenceReviewActivity.
     */
    @Override
    public void setFullscreen(boolean fullscreen) {
        ((SentenceReviewActivity) getActivity()).setShareVisible(fullscreen);
    }

    @Override
    public void setTitle2(String title) {
        ActionBar actionBar = ((ListenActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void pause() {
        this.listenController.resetInput();
    }

    @Override
    public void resume() {
        listenController.show4();
    }

    /**
     * Lets dismissAnimated run code when the collapse finishes.
     */
    interface AnimationEndCallback {
        void onAnimationEnd();
    }
}
