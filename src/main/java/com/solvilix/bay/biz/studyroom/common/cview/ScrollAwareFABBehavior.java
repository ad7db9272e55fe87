/*
 * Hides a FloatingActionButton when nested content scrolls down and shows it when the content
 * scrolls up. onStartNestedScroll claims vertical nested scrolls, and onNestedScroll then compares
 * the consumed vertical distance against a 10 px threshold in each direction. Showing and hiding
 * both scale and fade over 200 ms. The listeners keep the button VISIBLE while it animates and set
 * INVISIBLE only once a hide finishes uninterrupted.
 */
package com.solvilix.bay.biz.studyroom.common.cview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * 用于辅助FAB滚动效果
 */

public class ScrollAwareFABBehavior extends FloatingActionButton.Behavior {

    /**
     * CoordinatorLayout needs this (Context, AttributeSet) signature to create the behavior from a
     * layout attribute.
     */
    public ScrollAwareFABBehavior(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout,
                                       final FloatingActionButton fab,
                                       View directTargetChild, View target,
                                       int nestedScrollAxes) {
        return acceptNestedScroll(coordinatorLayout, fab, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(final CoordinatorLayout coordinatorLayout, final FloatingActionButton fab, View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        handleNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public boolean acceptNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton fab,
                                      View directTargetChild, View target, int nestedScrollAxes) {
        // This is an exact comparison, so a flag set holding both axes fails it and the base
        // behavior decides.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, fab, directTargetChild, target, nestedScrollAxes);
    }

    public void handleNestedScroll(CoordinatorLayout coordinatorLayout, final FloatingActionButton fab, View target, int dxConsumed,
                                   int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // The base handling runs first, then visibility is adjusted.
        super.onNestedScroll(coordinatorLayout, fab, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // An 11 px downward scroll hides a visible button and a 5 px scroll does nothing. An 11 px
        // upward scroll (dyConsumed -11) shows a hidden one.
        if (dyConsumed > 10 && fab.getVisibility() == View.VISIBLE) {
            // User scrolled down and the FAB is currently visible -> hide the FAB
            hideButton(fab);
        } else if (dyConsumed < -10 && fab.getVisibility() != View.VISIBLE) {
            // User scrolled up and the FAB is currently not visible -> show the FAB
            showButton(fab);
        }
    }

    private void showButton(final View fab) {
        // Cancelling an in-flight hide fires its cancel callback, so that hide will not set
        // INVISIBLE after this show begins.
        fab.animate().cancel();

        // The button restarts from zero so it always grows from nothing, even if an earlier hide
        // stopped halfway.
        fab.setAlpha(0f);
        fab.setScaleY(0f);
        fab.setScaleX(0f);
        fab.animate().scaleX(1f).scaleY(1f).alpha(1f)
                .setDuration(200l).setInterpolator(new LinearOutSlowInInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The button may be INVISIBLE from an earlier hide, so it is shown as soon
                        // as the grow starts.
                        fab.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void hideButton(final View fab) {
        // This stops any running show, so its start callback cannot fight this hide.
        fab.animate().cancel();
        fab.animate().scaleX(0f).scaleY(0f).alpha(0f).setDuration(200l)
                .setInterpolator(new FastOutLinearInInterpolator())
                .setListener(new AnimatorListenerAdapter() {

                    // The flag is reset on every start and set by onAnimationCancel.
                    private boolean cancelled;

                    @Override
                    public void onAnimationStart(Animator animation) {
                        fab.setVisibility(View.VISIBLE);
                        cancelled = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        cancelled = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Animator calls onAnimationEnd after a cancel too. Without this check, a
                        // hide interrupted by showButton would still leave the button INVISIBLE.
                        if (!cancelled) {
                            fab.setVisibility(View.INVISIBLE);
                        }
                    }
                });
    }
}
