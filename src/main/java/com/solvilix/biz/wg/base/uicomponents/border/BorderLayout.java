/*
 * Draws a one-density-pixel rectangle border over a FrameLayout's children. The paint starts
 * transparent, so nothing shows until setBorderColor sets a color and redraws the view.
 */
package com.solvilix.biz.wg.base.uicomponents.border;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout with a border line around its edge, in the color setBorderColor gives.
 */
public class BorderLayout extends FrameLayout {
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BorderLayout(Context context) {
        this(context, null);
    }

    public BorderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BorderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // One dp in pixels: density 3 gives a 3 px line.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.TRANSPARENT);
        setWillNotDraw(false);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the border lies on top of them.
        super.dispatchDraw(canvas);
        // A stroke is centred on its path, so the rect is inset by half the width: with width 3 it
        // runs from 1.5 to width minus 1.5, and the whole line stays inside the view.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
    }
}
