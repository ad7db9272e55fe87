/*
 * Manages the footer's more button and a Lottie animation shown in its place. setAnimating plays
 * the animation when turned on, and when it ends, onAnimationEnd hides the animation and shows the
 * button unless displayMode is 0. setPinned shows the button directly and blocks later playback.
 * reset hides both and clears the pinned and playing flags. Clicks on the button go to
 * MoreClickListener.
 */
package com.solvilix.listen.learning.extensive.review.widget;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.biz.common.BizActivity;
import com.solvilix.listen.databinding.FragmentExtensiveReviewBinding;
import com.solvilix.listen.misc.cview.ActivityHelper;

public class MoreButtonWidget extends ActivityHelper implements Animator.AnimatorListener, View.OnClickListener {

    interface MoreClickListener {

        void onMoreClick();

    }

    private final TextView moreButton;

    private final LottieAnimationView lottieView;
    private final MoreClickListener clickListener;
    private final FragmentExtensiveReviewBinding binding;

    /**
     * 0 keeps the button hidden even after the animation ends or the button is pinned; any other
     * value lets it show.
     */
    private int displayMode = 3;
    private boolean pinned = false;
    private boolean playing = false;

    public MoreButtonWidget(FragmentExtensiveReviewBinding binding,
                            BizActivity parent, MoreClickListener clickListener) {
        super(parent);
        this.binding = binding;
        this.moreButton = binding.indicatorWrapper.footContainer.more;
        this.moreButton.setOnClickListener(this);
        this.lottieView = binding.indicatorWrapper.footContainer.lottie;
        this.clickListener = clickListener;
    }

    /**
     * A repeated value returns at once. Any change makes the Lottie view visible, even turning
     * off. Playback starts only when turning on, not pinned and not already animating, and this
     * object is registered to hear the end.
     */
    public void setAnimating(boolean animating) {
        if (animating == playing) {
            return;
        }
        playing = animating;
        lottieView.setVisibility(View.VISIBLE);

        if (pinned || !animating || lottieView.isAnimating()) {
            return;
        }

        lottieView.addAnimatorListener(this);
        lottieView.playAnimation();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (displayMode != 0) {
            moreButton.setVisibility(View.VISIBLE);
        }
        lottieView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == moreButton && clickListener != null) {
            clickListener.onMoreClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Mode 0 hides the button at once; other modes do not show it here, which waits for the
     * animation end or setPinned.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        if (displayMode == 0) {
            moreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both views and clears the flags, so the next setAnimating(true) plays the animation
     * again.
     */
    public void reset() {
        moreButton.setVisibility(View.GONE);
        lottieView.setVisibility(View.GONE);
        pinned = false;
        playing = false;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
        if (pinned && displayMode != 0) {
            moreButton.setVisibility(View.VISIBLE);
        }
    }

}
