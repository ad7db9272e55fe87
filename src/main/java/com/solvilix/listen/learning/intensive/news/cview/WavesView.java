/*
 * Shows a sound-wave strip that scrolls sideways in an endless loop, built from three stretched
 * image views stacked in a frame. Scrolling needs the measured width, so the first setAnimating
 * call waits for a global layout pass. That pass builds one shared ValueAnimator and then applies
 * the start or stop request. Later calls just start or cancel that animator.
 */
package com.solvilix.listen.learning.intensive.news.cview;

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

import com.solvilix.listen.R;

/**
 * 自定义WavesView是用imageview进行声音波形显示
 */
public class WavesView extends FrameLayout {
    private ValueAnimator animator;
    public WavesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // FIT_XY stretches each image to fill the frame, so each spans exactly one view width,
        // which the animator's offsets rely on.
        ImageView firstIv = new ImageView(context);
        firstIv.setScaleType(ImageView.ScaleType.FIT_XY);
        firstIv.setImageResource(R.drawable.image_wave_first);
        addView(firstIv);

        ImageView secondIv = new ImageView(context);
        secondIv.setScaleType(ImageView.ScaleType.FIT_XY);
        secondIv.setImageResource(R.drawable.image_wave_sencond);
        // Only the first image shows until the animation starts. onAnimationStart makes the other
        // two visible, and cancel does not hide them again.
        secondIv.setVisibility(INVISIBLE);
        addView(secondIv);

        ImageView thirdIv = new ImageView(context);
        thirdIv.setScaleType(ImageView.ScaleType.FIT_XY);
        // The third child reuses the first image. When the loop restarts, the first image then
        // takes over position 0 from an identical third image, so no jump shows.
        thirdIv.setImageResource(R.drawable.image_wave_first);
        thirdIv.setVisibility(INVISIBLE);
        addView(thirdIv);

    }

    @Override
    public boolean isInEditMode() {
        return false;
    }



    public void setAnimating(final boolean animating) {
        if (animator == null) {
            getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself at once, so this setup runs for a single
                            // layout pass.
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            // Another pending listener has already built the animator, so only
                            // this call's start or stop request is left to apply.
                            if (animator != null) {
                                setAnimating(animating);
                                return;
                            }
                            final View view1 = getChildAt(0);
                            final View view2 = getChildAt(1);
                            final View view3 = getChildAt(2);
                            final int measuredWidth = getMeasuredWidth();
                            // The children sit one width apart and the whole group moves right by
                            // two widths every 3000 ms. Example with width 300: at value 0 the
                            // offsets are 0, -300 and -600; at 300 they are 300, 0 and -300; at
                            // 600 the third image sits at 0.
                            animator = ValueAnimator.ofInt(0, 2 * measuredWidth);
                            animator.setInterpolator(new LinearInterpolator());
                            animator.setDuration(3000);
                            animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationStart(Animator animation) {
                                    view1.setVisibility(View.VISIBLE);
                                    view2.setVisibility(View.VISIBLE);
                                    view3.setVisibility(View.VISIBLE);
                                }

                            });
                            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    int value = (int) animation.getAnimatedValue();
                                    view1.setTranslationX(value);
                                    view2.setTranslationX(value - measuredWidth);
                                    view3.setTranslationX(value - 2 * measuredWidth);
                                }
                            });
                            animator.setRepeatCount(ValueAnimator.INFINITE);
                            animator.setRepeatMode(ValueAnimator.RESTART);
                            // Re-enters with the animator now set, so the requested start or
                            // cancel is applied. Calls made before the first layout each add
                            // another listener; later ones reuse the animator built by the first.
                            setAnimating(animating);
                        }
                    });
        } else {
            if (animating) {
                animator.start();
            } else {
                animator.cancel();
            }
        }
    }

}
