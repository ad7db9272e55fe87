/*
 * A FrameLayout with a machine image, two gear images that spin in opposite directions without
 * end, and a bar that fills upward inside a fixed region as progress goes from 0 to maxProgress.
 * initAttributes builds the children, paint and animators. onMeasure turns fixed fractions of the
 * measured size into the bar region and gear speeds, onLayout places the gears, and onDraw paints
 * the bar beneath the children.
 */
package com.solvilix.biz.checkin.cview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvilix.biz.checkin.R;

/**
 * 补打卡时光机view.
 */
public class TimeMachineView extends FrameLayout{
    /**
     * Added first, so the gears draw over it; setEnable swaps its image and onLayout puts it at
     * the top-left at its measured size.
     */
    private ImageView machineIcon;

    private ImageView leftGear;
    private ValueAnimator leftRotation;

    private ImageView rightGear;
    private ValueAnimator rightRotation;

    /**
     * Bar region in pixels, fixed fractions of the measured size set in onMeasure; all 0 before
     * the first measure.
     */
    private float rectLeft;
    private float rectTop;
    private float rectRight;
    private float rectBottom;
    /**
     * At progress 1 the bar is exactly this tall, and at maxProgress - 1 it stops this far below
     * rectTop.
     */
    private float padding;

    private int progress;
    /**
     * The region height minus two paddings, split into maxProgress - 2 steps.
     */
    private float stepHeight;
    private int maxProgress = 21;

    private Paint fillPaint;
    private RectF progressRect = new RectF();

    /**
     * Separate from View's own enabled state; it only picks the icon and bar color.
     */
    private boolean enabled;

