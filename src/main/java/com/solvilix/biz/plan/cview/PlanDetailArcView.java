/*
 * Draws the ring on the plan detail page. It has a full track circle, a progress arc that grows
 * clockwise from the top, a plan-type icon in the center and a "计划成功" or "计划失败" caption under it.
 * The owner sets the total and checked days, starts playProgressAnimation and calls setPlanStatus,
 * which records the outcome and recolors every paint. On each draw, onDraw picks the icon from
 * that outcome and the current plan's type. cancelAnimation stops the animator when the owner goes
 * away.
 */
package com.solvilix.biz.plan.cview;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.biz.plan.R;
import com.solvilix.biz.plan.common.BusinessPlanInfo;
import com.solvilix.biz.plan.PlanInfoProvider;

/**
 * 我的计划详情 里的圆形ArcView
 *
 */
public class PlanDetailArcView extends View {

    private Paint progressPaint;
    private Paint trackPaint;
    private Paint textPaint;
    private Paint labelPaint;

    /**
     * Animated value in days, turned into a sweep angle in onDraw.
     */
    private float progress;
    private int allDays;
    private int checkedDays;
    /**
     * Read once in init, so it reflects the provider's current plan at the time the view was
     * built.
     */
    private BusinessPlanInfo planInfo;
    private Bitmap icon;
    /**
     * False until setPlanStatus is called, so earlier draws use the failure icon and caption with
     * the green paints from init.
     */
    private boolean planSucceeded;

    private ValueAnimator progressAnimator;

    public PlanDetailArcView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Paints and planInfo are set up in init, which every constructor calls.
     */
    public PlanDetailArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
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

        labelPaint.setAntiAlias(true);
        labelPaint.setColor(0xff36d1b2);
        labelPaint.setTextSize(size);
        labelPaint.setTypeface(FontUtils.getTypeface(getContext(), "012-CAI978.otf"));

