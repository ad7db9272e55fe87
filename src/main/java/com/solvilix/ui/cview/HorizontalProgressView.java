/*
 * Draws a pill-shaped bar inside the padding: a track across the full width, then a filled round
 * rectangle from the left edge whose width is progress divided by maxProgress, capped at full.
 * Setting either value triggers a redraw.
 */
package com.solvilix.ui.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;

/**
 * Rounded horizontal bar: the filled part shows progress out of maxProgress.
 */
public class HorizontalProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int progress;
    private int maxProgress = 100;

    public HorizontalProgressView(Context context) {
        this(context, null);
    }

    public HorizontalProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.color_f2f2f2));
        progressPaint.setColor(ContextCompat.getColor(context, R.color.color_2ba_green_186_green));
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        // Half the inner height as corner radius makes both ends semicircles.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        // A zero or negative maximum would divide by zero or flip the ratio, and zero progress has
        // nothing to fill, so in these cases only the track shows.
        if (maxProgress <= 0 || progress <= 0) {
            return;
        }
        // Example: progress 30 of 120 gives 0.25, so a 200 px inner width fills 50 px; 150 of 100
        // is capped at 1 and fills the whole track.
        float ratio = Math.min(1f, (float) progress / maxProgress);
        rect.set(left, top, left + (right - left) * ratio, bottom);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }
}