    public TimeMachineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs, defStyleAttr);
    }

    public TimeMachineView(Context context) {
        this(context, null);
    }

    public TimeMachineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = null;
        try {
            Context context = getContext();
            a = context.obtainStyledAttributes(attrs, R.styleable.biz_checkin_TimeMachineView, defStyleAttr, 0);

            fillPaint = new Paint();

            machineIcon = new ImageView(context);
            addView(machineIcon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            enabled = a.getBoolean(R.styleable.biz_checkin_TimeMachineView_biz_checkin_enable, false);
            // setEnable uses only machineIcon and fillPaint, both created above, so it may run
            // before the gears exist.
            setEnable(enabled);

            setWillNotDraw(false);

            leftGear = new ImageView(context);
            leftGear.setImageResource(R.drawable.biz_checkin_ic_gear_lhs);
            addView(leftGear, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            rightGear = new ImageView(context);
            rightGear.setImageResource(R.drawable.biz_checkin_ic_gear_rhs);
            addView(rightGear, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // Runs before measuring, so every rect bound is still 0 and the rect is empty until
            // onMeasure or setProgress recomputes it.
            updateProgressRect();
            initAnimators();
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    /**
     * Both animators are linear and repeat forever: the left gear goes 0 to 360 degrees
     * (clockwise), the right 360 to 0, so they turn against each other. onMeasure sets their
     * durations.
     */
    private void initAnimators() {
        leftRotation = ValueAnimator.ofFloat(0, 360f);
        leftRotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                leftGear.setRotation(value);
            }
        });
        leftRotation.setInterpolator(new LinearInterpolator());
        leftRotation.setRepeatCount(ValueAnimator.INFINITE);

        rightRotation = ValueAnimator.ofFloat(360, 0);
        rightRotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                rightGear.setRotation(value);
            }
        });
        rightRotation.setInterpolator(new LinearInterpolator());
        rightRotation.setRepeatCount(ValueAnimator.INFINITE);

        // Started from a posted runnable; onAttachedToWindow also starts any not yet started, and
        // onDetachedFromWindow cancels both.
        post(new Runnable() {
            @Override
            public void run() {
                leftRotation.start();
                rightRotation.start();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float viewWidth = getMeasuredWidth();
        float viewHeight = getMeasuredHeight();

        rectLeft = 0.41018388f * viewWidth;
        rectTop = 0.2291372f * viewHeight;
        rectRight = 0.446959f * viewWidth;
        rectBottom = 0.50353605f * viewHeight;

        // super.onMeasure has already measured the gears. Widths 90 and 60 give 1.5, so the left
        // gear takes 4500 ms per turn against the right's 3000 ms.
        float gearRatio = leftGear.getMeasuredWidth() * 1.0f / rightGear.getMeasuredWidth();

        padding = 0.019858155f * viewHeight;
        // Example, height 700: rectTop 160.4, rectBottom 352.5, padding 13.9, so stepHeight =
        // (352.5 - 160.4 - 27.8) / 19 ≈ 8.65.
        stepHeight = (rectBottom - rectTop - padding * 2) / (maxProgress - 2);

        // Centered pivots make each gear spin in place.
        leftGear.setPivotX(leftGear.getMeasuredWidth()/2.0f);
        leftGear.setPivotY(leftGear.getMeasuredHeight()/2.0f);
        rightGear.setPivotX(rightGear.getMeasuredWidth()/2.0f);
        rightGear.setPivotY(rightGear.getMeasuredHeight()/2.0f);

        leftRotation.setDuration((long) (gearRatio * 3000));
        rightRotation.setDuration(3000);

        updateProgressRect();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!leftRotation.isStarted()) {
            leftRotation.start();
        }
        if (!rightRotation.isStarted()) {
            rightRotation.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        leftRotation.cancel();
        rightRotation.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With an unchanged frame the children keep their earlier positions.
        if (!changed) {
            return;
        }

        int viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();

        // Each gear is centered on a fixed fraction of the view size using integer half sizes; the
        // remaining child goes to the top-left.
        float leftGearX = 0.10466761f * viewWidth;
        float leftGearY = 0.8978723f * viewHeight;

        float rightGearX = 0.21216407f * viewWidth;
        float rightGearY = 0.91347516f * viewHeight;

        for (int i=0; i<getChildCount(); i++) {
            View view = getChildAt(i);
            int halfViewWidth = view.getMeasuredWidth()/2;
            int halfViewHeight = view.getMeasuredHeight()/2;
            if (view == leftGear) {
                view.layout((int) (leftGearX - halfViewWidth), (int) (leftGearY - halfViewHeight),
                        (int) (leftGearX + halfViewWidth), (int) (leftGearY + halfViewHeight));
            } else if (view == rightGear) {
                view.layout((int) (rightGearX - halfViewWidth), (int) (rightGearY - halfViewHeight),
                        (int) (rightGearX + halfViewWidth), (int) (rightGearY + halfViewHeight));
            } else {
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Children are dispatched after onDraw, so the bar lies beneath the machine image and
        // gears.
        canvas.drawRect(progressRect, fillPaint);
        super.onDraw(canvas);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamps the value: 30 becomes 21 and -3 becomes 0.
     */
    public void setProgress(int progress) {
        if (progress > maxProgress) {
            progress = maxProgress;
        } else if (progress < 0) {
            progress = 0;
        }
        this.progress = progress;

        updateProgressRect();
        invalidate();
    }

    /**
     * A progress of 0 gives an empty rect, and maxProgress fills the whole region. In between, the
     * top is rectBottom - padding - (progress - 1) * stepHeight; with the numbers above, 1 gives
     * 338.6 and 20 gives 174.3 (rectTop + padding), before 21 jumps to rectTop.
     */
    private void updateProgressRect() {
        if (progress == 0) {
            progressRect.set(rectLeft, rectTop, rectLeft, rectTop);
        } else if (progress == maxProgress) {
            progressRect.set(rectLeft, rectTop, rectRight, rectBottom);
        } else {
            progressRect.set(rectLeft, rectBottom - padding - (progress-1) * stepHeight,
                    rectRight, rectBottom);
        }
    }

    /**
     * Sets the icon and bar color from the flag and redraws; progress stays as it was.
     */
    public void setEnable(boolean enabled) {
        this.enabled = enabled;

        Resources res = getResources();
        machineIcon.setImageResource(this.enabled
                ? R.drawable.biz_checkin_ic_machine_enable
                : R.drawable.biz_checkin_ic_machine_disable);

        int rectColor = res.getColor(this.enabled
                ? R.color.biz_checkin_color_ce5_green
                : R.color.biz_checkin_color_bbc_gray);
        fillPaint.setColor(rectColor);

        invalidate();
    }
}
