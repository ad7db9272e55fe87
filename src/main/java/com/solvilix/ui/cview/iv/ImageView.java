/*
 * Extends the platform ImageView with two options. A positive ratio sets the measured height to
 * width times ratio after the normal measure, and roundAsCircle clips all later drawing to the
 * largest circle centered in the view.
 */
package com.solvilix.ui.cview.iv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * ImageView whose height may follow its width (ratio = height / width) and whose drawing may be
 * clipped to a circle.
 */
public class ImageView extends android.widget.ImageView {
    private float ratio;
    private boolean circle;
    private final Path clipPath = new Path();

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void roundAsCircle() {
        circle = true;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A ratio of 0 or less keeps the normal height. Example: a measured width of 300 px with
        // ratio 0.75 gives a height of 225 px.
        if (ratio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, Math.round(width * ratio));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!circle) {
            super.onDraw(canvas);
            return;
        }
        int save = canvas.save();
        clipPath.reset();
        // The radius is half the shorter side, so a 200 by 100 view clips to a circle of radius 50
        // at its center.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count drops the clip, so anything drawn after this view is not
        // clipped.
        canvas.restoreToCount(save);
    }
}
