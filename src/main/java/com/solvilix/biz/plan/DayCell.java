package com.solvilix.biz.plan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One day of the plan's calendar: its number centred in its cell; a marked day draws a circle
 * behind it with markPaint (filled or outlined, as the subclass sets it).
 */
public class DayCell {

    protected final int dayOfMonth;
    protected final Rect rect;
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    protected final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean marked;

    public DayCell(int dayOfMonth, Rect rect, float textSize) {
        this(dayOfMonth, rect, textSize, false);
    }

    public DayCell(int dayOfMonth, Rect rect, float textSize, boolean marked) {
        this.dayOfMonth = dayOfMonth;
        this.rect = rect;
        this.marked = marked;
        labelPaint.setTextSize(textSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void draw(Canvas canvas) {
        if (marked) {
            float radius = Math.min(rect.width(), rect.height()) / 2f - markPaint.getStrokeWidth();
            canvas.drawCircle(rect.exactCenterX(), rect.exactCenterY(), radius, markPaint);
        }
        float baseline = rect.exactCenterY() - (labelPaint.ascent() + labelPaint.descent()) / 2;
        canvas.drawText(String.valueOf(dayOfMonth), rect.exactCenterX(), baseline, labelPaint);
    }
}
