/*
 * Draws a row of evenly spaced dots joined by lines: a gray layer of dotCount + 1 dots, then, when
 * progress is between 1 and dotCount, the first progress + 1 dots again in progressColor, each
 * with a translucent halo. Measuring fixes the height from dot radius plus halo gap. onSizeChanged
 * and setMax derive the spacing and line length from the width, and onDraw depends on those
 * values. Sizes and colors come from constructor defaults, then from XML attributes.
 */
package com.solvilix.biz.exam.plan.common.cview.pretty.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.solvilix.util.DimensionUtils;
import com.solvilix.biz.exam.plan.ExamPlanResources;

/**
 * 节点进度view
 */

public class PrettyNodeProgressView extends View {

    /**
     * One paint per kind is shared by both layers; each draw pass sets the colors it needs before
     * drawing.
     */
    private Paint dotPaint;
    private Paint linePaint;
    private Paint haloPaint;

    // 控件的宽度
    private int viewWidth;
    // 节点半径
    private float dotRadius;
    // 圆y坐标
    private float centerY;
    // 圆中心 与 halo 的间隔距离
    private float gapDotWithHalo;
    // 连接线的线宽
    private float lineStrokeWidth;
    // 宽1个dp
    private int lineWidth = DimensionUtils.dpToPx(getContext(), 1F);
    // 间距
    private float dotSpacing;
    // 线条长度
    private float lineLength;

    // 节点数
    private int dotCount = 4;
    // 当前的进度
    private int progress = 3;
    // 进度条的颜色
    private int progressColor = Color.parseColor("#ff9900");

    /**
     * Color of the unreached layer; it is applied in drawNormalDots on each draw.
     */
    private int normalColor = Color.parseColor("#eeeeee");

    public PrettyNodeProgressView(Context context) {
        this(context, null);
    }

    public PrettyNodeProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrettyNodeProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults are set before readAttributes so attributes can override them, and initPaints
        // runs last because it copies lineStrokeWidth into linePaint.
        lineStrokeWidth = DimensionUtils.dpToPx(getContext(), 4F);
        dotRadius = DimensionUtils.dpToPx(getContext(), 10F);
        gapDotWithHalo = DimensionUtils.dpToPx(getContext(), 4F);

        readAttributes(context, attrs, defStyleAttr);

