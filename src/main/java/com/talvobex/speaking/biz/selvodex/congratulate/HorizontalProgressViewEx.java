/*
 * Draws a capsule-shaped horizontal progress bar. The whole padded area is painted as a rounded
 * track, and a rounded fill of the same height is painted over it, with its width scaled by
 * progress divided by maxProgress. Both setters store their value and request a redraw.
 */
package com.talvobex.speaking.biz.selvodex.congratulate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;

public class HorizontalProgressViewEx extends View {

    private final int progressColor;
    private final int backgroundColor;
    private float progress = 0;
    private float maxProgress = 100;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The padded content rectangle, recomputed in onSizeChanged; it stays empty until the first
     * layout.
     */
    private final RectF bounds = new RectF();

    public HorizontalProgressViewEx(Context context) {
        this(context, null);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(backgroundColor);
        // A corner radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(bounds, bounds.height() / 2, bounds.height() / 2, paint);

        // Skips the fill when the maximum is zero, which avoids dividing by zero, so only the
        // track is drawn.
        if (maxProgress == 0) {
            return;
        }
        // Example: progress 30 with max 120 on a 200 px wide track gives f = 0.25, a fill 50 px
        // wide.
        float f = progress / maxProgress;
        paint.setColor(progressColor);
        canvas.drawRoundRect(bounds.left, bounds.top, bounds.left + bounds.width() * f, bounds.bottom,
                bounds.height() / 2, bounds.height() / 2, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(
                getPaddingLeft(), getPaddingTop(),
                w - getPaddingRight(), h - getPaddingBottom()
        );
    }

    public void setMaxProgress(float maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public HorizontalProgressViewEx(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Both colors are resolved once, from the context passed at construction.
        this.progressColor = ContextCompat.getColor(context, R.color.color_14cca7_14b191);
        this.backgroundColor = ContextCompat.getColor(context, R.color.color_f2f2f2_1affffff);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(1f);
        paint.setStyle(Paint.Style.FILL);
    }
}
