/*
 * Draws a ring progress indicator: a full background circle, then a progress arc that starts at
 * the top and runs clockwise. Colors, stroke width, max and progress start from resource defaults
 * that XML attributes may override, and setProgress changes the values at runtime. onMeasure fits
 * the arc rectangle inside the view, inset by half the stroke width, and onDraw reuses one Paint
 * for both arcs by switching its color.
 */
package com.solvilix.biz.exam.assistant.main.common.analysis.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.solvilix.biz.exam.assistant.R;

public class ArcProgressView extends View {

    private Paint paint;
    private int progressColor;
    private int backgroundColor;
    /**
     * In pixels, truncated to an int from the dimension value.
     */
    private int strokeWidth;
    private int progress = 0;
    private int max = 100;
    /**
     * Reused across draws to avoid allocating; recomputed on every measure pass.
     */
    private RectF arcRect = new RectF();

    public ArcProgressView(Context context) {
        this(context, null);
    }

    public ArcProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Defaults are set first so any attribute missing from XML keeps them.
        backgroundColor = ContextCompat.getColor(context, R.color.biz_exam_color_eee_gray);
        progressColor = ContextCompat.getColor(context, R.color.biz_exam_color_2ba_green);
        strokeWidth = (int) context.getResources().getDimension(R.dimen.width2);
        progress = 0;
        max = 100;

        if (attrs != null) {
            TypedArray typedArray = null;
            try {
                // The finally block recycles the TypedArray even if reading an attribute throws.
                typedArray = context.obtainStyledAttributes(attrs, R.styleable.biz_exam_ArcProgressView, defStyleAttr, 0);

                progressColor = typedArray.getColor(R.styleable.biz_exam_ArcProgressView_biz_exam_progressColor, progressColor);
                backgroundColor = typedArray.getColor(R.styleable.biz_exam_ArcProgressView_biz_exam_progressBackgroundColor, backgroundColor);
                strokeWidth = (int) typedArray.getDimension(R.styleable.biz_exam_ArcProgressView_biz_exam_progressWidth, strokeWidth);
                max = typedArray.getInteger(R.styleable.biz_exam_ArcProgressView_biz_exam_max, max);
                progress = typedArray.getInteger(R.styleable.biz_exam_ArcProgressView_biz_exam_progress, progress);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }

        // Stroke style makes drawArc draw only the outline, the ring itself.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // Insetting by half the stroke keeps the stroke inside the view: a 100x100 view with a 4px
        // stroke gets a rect from 2 to 98, so the stroke covers 0 to 100. Integer division rounds
        // odd widths down, e.g. 5 gives an inset of 2.
        arcRect.top = arcRect.left = strokeWidth / 2;
        arcRect.bottom = h - strokeWidth / 2;
        arcRect.right = w - strokeWidth / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(backgroundColor);
        // A start angle of -90 degrees is twelve o'clock; a 360-degree sweep draws the full
        // background ring.
        canvas.drawArc(arcRect, -90, 360, false, paint);

        paint.setColor(progressColor);
        // The sweep is computed in float: progress 30 of max 120 gives 90 degrees, a quarter ring
        // clockwise from the top. max must not be zero, or the sweep is not a finite number.
        canvas.drawArc(arcRect, -90, progress * 360.0F / max, false, paint);
    }

    /**
     * Values are not clamped, so progress above max asks for a sweep beyond 360 degrees.
     */
    public void setProgress(int progress, int max) {
        this.progress = progress;
        this.max = max;
        invalidate(); // 这个千万不能少，不然不会刷新的
    }
}