        textPaint.setAntiAlias(true);
        textPaint.setColor(0xff36d1b2);
        // The caption under the icon is drawn with this paint at the small textsize12 size.
        textPaint.setTextSize(labelSize);
        planInfo = PlanInfoProvider.getPlanInfo(PlanInfoProvider.currentPlan);
    }

    /**
     * Type values 0, 1 and 2 match TYPE_READ, TYPE_SENTENCE and TYPE_LISTEN, and each picks a
     * success or failure drawable by planSucceeded. Any other type leaves icon as it was.
     */
    private void chooseIcon(int type) {
        if (planSucceeded) {
            if (type == 0) {
                icon = loadBitmapResource(R.drawable.biz_plan_icon_plan_read_success);
            }
            if (type == 2) {
                icon = loadBitmapResource(R.drawable.biz_plan_listen_success);
            }
            if (type == 1) {
                icon = loadBitmapResource(R.drawable.biz_plan_sentence_success);
            }
        } else {
            if (type == 0) {
                icon = loadBitmapResource(R.drawable.biz_plan_icon_plan_read_fail);
            }
            if (type == 2) {
                icon = loadBitmapResource(R.drawable.biz_plan_listen_fail);
            }
            if (type == 1) {
                icon = loadBitmapResource(R.drawable.biz_plan_sentence_fail);
            }
        }
    }

    /**
     * Casts to BitmapDrawable, so each icon resource must be a bitmap image; other drawable kinds
     * throw ClassCastException here.
     */
    private Bitmap loadBitmapResource(int resId) {
        return ((BitmapDrawable) getResources().getDrawable(resId)).getBitmap();
    }

    public PlanDetailArcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int right = getPaddingRight();
        int top = getPaddingTop();
        int bottom = getPaddingBottom();
        RectF ovalRect = new RectF();

        ovalRect.left = left;
        ovalRect.top = top;
        ovalRect.right = getWidth() - right;
        ovalRect.bottom = getHeight() - bottom;

        canvas.drawArc(ovalRect, 0, 360, false, trackPaint);
        // Start angle 270 is the top of the oval. Example: period 30 with progress 15 sweeps 180
        // degrees.
        canvas.drawArc(ovalRect, 270, progress * 360 / allDays, false, progressPaint);

        // Chosen on every draw, so a later setPlanStatus switches the icon on the next frame.
        chooseIcon(planInfo.planType);
        // Centers the icon in the oval using its pixel size.
        int bitmapPointX = (int) (ovalRect.centerX() - icon.getWidth() / 2);
        int bitmapPointY = (int) (ovalRect.centerY() - icon.getHeight() / 2);
        if (planSucceeded) {
            canvas.drawBitmap(icon, bitmapPointX, bitmapPointY, null);
        } else {
            canvas.drawBitmap(icon, bitmapPointX, bitmapPointY, null);
        }

        float labelSize;
        if (planSucceeded) {
            labelSize = textPaint.measureText("计划成功");
        } else {
            labelSize = textPaint.measureText("计划失败");
        }
        labelPaint.getFontMetrics();

        float labelOffSet = getResources().getDimension(R.dimen.padding7);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float textHeight = fontMetrics.descent - fontMetrics.ascent;
        float labelMargin = getResources().getDimension(R.dimen.padding3);
        // Centers the caption across the oval using the measured width of whichever caption is
        // drawn.
        int labelPointX = (int) (ovalRect.left + (ovalRect.right - ovalRect.left - labelSize) / 2);
        // The baseline goes below the icon's bottom edge by one text height plus padding3 and
        // height3, minus padding7.
        int labelPointY =
                (int) (bitmapPointY + icon.getHeight() + textHeight + labelMargin - labelOffSet + getResources().getDimension(
                        R.dimen.height3));
        if (planSucceeded) {
            canvas.drawText("计划成功", labelPointX, labelPointY, textPaint);
        } else {
            canvas.drawText("计划失败", labelPointX, labelPointY, textPaint);
        }
    }

    public void setAllDays(int allDays) {
        this.allDays = allDays;
        // Redraws at once; setCheckedDays does not, since its value only matters to the next
        // playProgressAnimation.
        invalidate();
    }

    public void setCheckedDays(int checkedDays) {
        this.checkedDays = checkedDays;
    }

    /**
     * A failure switches paints to red; a success brings the green back.
     */
    public void setPlanStatus(boolean planSucceeded) {
        this.planSucceeded = planSucceeded;
        if (!this.planSucceeded) {
            int arcColor = getContext().getResources().getColor(R.color.biz_plan_color_fee_white_433_red);
            progressPaint.setColor(0xffff9595);
            labelPaint.setColor(0xffff9595);
            trackPaint.setColor(arcColor);
            textPaint.setColor(0xffff9595);
        } else {
            int arcColor = getContext().getResources().getColor(R.color.biz_plan_color_dff_green_444_gray);
            progressPaint.setColor(0xff36d1b2);
            labelPaint.setColor(0xff36d1b2);
            trackPaint.setColor(arcColor);
            textPaint.setColor(0xff36d1b2);
        }
        // Redraws even while the animator runs, so the in-progress arc picks up the new colors.
        invalidate();
    }

    /**
     * Linear float interpolation: from 0 to 10 at fraction 0.3 it returns 3.
     */
    private class ArcEvaluator implements TypeEvaluator {
        @Override public Object evaluate(float fraction, Object startValue, Object endValue) {
            float start = (float) startValue;
            return start + (fraction * ((float) endValue - start));
        }
    }

    public void playProgressAnimation() {
        // The end value is checkedDays at the moment of this call.
        progressAnimator = ValueAnimator.ofObject(new ArcEvaluator(), 0F, (float) checkedDays);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        // Each update stores the value in progress and invalidates, so onDraw runs once per frame
        // for these 1500 ms.
        progressAnimator.setDuration(1500);
        progressAnimator.start();
    }

    public void cancelAnimation() {
        // Null when playProgressAnimation was never called.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }
}
