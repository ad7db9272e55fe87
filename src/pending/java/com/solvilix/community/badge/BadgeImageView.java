/*
 * Draws a badge image with a diagonal wipe animation driven by a java.util.Timer. startAnimation
 * switches to wipe mode and schedules a task every 20 ms, and each tick posts a runnable to the
 * view. onDraw clips the image to the area not yet wiped, based on wipeOffset. checkAnimationEnd
 * stops the timer once the offset passes twice the width and posts the finish callback. The timer
 * is cancelled on detach and restarted from zero on reattach.
 */
package com.solvilix.community.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sina.weibo.sdk.utils.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 有流光动画的Imageview .控制动画的开始和停止
 */
public class BadgeImageView extends ImageView {

    private static final int MODE_IDLE = 0;
    private static final int MODE_SHINE = 1;
    private static final int MODE_WIPE = 2;
    /**
     * 动画完成的回调
     */
    AnimationFinishCallback finishCallback;
    /**
     * A new Timer is created on each start because a cancelled java.util.Timer cannot schedule
     * again.
     */
    private Timer animationTimer = new Timer();
    /**
     * 动画偏移的量
     */
    volatile int wipeOffset = 0;

    int shineWidth = 40;
    private Paint shinePaint = new Paint();

    /**
     * 正在做的动画的方式
     */
    private int animationMode = MODE_IDLE;

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 偏移超过两倍宽度时结束动画
     */
    final void checkAnimationEnd() {
        // With a width of 80, the animation ends on the first check where the offset exceeds 160.
        if (wipeOffset > getWidth() * 2) {
            stopAnimation();
            notifyAnimationFinished();
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The clip is applied before super.onDraw so the image is drawn only inside it, while the
        // shine is drawn afterwards so it lies on top of the image.
        if (animationMode == MODE_WIPE) {
            clipWipe(canvas, wipeOffset);
        }
        super.onDraw(canvas);
        if (animationMode == MODE_SHINE) {
            drawShine(canvas, shinePaint);
            // Resetting lets the next frame's drawShine start from a default paint.
            shinePaint.reset();
        }
    }

    /**
     * The path keeps the region where x + y >= offset and cuts away the top-left triangle. With an
     * offset of 50, the triangle (0,0), (50,0), (0,50) disappears.
     */
    private void clipWipe(Canvas canvas, int wipeOffset) {
        Path path = new Path();
        path.lineTo(0, wipeOffset);
        path.lineTo(0, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.lineTo(getWidth(), 0);
        path.lineTo(this.wipeOffset, 0);
        path.lineTo(0, wipeOffset);
        canvas.clipPath(path);
        canvas.drawColor(Color.TRANSPARENT);
    }

    /**
     * 画出流光
     */
    private void drawShine(Canvas canvas, Paint paint) {
        paint.setStrokeWidth(60);
        paint.setColor(Color.argb(10, 255, 255, 255));
        paint.setAntiAlias(true);

        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;
        // Both branches draw the line x - y = width - offset, which sweeps from the top-right
        // corner toward the bottom-left. For a 100x100 view, an offset of 30 gives (70,0) to
        // (100,30), and an offset of 130 gives (0,30) to (70,100).
        if (wipeOffset < getWidth()) {
            startX = getWidth() - wipeOffset;
            endX = getWidth();
            startY = 0;
            endY = wipeOffset;
        } else {
            startX = 0;
            endX = getWidth() * 2 - wipeOffset;
            startY = wipeOffset - getWidth();
            endY = getHeight();
        }
        canvas.drawLine(startX, startY, endX, endY, paint);
        // A narrower, more opaque stroke is drawn over the wide faint one to brighten the centre
        // of the streak.
        paint.setStrokeWidth(20);
        paint.setColor(Color.argb(20, 255, 255, 255));
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    public void startAnimation() {
        // Stopping first cancels any running timer, so two tick sources never run together.
        stopAnimation();
        animationMode = MODE_WIPE;
        startTimer();
    }

    private void startTimer() {
        animationTimer = new Timer();
        wipeOffset = 0;
        animationTimer.scheduleAtFixedRate(new WipeTimerTask(), 0, 20);
    }

    private void cancelTimer() {
        animationTimer.cancel();
    }

    public void stopAnimation() {
        animationMode = MODE_IDLE;
        cancelTimer();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A non-idle mode means the animation was running when the view was detached, so it
        // restarts from offset 0.
        if (animationMode != MODE_IDLE) {
            cancelTimer();
            startTimer();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Only the timer is cancelled and the mode is kept, which lets onAttachedToWindow resume
        // the animation.
        cancelTimer();
        super.onDetachedFromWindow();
    }

    private void notifyAnimationFinished() {
        if (finishCallback != null) {
            // View.post delivers the callback on the UI thread rather than on the timer thread.
            post(new FinishRunnable(this));
        }
    }

    public void setAnimationFinishCallback(AnimationFinishCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    interface AnimationFinishCallback {
        void onAnimationFinished();
    }

    /**
     * 用于循环timertask
     */
    class WipeTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                // Catching here keeps an exception out of the Timer thread, where an uncaught one
                // would end all later ticks.
                post(new TickRunnable(this));
            } catch (Exception e) {
                LogUtil.e("LightView", "post runnable error:" + e.getMessage());
            }
        }
    }
}
