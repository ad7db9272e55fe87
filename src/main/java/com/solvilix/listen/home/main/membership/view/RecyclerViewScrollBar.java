/*
 * Draws a horizontal scroll indicator: a rounded track across the whole view, with a rounded thumb
 * on top. setScroll stores two width fractions and invalidates, and onDraw turns those fractions
 * into pixel positions. When progress reaches 1, nothing is drawn at all, so the indicator
 * disappears.
 */
package com.solvilix.listen.home.main.membership.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;

public class RecyclerViewScrollBar extends View {

    /**
     * Used as both corner radii for the track and the thumb. The dimension is truncated to an int.
     */
    private final int radius = (int) getContext().getResources().getDimension(R.dimen.width2);

    private Paint trackPaint;   // 滑动条背景绘制画笔
    private Paint thumbPaint;   // 滑动点绘制画笔
    private float progress; // 展示部分占比
    private float offset;   // 滑动点位置

    public RecyclerViewScrollBar(Context context) {
        this(context, null);
    }

    public RecyclerViewScrollBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewScrollBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_f0f0f0));
        trackPaint.setStyle(Paint.Style.FILL);

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_ddb778));
        thumbPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Both values are fractions of the view width. Calling invalidate queues a redraw that uses
     * the new values.
     */
    public void setScroll(float progress, float offset) {
        this.progress = progress;
        this.offset = offset;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is skipped as well, so the view stays blank rather than showing an empty bar.
        if (progress >= 1) {
            return;
        }
        final int w = getWidth(), h = getHeight();
        canvas.drawRoundRect(0, 0, w, h, radius, radius, trackPaint);
        // Example: with width 400, progress 0.25 and offset 0.5, start is 200 and right is 100.
        // The thumb therefore spans from 200 to 300.
        int right = (int) (getWidth() * progress),
            start = (int) (offset * w);
        canvas.drawRoundRect(start, 0, start + right, h, radius, radius, thumbPaint);
    }
}
