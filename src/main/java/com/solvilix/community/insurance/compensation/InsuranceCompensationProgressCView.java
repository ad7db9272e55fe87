/*
 * Draws a four-step horizontal claim progress bar: dots joined by a line, with a four-character
 * label under each dot. onMeasure fixes the height and computes every dot and label position.
 * onDraw first paints all dots, the line and the labels in the inactive color, then repaints in
 * the active color from the first step up to the one in status. setStatus stores the step and
 * redraws, and the default STEP_FINISHED leaves everything inactive.
 */
package com.solvilix.community.insurance.compensation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.res.R;
import androidx.core.content.ContextCompat;

/**
 * 进度条控件
 */

public class InsuranceCompensationProgressCView extends View {

    /**
     * Step codes for setStatus. drawProgress tests them in order, so any value other than these
     * five behaves like STEP_PAID and colors all four steps.
     */
    public static final int STEP_SUBMIT = 33;
    public static final int STEP_REVIEW = 34;
    public static final int STEP_APPROVED = 35;
    public static final int STEP_PAID = 36;
    public static final int STEP_FINISHED = 37;

    /**
     * Layout splits each label into two-character halves, which centers it only when its four
     * characters have equal width.
     */
    private static final String LABEL_SUBMIT = "提交信息";
    private static final String LABEL_REVIEWING = "正在审核";
    private static final String LABEL_APPROVED = "审核成功";
    private static final String LABEL_FINISHED = "理赔结束";

    private Paint fillPaint;
    private Paint textPaint;

    /**
     * Dot radius and the vertical gap between dots and labels, in pixels from dimension resources.
     */
    private float dotRadius;
    private float labelGap;
    private int inactiveColor;
    private int activeColor;

    /**
     * Valid only after onMeasure has run, since that is the only place they are set.
     */
    private float lineY;
    private float labelY;
    private float step1X;
    private float step2X;
    private float step3X;
    private float step4X;

    private int status = STEP_FINISHED;

    public InsuranceCompensationProgressCView(Context context) {
        super(context);
        initPaints();
    }

