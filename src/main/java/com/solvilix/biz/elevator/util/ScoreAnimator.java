/*
 * Animates a text view's number from one integer to another over one second, writing each
 * in-between value into the view as the animator updates it.
 */
package com.solvilix.biz.elevator.util;

import android.animation.ValueAnimator;
import android.widget.TextView;

/**
 * 积分从 from 数到 to
 */
public class ScoreAnimator {

    public static void animateNumber(final TextView target, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                target.setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
