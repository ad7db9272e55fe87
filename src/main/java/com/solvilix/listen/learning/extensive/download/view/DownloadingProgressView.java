/*
 * Shows a download status icon and, while the status is 21, paints a circular progress ring over
 * it. setStatus picks the drawable and records the status that onDraw checks. updateProgress
 * stores the counts and invalidates, so the next draw reflects them. The ring is a full track
 * circle in one color with an arc in another, starting at the top and sweeping clockwise.
 */
package com.solvilix.listen.learning.extensive.download.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solvilix.listen.R;

/**
 * 下载状态图标，下载中时绘制环形进度
 */
public class DownloadingProgressView extends AppCompatImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Used as the ring's radius around the view center, not as the stroke width, which initPaint
     * sets to 4 pixels.
     */
    private final float ringWidth = getResources().getDimension(R.dimen.width5);
    private final RectF arcBounds = new RectF();

    /**
     * Starts at 0, so no ring is drawn until setStatus(21) is called.
     */
    private int status = 0;
    private long progress = 0;
    private long total;

    private final int trackColor;
    private final int progressColor;

    public DownloadingProgressView(Context context) {
        this(context, null);
    }

    public DownloadingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackColor = getResources().getColor(R.color.color_e3f4f1);
        progressColor = getResources().getColor(R.color.color_28bea0);
        initPaint();
    }

    private void initPaint() {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setStatus(int status) {
        this.status = status;
        // 21: 下载中, 201: 失败, 101: 完成, 其他: 排队
        switch (status) {
            case 21:
                setImageResource(R.drawable.icon_listen_download_pause_green);
                break;
            case 201:
                setImageResource(R.drawable.icon_listen_download_failed_light_grey);
                break;
            case 101:
                setImageResource(R.drawable.icon_listen_download_completed_grey);
                break;
            default:
                setImageResource(R.drawable.icon_listen_download_queue_light_grey);
                break;
        }
    }

    /**
     * Leaves the icon alone and only changes the ring drawn over it while downloading.
     */
    public void updateProgress(long progress, long total) {
        this.progress = progress;
        this.total = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (status != 21) {
            return;
        }
        // Save and restore confine the rotation below to this ring, so nothing drawn afterwards is
        // rotated.
        canvas.save();
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;

        //draw background
        paint.setColor(trackColor);
        canvas.drawCircle(cx, cy, ringWidth, paint);

        //draw progress
        arcBounds.set(cx - ringWidth, cy - ringWidth, cx + ringWidth, cy + ringWidth);
        // Rotating 270 degrees moves the arc's 0-degree start from the right side to the top.
        canvas.rotate(270f, cx, cy);
        float sweepAngle = 0f;
        try {
            // The sweep is the completed fraction of a full turn. Progress 25 of total 100 gives
            // 0.25 * 360 = 90 degrees, a quarter ring.
            sweepAngle = (float) progress / total * 360f;
        } catch (Exception e) {
            //ignore
        }

        paint.setColor(progressColor);
        canvas.drawArc(arcBounds, 0f, sweepAngle, false, paint);
        canvas.restore();
    }
}
