/*
 * Draws a circular check-in progress ring. It has a full track circle, a progress arc that grows
 * clockwise from the top, the count of checked days in the middle and the label "已完成" beneath it.
 * Callers set the total with setAllDays and the count with setCheckedDays. Then
 * playProgressAnimation animates the arc from zero up to that count over 1.5 seconds, redrawing on
 * each frame.
 */
package com.solvilix.biz.plan.cview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.plan.R;

/**
 * 进度 圆形View
 *
 */
public class PlanCheckinArcView extends View {

    private Paint progressPaint;
    private Paint trackPaint;
    private Paint textPaint;
    private Paint labelPaint;

    /**
     * Current animated value in days, not degrees; onDraw turns it into a sweep angle.
     */
    private float animatedProgress;
    private int allDays;
    /**
     * Drawn as text on the next draw, but used as the animation target only when
     * playProgressAnimation runs.
     */
    private int checkedDays;

    private ValueAnimator progressAnimator;

    /**
     * Only the (Context) and (Context, AttributeSet) constructors create the paints; views built
     * by the three-argument one throw in onDraw.
     */
    public PlanCheckinArcView(Context context) {
        this(context, null);
    }

    public PlanCheckinArcView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The track color comes from resources, while the progress arc and both texts use the same
        // fixed color literal.
        int arcColor = context.getResources().getColor(R.color.biz_plan_color_dff_green_444_gray);

        float width = getResources().getDimension(R.dimen.width2);
        float size = getResources().getDimension(R.dimen.textsize45);
        float labelSize = getResources().getDimension(R.dimen.textsize12);

        progressPaint = new Paint();
        trackPaint = new Paint();
        textPaint = new Paint();
        labelPaint = new Paint();

        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(0xff36d1b2);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(arcColor);
        trackPaint.setStrokeWidth(width);

        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff36d1b2);
        textPaint.setTextSize(size);
        // The count text uses a bundled font loaded through FontUtils; the label keeps the default
        // typeface but is faked bold.
        textPaint.setTypeface(FontUtils.getTypeface(getContext(), "012-CAI978.otf"));

        labelPaint.setAntiAlias(true);
        labelPaint.setColor(0xff36d1b2);
        labelPaint.setFakeBoldText(true);
        labelPaint.setTextSize(labelSize);
    }

    public PlanCheckinArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        // The oval fills the view inside its padding, so a non-square content area draws an
        // ellipse rather than a circle.
        RectF ovalRect = new RectF();
        ovalRect.left = left;
        ovalRect.top = top;
        ovalRect.right = getWidth() - right;
        ovalRect.bottom = getHeight() - bottom;

        canvas.drawArc(ovalRect, 0, 360, false, trackPaint);
        // Start angle 270 is the top of the oval, since Android measures angles clockwise from
        // three o'clock. Example: allDays 21 and animatedProgress 7 sweep 120 degrees.
        canvas.drawArc(ovalRect, 270, animatedProgress * 360 / allDays, false, progressPaint);

        float textWidth = textPaint.measureText(String.valueOf(checkedDays));
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float labelOffSet = getResources().getDimension(R.dimen.padding7);
        int textPointX = (int) (ovalRect.centerX() - textWidth / 2);
        // The baseline sits half a text height below the center, then is raised by padding7 to
        // leave room for the label.
        int textPointY = (int) (ovalRect.centerY() + textHeight / 2 - labelOffSet);
        canvas.drawText(String.valueOf(checkedDays), textPointX, textPointY, textPaint);

        float labelLen = labelPaint.measureText("已完成");
        Paint.FontMetrics labelFontMetrics = labelPaint.getFontMetrics();
        float labelHeight = labelFontMetrics.descent - labelFontMetrics.ascent;
        float labelMargin = getResources().getDimension(R.dimen.padding3);
        // Centers the label across the oval's full width using its measured length.
        int labelPointX = (int) (ovalRect.left + (ovalRect.right - ovalRect.left - labelLen) / 2);
        // The label baseline sits one label height plus padding3 below the count's baseline.
        int labelPointY = (int) (textPointY + labelHeight + labelMargin);
        canvas.drawText("已完成", labelPointX, labelPointY, labelPaint);
    }

    public void setAllDays(int allDays) {
        this.allDays = allDays;
        // Redraws at once so the arc scale updates; setCheckedDays below does not redraw.
        invalidate();
    }

    public void setCheckedDays(int checkedDays) {
        this.checkedDays = checkedDays;
    }

    /**
     * Linear float interpolation, start plus fraction times (end minus start): from 0 to 8 at
     * fraction 0.5 it returns 4.
     */
    private class ArcEvaluator implements TypeEvaluator {
        @Override public Object evaluate(float fraction, Object startValue, Object endValue) {
            float start = (float) startValue;
            return start + (fraction * ((float) endValue - start));
        }
    }

    public void playProgressAnimation() {
        // The end value is read from checkedDays here, so setCheckedDays must be called first.
        progressAnimator = ValueAnimator.ofObject(new ArcEvaluator(), 0F, (float) checkedDays);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                animatedProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Each update stores the value and invalidates, so onDraw runs once per frame for these
        // 1500 ms.
        progressAnimator.setDuration(1500);
        progressAnimator.start();
    }
}
