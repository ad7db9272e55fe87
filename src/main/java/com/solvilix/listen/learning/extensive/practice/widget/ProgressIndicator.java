/*
 * Custom view that draws a count indicator from totalCount and progress. A total of one or less
 * draws nothing, and more than seven draws a single icon at the left edge. A total of two to seven
 * draws a row of circles: the first progress circles use the active paint and the rest use the
 * inactive one. Each setter stores its value and calls invalidate to redraw.
 */
package com.solvilix.listen.learning.extensive.practice.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;

public class ProgressIndicator extends View {

    private final Paint activePaint;
    private final Paint inactivePaint;
    private final float circleRadius;
    private final float circleGap;
    private final Bitmap iconBitmap;
    private int totalCount = 1;
    private int progress = 0;

    public ProgressIndicator(Context context) {
        this(context, null);
    }

    public ProgressIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 圆圈半径
        circleRadius = getResources().getDimension(R.dimen.width3) / 2;
        // 圆圈间距
        circleGap = getResources().getDimension(R.dimen.padding5) / 2;
        iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_listen_practice_play_times_unlimited);
        initPaints();
    }

    private void initPaints() {
        activePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_28bea0));
        inactivePaint.setColor(ContextCompat.getColor(getContext(), R.color.color_3328bea0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerY = getHeight() / 2;
        if (totalCount <= 1) {
        } else if (totalCount > 7) {
            int bitmapHeight = iconBitmap.getHeight();
            // The icon is centered vertically using integer halves of the view height and the
            // bitmap height.
            canvas.drawBitmap(iconBitmap, 0f, centerY - bitmapHeight / 2, activePaint);
        } else {
            for (int i = 0; i < totalCount; i++) {
                // Each circle spans 2r and is followed by a gap, so circle i is centered at r +
                // i(2r + gap). With r = 3 px and gap = 2 px, the centers fall at 3, 11 and 19.
                float centerX = 2f * circleRadius * i + circleGap * i + circleRadius;
                if (i < progress) {
                    canvas.drawCircle(centerX, centerY, circleRadius, activePaint);
                } else {
                    canvas.drawCircle(centerX, centerY, circleRadius, inactivePaint);
                }
            }
        }
    }

    public void setProgress(int progress) {
        // Clamped to totalCount only when set. A later setTotalCount does not clamp again, and a
        // negative value simply fills no circle.
        this.progress = Math.min(progress, totalCount);
        invalidate();
    }

    /**
     * The value is not checked: 0 or 1 draws nothing, and 8 or more switches to the icon.
     */
    public void setTotalCount(int total) {
        this.totalCount = total;
        invalidate();
    }

}
