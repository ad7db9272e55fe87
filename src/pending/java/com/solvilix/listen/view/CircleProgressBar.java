/*
 * Draws one row of small dots, max of them, colouring the first ones in the active colour
 * according to progress read as a percentage. Measuring and size changes both run initDimensions,
 * which copies max into dotCount, sets the dot radius and recomputes the active count that onDraw
 * uses. setMax requests a new layout because the natural width depends on the dot count, while
 * setProgress only redraws.
 */
package com.solvilix.listen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.listen.R;
import com.solvilix.listen.Styleables;
import com.solvilix.util.ColorResolver;
import com.solvilix.util.DimenUtils;

public class CircleProgressBar extends View {
    private int max = 10;
    private int progress;

    private final int activeColor;
    private final int inactiveColor;

    private final int baseRadius;
    private final int gap;

    private float radius;
    private Paint paint;
    private int dotCount;
    private int activeDotCount;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.Styleable.CircleProgressBar);
        // The attribute at index 1 of the styleable sets max, with 20 when absent, so the field's
        // initial 10 is always replaced.
        max = typedArray.getInt(1, 20);

        activeColor = ColorResolver.getColor(context, R.color.base_green);
        inactiveColor = ColorResolver.getColor(context, R.color.base_content_primary_color);
        baseRadius = DimenUtils.dpToPx(context, 2);
        gap = DimenUtils.dpToPx(context, 3);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int gap = this.gap;
        // The natural width reserves a diameter plus one gap per dot, trailing gap included: with
        // a 4px radius, 6px gap, 20 dots and no padding it is (8 + 6) * 20 = 280.
        int maxWidth = (baseRadius * 2 + gap) * max + getPaddingLeft() + getPaddingRight();
        int maxHeight = baseRadius * 2 + getPaddingBottom() + getPaddingTop();

        // Only EXACTLY is honoured; under AT_MOST the natural size is used even if it exceeds the
        // limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth;
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : maxHeight;

        initDimensions();
        setMeasuredDimension(width, height);
    }

    private void initDimensions() {
        // The radius stays baseRadius whatever size the view was given.
        int width = baseRadius;
        // dotCount only takes up a new max here; setMax requests a layout so the next measure
        // brings it in.
        dotCount = max;
        radius = width;
        updateActiveDotCount();
    }

    private void updateActiveDotCount() {
        // Example with 20 dots: progress 5 gives 0.05 * 20 = 1 dot, progress 3 gives 0.6, raised
        // to 1 by the Math.max, and only progress 0 lights none; past 100 the count exceeds
        // dotCount and every dot is active.
        float progressPercent = 1f * progress / 100;
        if (progressPercent == 0) {
            activeDotCount = 0;
        } else {
            activeDotCount = Math.max(1, (int) (progressPercent * dotCount));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        if (w != oldW || h != oldH) {
            initDimensions();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerY = getHeight() / 2;
        float cx = getPaddingLeft() + radius;

        for (int i = 0; i < dotCount; i++) {
            if (i < activeDotCount) {
                paint.setColor(activeColor);
            } else {
                paint.setColor(inactiveColor);
            }
            canvas.drawCircle(cx, centerY, radius, paint);
            cx += radius * 2 + gap;
        }
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        updateActiveDotCount();
        requestLayout();
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        updateActiveDotCount();
        invalidate();
    }
}
