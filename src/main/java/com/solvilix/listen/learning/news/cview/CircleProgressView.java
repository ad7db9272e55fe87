/*
 * Draws a filled pie slice that starts at 12 o'clock and sweeps clockwise by progress/max of a
 * full turn, filling the whole measured view. If max is zero, a full circle is drawn instead. The
 * drawing uses bounds that are rebuilt on each measure pass, so it relies on measuring having run
 * first.
 */
package com.solvilix.listen.learning.news.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.listen.R;

public class CircleProgressView extends View {
    private Paint paint;
    private int progress;
    /**
     * Progress is a fraction of this value. It defaults to a percentage scale.
     */
    private int max = 100;
    private RectF bounds;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getResources().getColor(R.color.color_dec_green));
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The oval fills the whole view. A non-square view gives an elliptical pie.
        bounds = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (max != 0) {
            // The 1f forces float division, so progress 25 with max 100 sweeps 0.25 × 360 = 90
            // degrees, a quarter pie from the top. Integer division would sweep 0 for any progress
            // below max.
            canvas.drawArc(bounds, -90, 360 * (1f * progress / max), true, paint);
        } else {
            canvas.drawArc(bounds, -90, 360, false, paint);
        }
    }

    @Override
    public boolean isInEditMode() {
        return false;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // invalidate schedules a redraw so the new sweep appears.
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }
}
