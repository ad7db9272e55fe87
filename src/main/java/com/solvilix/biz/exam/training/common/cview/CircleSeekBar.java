/*
 * Draws a gray full ring with a green arc over it that grows clockwise from 12 o'clock in
 * proportion to progress out of max. Progress, whether set in code or by dragging, is clamped into
 * 0..max and reported to the listener. Touches are taken only when a listener is set; down and up
 * or cancel mark the start and end of a drag.
 */
package com.solvilix.biz.exam.training.common.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆环进度条: 底环和进度环各一种颜色; 手指沿圆环拖动时改变进度
 */
public class CircleSeekBar extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;
    private OnSeekBarChangeListener listener;

    public CircleSeekBar(Context context) {
        this(context, null);
    }

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6dp stroke, used by both rings; at density 3 this is 18px.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(stroke);
        circlePaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.rgb(43, 186, 130));
    }

    public void setMax(int max) {
        // Values below 1 become 1, which keeps the divisions by max in onDraw and onTouchEvent
        // away from zero.
        this.max = Math.max(max, 1);
        invalidate();
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean fromUser) {
        // With max 100, 150 becomes 100 and -5 becomes 0; the listener fires on every call, even
        // if the value is unchanged.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, this.progress, fromUser);
        }
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setCircleProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centered on the oval, so insetting by the full stroke width keeps the ring
        // inside the view.
        float inset = circlePaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, circlePaint);
        // The sweep is 360 * progress / max; progress 25 of 100 draws a 90° arc starting at the
        // top.
        canvas.drawArc(oval, -90, 360f * progress / max, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onStartTrackingTouch(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                // 从 12 点方向顺时针的角度换成进度
                double angle = Math.toDegrees(Math.atan2(event.getX() - getWidth() / 2f, getHeight() / 2f - event.getY()));
                // atan2 gives -180..180. A touch left of center gives -90, which becomes 270, so
                // with max 100 the progress is 75.
                if (angle < 0) {
                    angle += 360;
                }
                setProgress((int) (angle / 360 * max), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                listener.onStopTrackingTouch(this);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnSeekBarChangeListener {

        void onStartTrackingTouch(CircleSeekBar circleSeekBar);

        void onStopTrackingTouch(CircleSeekBar circleSeekBar);

        void onProgressChanged(CircleSeekBar circleSeekBar, int progress, boolean fromUser);
    }
}
