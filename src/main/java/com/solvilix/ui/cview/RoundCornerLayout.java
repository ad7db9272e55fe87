/*
 * Paints a filled rounded rectangle in a configurable colour behind a FrameLayout's content, with
 * the corner radius equal to half the view height, so the ends are fully round. The bounds come
 * from onSizeChanged, and setCornerColor updates the paint and redraws.
 */
package com.solvilix.ui.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class RoundCornerLayout extends FrameLayout {
    private RectF bounds = new RectF();
    private Paint paint = new Paint();
    private int cornerColor;

    public RoundCornerLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundCornerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.cview_RoundCornerLayout);
        cornerColor = ta.getColor(R.styleable.cview_RoundCornerLayout_cview_roundCornerColor, Color.LTGRAY);
        ta.recycle();

        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cornerColor);

        // FrameLayout skips onDraw by default; clearing this flag lets the rounded shape be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shape spans the whole view, so it is rebuilt whenever the size changes.
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public void setCornerColor(int cornerColor) {
        this.cornerColor = cornerColor;
        paint.setColor(this.cornerColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = bounds.height() / 2;
        // For a 40 pixel tall view the radius is 20; drawing happens before super.onDraw and
        // before the children, so the shape lies underneath them.
        canvas.drawRoundRect(bounds, radius, radius, paint);
        super.onDraw(canvas);
    }
}
