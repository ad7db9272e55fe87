/*
 * Draws three stacked wave images that scroll sideways in an endless loop while an animating flag
 * is set. The animator is built once, at the first global layout, from the width measured then;
 * until it exists, setAnimating only records the flag. Attaching restarts the animator when the
 * flag is set and detaching cancels it, and each frame shifts the three images so they stay one
 * width apart.
 */
package com.solvilix.biz.exam.assistant.main.listening.cview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvilix.biz.exam.assistant.R;

public class WavesView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    private ValueAnimator animator;
    /**
     * Requested state; it survives detach and is applied when the animator is created or the view
     * is attached again.
     */
    private boolean animating;

    public WavesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView waves1 = new ImageView(context);
        waves1.setScaleType(ImageView.ScaleType.FIT_XY);
        waves1.setImageResource(R.drawable.biz_exam_icon_listening_mock_wave_1);
        addView(waves1);
        ImageView waves2 = new ImageView(context);
        waves2.setScaleType(ImageView.ScaleType.FIT_XY);
        waves2.setImageResource(R.drawable.biz_exam_icon_listening_mock_wave_2);
        // The second and third waves stay hidden until the animation starts, so a still view shows
        // only the first.
        waves2.setVisibility(View.INVISIBLE);
        addView(waves2);
        ImageView waves3 = new ImageView(context);
        waves3.setScaleType(ImageView.ScaleType.FIT_XY);
        waves3.setImageResource(R.drawable.biz_exam_icon_listening_mock_wave_1);
        waves3.setVisibility(View.INVISIBLE);
        addView(waves3);
        // The width is known only after layout, so the animator is created in onGlobalLayout
        // rather than here.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
        final ValueAnimator animator = this.animator;
        if (animator == null) {
            return;
        }
        if (animating) {
            this.animator.start();
        } else {
            this.animator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator != null && animating) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onGlobalLayout() {
        // Removed at once so the animator is built a single time; later size changes keep the
        // width captured here, and a width of 0 leaves every translation at 0.
        getViewTreeObserver().removeGlobalOnLayoutListener(this);
        final View wave1 = getChildAt(0);
        final View wave2 = getChildAt(1);
        final View wave3 = getChildAt(2);
        final int measuredWidth = getMeasuredWidth();
        animator = ValueAnimator.ofInt(0, measuredWidth * 2);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(5000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                wave1.setVisibility(View.VISIBLE);
                wave2.setVisibility(View.VISIBLE);
                wave3.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animating) {
                    // The waves sit one width apart. With width 300, x=0 puts them at 0, -300 and
                    // -600, and x=600 puts them at 600, 300 and 0, so the third wave, which uses
                    // the same image as the first, ends where the first began and the restart
                    // looks continuous.
                    final int x = (int) animation.getAnimatedValue();
                    wave1.setTranslationX(x);
                    wave2.setTranslationX(x - measuredWidth);
                    wave3.setTranslationX(x - measuredWidth * 2);
                }
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // Applies any setAnimating call made before the animator existed.
        setAnimating(animating);
    }
}
