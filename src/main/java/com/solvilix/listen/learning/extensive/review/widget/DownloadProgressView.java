/*
 * Shows a download state as an icon and, while the state is 21, draws a circular progress ring
 * over it. setDownloadStatus picks the drawable for the status code and keeps the code;
 * setProgress stores progress and total and asks for a redraw; onDraw then draws a light grey
 * circle and a dark grey arc whose sweep is the done fraction of 360 degrees. Every constructor
 * ends in the three-argument one, which loads the size and colors from resources and sets up the
 * paint.
 */
package com.solvilix.listen.learning.extensive.review.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.solvilix.listen.R;

/**
 * 扩听复习模块，下载进度view
 */

public class DownloadProgressView extends AppCompatImageView {
    private final Paint paint;
    /**
     * Used as the ring's radius, not its stroke width; the stroke is fixed at 4 pixels in
     * initPaint.
     */
    private final float ringWidth;
    private final RectF arcRect;
    private int downloadStatus;
    private long progress;
    private final int colorLightGrey;
    private final int colorDarkGrey;
    private long total;

    public DownloadProgressView(Context context) {
        this(context, null);
    }

    /**
     * Must run after paint is created in the three-argument constructor; the stroke style makes
     * drawCircle and drawArc outline the ring instead of filling it.
     */
    private void initPaint() {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
    }

    public void setDownloadStatus(int status) {
        downloadStatus = status;
        switch (status) {
            // 已完成
            case 101:
                setImageResource(R.drawable.icon_listen_download_completed_grey);
                break;
            // 排队中
            case 99:
                setImageResource(R.drawable.icon_listen_download_queue_grey);
                break;
            // 下载中
            case 21:
                setImageResource(R.drawable.icon_listen_downloading_arrow_grey);
                break;
            // 下载失败
            case 201:
                setImageResource(R.drawable.icon_listen_download_fail_grey);
                break;
            // Any other code, including the 0 set by reset and the constructor, shows the plain
            // download icon.
            default:
                setImageResource(R.drawable.icon_listen_download_grey);
                break;
        }
    }

    public void reset() {
        downloadStatus = 0;
        setDownloadStatus(downloadStatus);
    }

    /**
     * The values are only stored; nothing is drawn from them unless the status is 21.
     */
    public void setProgress(long progress, long total) {
        this.progress = progress;
        this.total = total;
        invalidate();
    }

    public int getDownLoadStatus() {
        return downloadStatus;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //只在下载中绘制圆圈
        if (downloadStatus != 21) {
            return;
        }
        // save and restore keep the rotation below from affecting later drawing on this canvas.
        canvas.save();
        int centreX = getWidth() / 2;
        int centreY = getHeight() / 2;
        paint.setColor(colorLightGrey);
        canvas.drawCircle(centreX, centreY, ringWidth, paint);
        // The arc's bounds are the same circle as the grey track, so the dark arc lies on top of
        // it.
        arcRect.set(centreX - ringWidth, centreY - ringWidth, centreX + ringWidth, centreY + ringWidth);
        // Rotating by 270 moves angle 0 from the right-hand side to the top, so progress grows
        // clockwise from twelve o'clock.
        canvas.rotate(270, centreX, centreY);
        float sweepAngle = 0;
        try {
            // For example, progress 50 of total 200 gives 0.25 * 360 = 90 degrees, a quarter ring;
            // the 1f factor makes the division floating point so fractions under 1 are not cut to
            // 0.
            sweepAngle = 1f * progress / total * 360;
        } catch (Exception ignore) {
        }
        paint.setColor(colorDarkGrey);
        canvas.drawArc(arcRect, 0, sweepAngle, false, paint);
        canvas.restore();
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringWidth = getResources().getDimension(R.dimen.width5);
        arcRect = new RectF();
        downloadStatus = 0;
        progress = 0;
        colorLightGrey = getResources().getColor(R.color.color_e0e0e0);
        colorDarkGrey = getResources().getColor(R.color.color_666666);
        initPaint();
    }
}