        initPaints(context);
    }


    private void initPaints(Context context) {
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#ff9900"));

        haloPaint = new Paint();
        haloPaint.setAntiAlias(true);
        haloPaint.setStyle(Paint.Style.FILL);
        haloPaint.setColor(Color.parseColor("#ff9900"));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setColor(Color.parseColor("#ff9900"));
    }


    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only attributes actually present in XML or the style are iterated, so any other field
        // keeps its default, e.g. dotCount 4 and progress 3.
        TypedArray a = context.obtainStyledAttributes(attrs, ExamPlanResources.Styleable.biz_exam_plan_PrettyNodeProgressView, defStyleAttr, 0);
        for (int i = 0; i < a.getIndexCount(); i++) {
            final int attr = a.getIndex(i);
            if (attr == ExamPlanResources.Styleable.biz_exam_plan_PrettyNodeProgressView_biz_exam_plan_circle_node_radius) {
                dotRadius = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
            } else if (attr == ExamPlanResources.Styleable.biz_exam_plan_PrettyNodeProgressView_biz_exam_plan_gap_node_and_halo) {
                gapDotWithHalo = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
            } else if (attr == ExamPlanResources.Styleable.biz_exam_plan_PrettyNodeProgressView_biz_exam_plan_line_stroke_width) {
                lineStrokeWidth = a.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
            } else if (attr == ExamPlanResources.Styleable.biz_exam_plan_PrettyNodeProgressView_biz_exam_plan_normal_color) {
                normalColor = a.getColor(attr, Color.parseColor("#eeeeee"));
            } else if (attr == ExamPlanResources.Styleable.biz_exam_plan_PrettyNodeProgressView_biz_exam_plan_progress_color) {
                progressColor = a.getColor(attr, Color.parseColor("#ff9900"));
            } else if (attr == ExamPlanResources.Styleable.biz_exam_plan_PrettyNodeProgressView_biz_exam_plan_max) {
                dotCount = a.getInteger(attr, 3);
            } else if (attr == ExamPlanResources.Styleable.biz_exam_plan_PrettyNodeProgressView_biz_exam_plan_progress) {
                progress = a.getInteger(attr, 0);
            }
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is twice the halo radius plus vertical padding, e.g. radius 10px and gap 4px give
        // 28px; the width is taken from the spec size whatever its mode.
        centerY = dotRadius + gapDotWithHalo;
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (centerY * 2) + getPaddingTop() + getPaddingBottom());

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        centerY = dotRadius + gapDotWithHalo;
        // The first and last dot centers sit centerY in from each edge; e.g. width 300, centerY
        // 14, dotCount 4 gives spacing 68, lineLength 48 and dots at x 14, 82, 150, 218 and 286.
        dotSpacing = (viewWidth - centerY * 2) / dotCount;
        lineLength = dotSpacing - dotRadius * 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        drawNormalDots(canvas);
        // Out-of-range progress draws only the gray layer; e.g. progress 0 or 5 with dotCount 4.
        if (progress <= 0 || !(progress <= dotCount)) {
            return;
        }
        drawProgressDots(canvas);
    }

    //进度点
    private void drawProgressDots(Canvas canvas) {
        dotPaint.setColor(progressColor);
        linePaint.setColor(progressColor);
        haloPaint.setColor(progressColor);
        // Alpha 51 of 255 makes the halo about 20% opaque over the gray layer.
        haloPaint.setAlpha(51);

        // Progress p covers p + 1 dots and p lines, e.g. progress 2 colors the first three dots
        // and the two lines between them.
        for (int i = 0; i < progress + 1; i++) {
            float centerX = centerY + dotSpacing * i;
            //绘制halo（环绕外圈），设置不同的透明度
            canvas.drawCircle(centerX, centerY, centerY, haloPaint);
            //绘制实心圆点
            canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
            //绘制连接线
            if (i < progress) {
                // The line runs from lineWidth inside this dot's right edge to lineWidth inside
                // the next dot's left edge, so it overlaps both dots and no seam shows.
                canvas.drawLine(centerX + dotRadius - lineWidth, centerY, centerX + dotRadius - lineWidth + lineLength + lineWidth * 2, centerY, linePaint);
            }
        }
    }

    //正常点
    private void drawNormalDots(Canvas canvas) {
        dotPaint.setColor(normalColor);
        linePaint.setColor(normalColor);
        // dotCount counts gaps, not dots, so dotCount 4 draws five dots and four lines.
        for (int i = 0; i < dotCount + 1; i++) {
            float centerX = centerY + dotSpacing * i;
            //绘制实心圆点
            canvas.drawCircle(centerX, centerY, dotRadius, dotPaint);
            //绘制连接线
            if (i < dotCount) {
                canvas.drawLine(centerX + dotRadius - lineWidth, centerY, centerX + dotRadius - lineWidth + lineLength + lineWidth * 2, centerY, linePaint);
            }
        }
    }

    //更新进度
    public void setProgress(int progress) {
        this.progress = progress;
        // Only this setter and setMax redraw; the other setters take effect on the next draw.
        invalidate();
    }

    public void setMax(int max) {
        // dotSpacing and lineLength are recomputed here for the current width, as in onSizeChanged.
        this.dotCount = max;
        dotSpacing = (viewWidth - centerY * 2) / dotCount;
        lineLength = dotSpacing - dotRadius * 2;
        invalidate();
    }

    //设置进度条的颜色
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    //设置背景色
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setLineStrokeWidth(int lineStrokeWidth) {
        // The stroke width is copied into linePaint here and in initPaints, which runs in the
        // constructor.
        this.lineStrokeWidth = lineStrokeWidth;
        linePaint.setStrokeWidth(lineStrokeWidth);
    }

    /**
     * dotSpacing and lineLength keep their earlier values until onSizeChanged or setMax runs, and
     * centerY is refreshed on the next measure.
     */
    public void setDotRadius(float dotRadius) {
        this.dotRadius = dotRadius;
    }

    public void setGapDotWithHalo(float gapDotWithHalo) {
        this.gapDotWithHalo = gapDotWithHalo;
    }
}
