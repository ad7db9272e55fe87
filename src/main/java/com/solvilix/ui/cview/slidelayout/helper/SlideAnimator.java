/*
 * One shared instance reads, sets and animates a view's vertical translation. getOffset, setOffset
 * and animateBack treat a null view as offset 0 or as nothing to do.
 */
package com.solvilix.ui.cview.slidelayout.helper;

import android.view.View;

/**
 * SlideLayout 里一层的纵向偏移 (translationY) 和它的动画
 */
public class SlideAnimator {

    private static final SlideAnimator INSTANCE = new SlideAnimator();

    public static SlideAnimator getInstance() {
        return INSTANCE;
    }

    public float getOffset(View view) {
        return view == null ? 0 : view.getTranslationY();
    }

    public void setOffset(View view, float offset) {
        if (view != null) {
            view.setTranslationY(offset);
        }
    }

    public void animateTo(View view, float offset, int duration, final AnimationEndListener listener) {
        // withEndAction runs only when the animation ends without being canceled, so listener is
        // not called for a canceled animation.
        view.animate().translationY(offset).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }).start();
    }

    public void animateFrom(View view, float from, float to, int duration, AnimationEndListener listener) {
        // Jumping to from first makes the animation start there, whatever the current offset.
        view.setTranslationY(from);
        animateTo(view, to, duration, listener);
    }

    public void animateBack(View view, int duration) {
        if (view != null) {
            animateTo(view, 0, duration, null);
        }
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
