/*
 * Starts an ObjectAnimator on a view's alpha or translationY, going from start to end over the
 * given number of milliseconds, and returns the animator already running so callers can cancel it
 * or add to it. The plain variants pass a null listener, which the listener variants do not
 * attach.
 */
package app.listen.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationUtils {
    public static ObjectAnimator fadeAlpha(View view, float start, float end, int fadeDuration) {
        return fadeAlphaWithListener(view, start, end, fadeDuration, null);
    }

    public static ObjectAnimator fadeAlphaWithListener(View view, float start, float end, int fadeDuration, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, end);
        // The fade sets its duration before attaching the listener, and the slide does it the
        // other way round; both happen before start, so the order does not change the result.
        animator.setDuration(fadeDuration);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
        return animator;
    }

    public static ObjectAnimator slideTranslationY(View view, float start, float end, int slideDuration) {
        return slideTranslationYWithListener(view, start, end, slideDuration, null);
    }

    public static ObjectAnimator slideTranslationYWithListener(View view, float start, float end, int slideDuration, Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", start, end);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.setDuration(slideDuration);
        animator.start();
        return animator;
    }
}
