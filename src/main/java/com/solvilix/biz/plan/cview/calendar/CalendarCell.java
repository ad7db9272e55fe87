/*
 * Holds one day's number and the rectangle it occupies. It draws the number centred in that
 * rectangle and answers hit tests against the same bounds.
 */
package com.solvilix.biz.plan.cview.calendar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One day of the calendar: its number centred in its bounds; subclasses draw their mark behind it.
 */
class CalendarCell {

    protected final Rect bounds;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
    private final int day;

    CalendarCell(int day, Rect bounds, float textSize) {
        this.day = day;
        this.bounds = bounds;
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void draw(Canvas canvas) {
        // Ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically; e.g. ascent -30 and descent 8 put the baseline 11 below the cell centre.
        float baseline = bounds.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2;
        canvas.drawText(String.valueOf(day), bounds.exactCenterX(), baseline, textPaint);
    }

    public boolean contains(int x, int y) {
        return bounds.contains(x, y);
    }

    public int getDay() {
        return day;
    }
}
