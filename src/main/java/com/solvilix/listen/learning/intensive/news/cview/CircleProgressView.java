/*
 * Draws a filled pie wedge that grows clockwise from twelve o'clock in proportion to progress over
 * max, sized to the view's measured bounds. onMeasure rebuilds the bounds rectangle each time and
 * onDraw reads it, so drawing relies on a measure pass having run first.
 */
package com.solvilix.listen.learning.intensive.news.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.listen.R;

/**
 * 圆形进度条
 */
public class CircleProgressView extends View {
    private int progress;

    private int max = 100;

    private Paint progressPaint;

    private RectF progressRect;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(context.getResources().getColor(R.color.color_dec_green));
        progressPaint.setStyle(Paint.Style.FILL);
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // A zero max would divide by zero, so that case fills the whole circle instead. Example:
        // progress 30 of max 120 gives 0.25 × 360, a 90° wedge from the top to three o'clock.
        if (max != 0) {
            canvas.drawArc(progressRect, -90, 1.0f * progress / max * 360, true, progressPaint);
        } else {
            //如果最大值为零，默认为全满，全部背景色填充
            canvas.drawArc(progressRect, -90, 360, false, progressPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        progressRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /**
     * The view does not redraw here; the new max shows at the next redraw, such as the one
     * setProgress triggers.
     */
    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public boolean isInEditMode() {
        return false;
    }
}