    public InsuranceCompensationProgressCView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public InsuranceCompensationProgressCView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        // drawLine uses this stroke width whatever the style, so it sets the line thickness, while
        // FILL makes the circles solid.
        fillPaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.width1));
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(getResources().getDimension(R.dimen.textsize15));
        dotRadius = getContext().getResources().getDimension(R.dimen.width3);
        labelGap = getContext().getResources().getDimension(R.dimen.width5);

        inactiveColor = ContextCompat.getColor(getContext(), R.color.base_content_tertiary_color);
        activeColor = ContextCompat.getColor(getContext(), R.color.base_green);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Height is the dot diameter plus the gap plus one text line from font top to bottom; the
        // width is taken from the spec as given.
        int height = (int) (dotRadius*2f+labelGap+metrics.bottom-metrics.top);
        setMeasuredDimension(widthSize, height);

        // step1X works out to the width of the first label's first two characters, and step4X to
        // the measured width minus the last label's last two characters, so the last label ends at
        // the right edge. The span between them splits into three equal gaps: width 300, 15px
        // characters and radius 3 give start 27, end 273, gap 80 and dots at 30, 110, 190 and 270.
        float start = textPaint.measureText(LABEL_SUBMIT.substring(0, 2))-dotRadius;
        float end = getMeasuredWidth()-textPaint.measureText(LABEL_FINISHED.substring(2, 4))+dotRadius;
        float diff = end-dotRadius-(start+dotRadius);
        float gap = diff/3f;

        lineY = dotRadius;
        step1X = start+dotRadius;
        step2X = step1X+gap;
        step3X = step2X+gap;
        step4X = end-dotRadius;
        // lineY equal to the radius puts the dots against the top edge, and the labels start
        // labelGap below them.
        labelY = dotRadius*2f + labelGap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Base first and progress second, so the active color paints over the inactive one.
        drawBase(canvas);
        drawProgress(status, canvas);
    }

    private void drawBase(Canvas canvas) {
        fillPaint.setColor(inactiveColor);
        textPaint.setColor(inactiveColor);

        drawDot(canvas, step1X, lineY, fillPaint);
        drawDot(canvas, step2X, lineY, fillPaint);
        drawDot(canvas, step3X, lineY, fillPaint);
        drawDot(canvas, step4X, lineY, fillPaint);
        // One inactive line spans from the first dot to the last, and the progress pass paints
        // over parts of it.
        drawSegment(canvas, step1X, lineY, step4X, lineY, fillPaint);

        // Each label starts two characters' width left of its dot, centering a four-character
        // label under it.
        float labelX1 = step1X-textPaint.measureText(LABEL_SUBMIT.substring(0, 2));
        float labelX2 = step2X-textPaint.measureText(LABEL_REVIEWING.substring(0, 2));
        float labelX3 = step3X-textPaint.measureText(LABEL_APPROVED.substring(0, 2));
        float labelX4 = step4X-textPaint.measureText(LABEL_FINISHED.substring(0, 2));

        drawLabel(canvas, labelX1, labelY, textPaint, LABEL_SUBMIT);
        drawLabel(canvas, labelX2, labelY, textPaint, LABEL_REVIEWING);
        drawLabel(canvas, labelX3, labelY, textPaint, LABEL_APPROVED);
        drawLabel(canvas, labelX4, labelY, textPaint, LABEL_FINISHED);
    }

    private void drawProgress(int step, Canvas canvas) {
        // Each reached step colors its dot, its label and the segment toward the next dot, ending
        // a radius short. STEP_SUBMIT colors dot 1 and segment 1-2, STEP_REVIEW adds dot 2 and
        // segment 2-3, STEP_APPROVED adds dot 3 and segment 3-4, and STEP_PAID also colors dot 4
        // and its label.
        if (step != STEP_FINISHED) {
            fillPaint.setColor(activeColor);
            textPaint.setColor(activeColor);

            float labelX1 = step1X-textPaint.measureText(LABEL_SUBMIT.substring(0, 2));
            float labelX2 = step2X-textPaint.measureText(LABEL_REVIEWING.substring(0, 2));
            float labelX3 = step3X-textPaint.measureText(LABEL_APPROVED.substring(0, 2));
            float labelX4 = step4X-textPaint.measureText(LABEL_FINISHED.substring(0, 2));

            drawDot(canvas, step1X, lineY, fillPaint);
            drawSegment(canvas, step1X, lineY, step2X-dotRadius, lineY, fillPaint);
            drawLabel(canvas, labelX1, labelY, textPaint, LABEL_SUBMIT);

            if (step != STEP_SUBMIT) {
                drawDot(canvas, step2X, lineY, fillPaint);
                drawSegment(canvas, step2X, lineY, step3X-dotRadius, lineY, fillPaint);
                drawLabel(canvas, labelX2, labelY, textPaint, LABEL_REVIEWING);

                if (step != STEP_REVIEW) {
                    drawDot(canvas, step3X, lineY, fillPaint);
                    drawSegment(canvas, step3X, lineY, step4X-dotRadius, lineY, fillPaint);
                    drawLabel(canvas, labelX3, labelY, textPaint, LABEL_APPROVED);

                    if (step != STEP_APPROVED) {
                        drawDot(canvas, step4X, lineY, fillPaint);
                        drawLabel(canvas, labelX4, labelY, textPaint, LABEL_FINISHED);
                    }
                }
            }
        }
    }

    private void drawDot(Canvas canvas, float x, float y, Paint paint) {
        canvas.drawCircle(x, y, dotRadius, paint);
    }

    private void drawSegment(Canvas canvas, float x1, float y1, float x2, float y2, Paint paint) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    private void drawLabel(Canvas canvas, float x, float y, Paint paint, String text) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Subtracting the negative font top turns y into the top of the text rather than its
        // baseline.
        canvas.drawText(text, x, y-metrics.top, paint);
    }

    public void setStatus(int status) {
        this.status = status;
        // invalidate schedules onDraw with the new step; the value is not checked here.
        invalidate();
    }
}
