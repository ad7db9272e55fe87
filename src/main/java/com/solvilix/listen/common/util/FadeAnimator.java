/*
 * Starts one-shot property animations on a view's alpha or translationY, from a start value to an
 * end value over the given milliseconds. Each call creates and starts its own ObjectAnimator;
 * animators started earlier on the same view are left running.
 */
package com.solvilix.listen.common.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * The listening screens' small view animations: an alpha fade and a vertical slide.
 */
public final class FadeAnimator {

    private FadeAnimator() {
    }

    public static void fade(View view, float from, float to, long duration) {
        ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(duration).start();
    }

    public static void translateY(View view, float from, float to, long duration) {
        // A null listener is simply not attached, so this is a plain slide.
        translateYWithListener(view, from, to, duration, null);
    }

    public static void translateYWithListener(View view, float from, float to, long duration,
                                              Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", from, to).setDuration(duration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
