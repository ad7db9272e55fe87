/*
 * Draws a circular check-in ring. A full track circle fills the padded area, and a second arc from
 * the top covers the share of days not yet checked. The total day count is centered in the ring,
 * with the label "总天数" beneath it. setAllDays and setCheckedDays store the counts and request a
 * redraw. The paints are only set up in the two-argument constructor, the one used when inflating
 * from XML.
 */
package com.solvilix.community.plan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.res.R;
import com.solvilix.community.util.FontUtils;
import com.solvilix.util.ColorResolver;

/**
 * 打卡的圆形进度条
 *
 */
public class PlanCheckinArcView extends View {

    /**
     * Track and progress use the same stroke width, so the progress arc exactly covers the track
     * where it is drawn. The track uses the base green and the progress arc a fixed opaque color.
     */
    private Paint trackPaint;
    private Paint progressPaint;
    private Paint labelPaint;
    private Paint daysPaint;

    // 总天数，已打卡天数
    private int allDays;
    /**
     * Both counts start at 0 and change only through the setters below.
     */
    private int checkedDays;

    public PlanCheckinArcView(Context context) {
        super(context);
    }

    public PlanCheckinArcView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        int color = ColorResolver.getColor(getContext(), R.color.base_green);
        float width = getResources().getDimension(R.dimen.width2);
        float size = getResources().getDimension(R.dimen.textsize45);
        float size2 = getResources().getDimension(R.dimen.textsize12);

        //轨道
        trackPaint = new Paint();
        progressPaint = new Paint();
        daysPaint = new Paint();
        labelPaint = new Paint();

        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(color);
        trackPaint.setStrokeWidth(width);


        //打卡时块的颜色
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(0xff8dcbba);
        progressPaint.setStrokeWidth(width);

        //打卡圆圈中间的数字
        daysPaint.setAntiAlias(true);
        daysPaint.setColor(color);
        daysPaint.setTextSize(size);
        Typeface mediaFont = FontUtils.getTypeface(getContext(),"012-CAI978.ttf");
        daysPaint.setTypeface(mediaFont);

        //圆圈下面的文字：总天数
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(0xff999999);
        labelPaint.setTextSize(size2);
    }

    public PlanCheckinArcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int padLeft = getPaddingLeft();
        int padRight = getPaddingRight();
        int padupon = getPaddingTop();
        int padbottom = getPaddingBottom();

        // The ring fills the padded area, so a non-square view gives an oval.
        RectF pazhenRectF = new RectF();
        pazhenRectF.left = padLeft;
        pazhenRectF.top = padupon;
        pazhenRectF.right = getWidth() - padRight;
        pazhenRectF.bottom = getHeight() - padbottom;
        canvas.drawArc(pazhenRectF, 0, 360, false, trackPaint);

        // Android measures angles clockwise from three o'clock, so 270 is the top, and a positive
        // sweep runs clockwise from there.
        float startAngle = 270;
        // Integer arithmetic runs before the float assignment, so the sweep is whole degrees. For
        // example, allDays 30 and checkedDays 10 gives 360*20/30 = 240. If allDays is 0, the
        // sweep is 0, and allDays defaults to 0 until setAllDays is called.
        float sweepAngle = allDays == 0 ? 0 : 360 * (allDays - checkedDays) / allDays;

        canvas.drawArc(pazhenRectF, startAngle, sweepAngle, false, progressPaint);

        float daysWidth = daysPaint.measureText(String.valueOf(allDays));
        Paint.FontMetrics fo = daysPaint.getFontMetrics();
        float ascent = fo.descent - fo.ascent;
        // Centers the number horizontally. The baseline sits half the text height below the ring's
        // center, lifted by padding7.
        float x = (pazhenRectF.centerX() - daysWidth / 2);
        float padding = getResources().getDimension(R.dimen.padding7);
        float y = (int) (pazhenRectF.centerY() + (ascent / 2) - padding);
        canvas.drawText(String.valueOf(allDays), (int) x, (int) y, daysPaint);

        float labelWidth = labelPaint.measureText("总天数");
        Paint.FontMetrics lfo = labelPaint.getFontMetrics();
        float lascent = lfo.descent - lfo.ascent;
        // Centers the label across the ring's width. Its baseline is one label height plus
        // padding3 below the number's baseline.
        float lx = pazhenRectF.left + (pazhenRectF.right - pazhenRectF.left - labelWidth) / 2;
        float ly = y + lascent + getResources().getDimension(R.dimen.padding3);
        canvas.drawText("总天数", (int) lx, (int) ly, labelPaint);
    }

    /**
     * The value is not range-checked; the next onDraw uses whatever was set.
     */
    public void setAllDays(int days) {
        allDays = days;
        invalidate();
    }

    public void setCheckedDays(int days) {
        checkedDays = days;
        invalidate();
    }
}
