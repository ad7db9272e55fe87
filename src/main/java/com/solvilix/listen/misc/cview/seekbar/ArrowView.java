/*
 * Draws a small filled triangle pointing down, 12dp wide and 7dp tall, in a colour set through
 * setColor.
 */
package com.solvilix.listen.misc.cview.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import util.DensityUtils;

public class ArrowView extends View {
    /**
     * Pixel sizes converted from dp at construction; onMeasure reports them whatever the parent's
     * constraints are.
     */
    private final int width;
    private final int height;
    private final Path path;
    private final Paint paint;

    public ArrowView(Context context) {
        this(context, null);
    }

    public ArrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    /**
     * Package-private, so only this seekbar package recolours the arrow; invalidate redraws it
     * with the new colour.
     */
    void setColor(int color) {
        this.paint.setColor(color);
        invalidate();
    }

    public ArrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        width = DensityUtils.dpToPx(context, 12.0F);
        height = DensityUtils.dpToPx(context, 7.0F);
        path = new Path();
        // The path runs from the top-left corner to the top-right corner and then to the bottom
        // centre, giving a triangle whose tip points down.
        path.moveTo(0F, 0F);
        path.lineTo(width, 0F);
        path.lineTo(width / 2F, height);
        path.close();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1.0F);
    }
}
