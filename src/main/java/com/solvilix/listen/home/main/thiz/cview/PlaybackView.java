/*
 * Draws a round play/pause button: a translucent filled disc, a light ring, a play or pause bitmap
 * in the center, and a progress arc that starts at the top and runs clockwise. play() and pause()
 * only switch which bitmap is drawn. setProgress stores a value and its maximum, and redraws only
 * when either one changes.
 */
package com.solvilix.listen.home.main.thiz.cview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.iv.ImageView;

public class PlaybackView extends ImageView {

    private int backgroundColor;
    /**
     * 当前进度
     */
    private int progressValue;
    /**
     * 最大进度
     */
    private int maxValue;
    private Paint paint = null;
    private int ringColor;
    private int progressColor;
    /**
     * 画弧形的范围矩阵
     */
    private RectF arcRect = new RectF();
    private boolean playing = false;
    private Bitmap playBitmap;
    private Bitmap pauseBitmap;

    public PlaybackView(Context context) {
        this(context, null);
    }

    public PlaybackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlaybackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Colors are fixed here as ARGB values, and both bitmaps are decoded once for the life of the
     * view.
     */
    private void initViews() {
        arcRect = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.width2));
        ringColor = 0xFFC1DED4;
        progressColor = 0xFF28BEA0;
        backgroundColor = 0x66000000;
        playBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_extensive_play);
        pauseBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_home_extensive_pause);
    }

    public void pause() {
        playing = false;
        invalidate();
    }

    public void play() {
        playing = true;
        invalidate();
    }

    public void setProgress(int progress, int max) {
        // Skips the redraw when nothing changed, so frequent progress updates with the same values
        // cost nothing.
        if (this.progressValue == progress && this.maxValue == max) {
            return;
        }
        this.progressValue = progress;
        this.maxValue = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();

        final int centerX = width / 2;
        final int centerY = height / 2;

        // 背景圆形
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        // The radius comes only from the width, so the circle fits only if the view is at least as
        // tall as it is wide.
        canvas.drawCircle(centerX, centerY, width / 2f, paint);

        // 背景圆环
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        // The ring stroke is centered on the view edge, so half of its width falls outside the
        // view bounds.
        canvas.drawCircle(centerX, centerY, width / 2f, paint);

        // 播放状态图标
        Bitmap bitmap = playing ? pauseBitmap : playBitmap;
        // While playing, the pause icon is shown, because it is the action the next tap offers.
        // The icon is centered using integer halves of its size.
        canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() / 2, paint);

        // 进度环形
        if (progressValue > 0 && maxValue > 0) {
            // Nothing is drawn unless both values are positive, which also rules out dividing by a
            // zero maximum.
            paint.setColor(progressColor);
            arcRect.set(0, 0, width, width);
            // 从顶部开始顺时针绘制进度
            final float sweepAngle = ((progressValue * 1.0f) / maxValue) * 360;
            canvas.drawArc(arcRect, 270, sweepAngle, false, paint);
        }
    }
}
