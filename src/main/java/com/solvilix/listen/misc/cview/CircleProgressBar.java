/*
 * Draws a horizontal row of max dots and fills a share of them from the left, reading progress as
 * a percentage. setMax and setProgress update state and request redraws. dotCount and radius only
 * catch up with max in updateSizes, which onMeasure and onSizeChanged call, so a new max shows
 * after the next layout pass.
 */
package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.listen.R;

import util.DensityUtils;

/**
 * 文件描述：轮次状态点
 *
 */
public class CircleProgressBar extends View {
    private final int baseRadius;
    private final int spacing;
    private float radius;
    private int max = 10;
    /**
     * A percentage in 0..100, not a count of dots; updateFilledCount scales it by dotCount.
     */
    private int progress;
    private int filledCount;
    private int dotCount;
    private final int inactiveColor;
    private final int activeColor;

    private Paint paint;

    public CircleProgressBar(Context context) {
        this(context, null);
    }


    private void updateSizes() {
        dotCount = max;
        radius = baseRadius;
        updateFilledCount();
    }

    /**
     * Any nonzero progress fills at least one dot. With 20 dots, progress 12 gives 20 × 0.12 =
     * 2.4, truncated to 2, while progress 1 gives 0.2, truncated to 0 and raised to 1. It uses the
     * current dotCount, so after setMax it still counts against the old max until the next
     * measure.
     */
    private void updateFilledCount() {
        float ratio = 1f * progress / 100;
        if (ratio == 0) {
            filledCount = 0;
        } else {
            filledCount = Math.max(1, (int) (dotCount * ratio));
        }
    }

    public int getProgress() {
        return progress;
    }

    public int getMax() {
        return max;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2;
        // x starts at the center of the first dot, and each step moves one diameter plus the gap,
        // which matches the width onMeasure asks for.
        float x = radius + getPaddingLeft();
        for (int i = 0; i < dotCount; i++) {
            if (i < filledCount) {
                paint.setColor(activeColor);
            } else {
                paint.setColor(inactiveColor);
            }
            canvas.drawCircle(x, cy, radius, paint);
            x += 2 * radius + spacing;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);

        int radius = baseRadius;

        float left = 0, top = 0;
        left += getPaddingLeft();
        top += getPaddingTop();

        // Unless the parent fixes the width, it is the padding plus one diameter and one gap per
        // dot: with a 4 px radius, 6 px spacing and max 20, that is 20 × 14 = 280 px plus padding.
        if (wMode != MeasureSpec.EXACTLY) {
            w = getPaddingLeft() + max * (radius * 2 + spacing) + getPaddingRight();
        }

        if (hMode != MeasureSpec.EXACTLY) {
            h = getPaddingTop() + radius * 2 + getPaddingBottom();
        }

        // Recomputes dotCount from max; setMax requests a layout so this measure takes up a new
        // max.
        updateSizes();
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w != oldw || h != oldh) {
            updateSizes();
            invalidate();
        }
    }



    /**
     * Requests a layout, so the next measure pass brings the measured width and dotCount to the
     * new max.
     */
    public void setMax(int max) {
        this.max = max;
        updateFilledCount();
        requestLayout();
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        updateFilledCount();
        invalidate();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        max = arr.getInt(R.styleable.CircleProgressBar_android_max, 20);
        arr.recycle();
        activeColor = context.getResources().getColor(R.color.color_298_green);
        inactiveColor = context.getResources().getColor(R.color.color_base_text1);
        baseRadius = DensityUtils.dpToPx(context, 2);
        spacing = DensityUtils.dpToPx(context, 3);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

}
