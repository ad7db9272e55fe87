/*
 * Shows a horizontally scrolling wave made of three full-size images stacked in a FrameLayout,
 * with only the first one visible at rest. setAnimating builds, on first use, an endlessly
 * repeating 3-second linear animator once a layout pass has given the view its width. The animator
 * moves all three images together, each offset by one view width, so they tile across the screen
 * as they slide. A call made before the animator exists registers a one-shot layout listener,
 * which builds the animator and then replays the requested start or stop.
 */
package com.solvilix.listen.learning.news.cview;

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

public class WavesView extends FrameLayout {
    private ValueAnimator animator;

    public WavesView(Context context, AttributeSet attrs) {
        super(context, attrs);

        ImageView first = new ImageView(context);
        first.setScaleType(ImageView.ScaleType.FIT_XY);
        first.setImageResource(R.drawable.image_wave_first);
        addView(first);

        ImageView second = new ImageView(context);
        second.setScaleType(ImageView.ScaleType.FIT_XY);
        second.setImageResource(R.drawable.image_wave_sencond);
        // At rest all three images share translation 0 and sit on top of each other. The second
        // and third stay hidden until the animation starts and spreads them out.
        second.setVisibility(View.INVISIBLE);
        addView(second);

        ImageView third = new ImageView(context);
        third.setScaleType(ImageView.ScaleType.FIT_XY);
        third.setImageResource(R.drawable.image_wave_first);
        third.setVisibility(View.INVISIBLE);
        addView(third);
    }

    @Override
    public boolean isInEditMode() {
        return false;
    }

    public void setAnimating(final boolean animating) {
        // The animation distance depends on the measured width, so creating the animator waits for
        // a layout pass.
        if (animator == null) {
            // 等布局完成、宽度已知后再创建动画
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself so it runs only once.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Several calls before layout each add a listener, and the first one to run
                    // builds the animator. Later ones just apply their own start or stop request.
                    if (animator != null) {
                        setAnimating(animating);
                        return;
                    }
                    final View first = getChildAt(0);
                    final View second = getChildAt(1);
                    final View third = getChildAt(2);
                    // The width is captured once here. A later resize does not change the
                    // animation distance.
                    final int width = getMeasuredWidth();
                    // The value runs from 0 to twice the width. For a width of 300, value 0 places
                    // the images at 0, -300 and -600. Value 450 places them at 450, 150 and -150,
                    // so the second and third images fill the screen between them.
                    animator = ValueAnimator.ofInt(0, width * 2);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.setDuration(3000);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            // The images only become visible once the animation runs. Cancelling
                            // later does not hide them again.
                            first.setVisibility(View.VISIBLE);
                            second.setVisibility(View.VISIBLE);
                            third.setVisibility(View.VISIBLE);
                        }
                    });
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int value = (Integer) animation.getAnimatedValue();
                            first.setTranslationX(value);
                            second.setTranslationX(value - width);
                            third.setTranslationX(value - width * 2);
                        }
                    });
                    animator.setRepeatCount(ValueAnimator.INFINITE);
                    animator.setRepeatMode(ValueAnimator.RESTART);
                    // The animator now exists, so this call takes the start or cancel branch
                    // below.
                    setAnimating(animating);
                }
            });
        } else {
            if (animating) {
                animator.start();
            } else {
                // cancel stops the images at their current offsets rather than resetting them to
                // 0.
                animator.cancel();
            }
        }
    }

}
