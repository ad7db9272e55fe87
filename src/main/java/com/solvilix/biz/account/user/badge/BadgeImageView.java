/*
 * Image view that can erase itself with a diagonal sweep. startAnimation sets clip mode and starts
 * a java.util.Timer whose task posts to the UI thread every 20 ms, where clipX grows by step and
 * the view redraws. onDraw clips away a growing top-left triangle before drawing the image. Once
 * clipX passes twice the width, the animation stops and the finish callback is posted. A separate
 * mode draws light lines over the image.
 */
package com.solvilix.biz.account.user.badge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.Timer;
import java.util.TimerTask;

public class BadgeImageView extends ImageView {

    private volatile int clipX = 0;
    /**
     * Pixels added to clipX per 20 ms tick; for a 200-pixel-wide view, clipX first exceeds 400 on
     * the eleventh tick, about 200 ms after start.
     */
    private int step = 40;
    private Timer timer = new Timer();
    private Paint paint = new Paint();
    // 0: idle, 1: draw light lines, 2: clip with the sweep
    private int mode = 0;
    private BadgeImageView.AnimationFinishCallback animationFinishCallback;

    public BadgeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void checkSweepEnd() {
        if (mode != 0 && clipX > getWidth() * 2) {
            stopAnimation();
            notifyFinish();
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        if (mode == 2) {
            clipToSweep(canvas, clipX);
        }
        super.onDraw(canvas);

        if (mode == 1) {
            drawSweepLines(canvas, paint);
            paint.reset();
        }
    }

    /**
     * While clipX is below both width and height, the path keeps the whole view except the
     * top-left triangle whose legs run clipX along the top and left edges.
     */
    private void clipToSweep(Canvas canvas, int endX) {

        Path path = new Path();
        // left edge down to the sweep position
        path.lineTo(0, endX);
        // left bottom
        path.lineTo(0, getHeight());
        // right bottom
        path.lineTo(getWidth(), getHeight());
        // right top
        path.lineTo(getWidth(), 0);
        // top edge at the sweep position
        path.lineTo(clipX, 0);
        // diagonal back to the left edge
        path.lineTo(0, endX);

        canvas.clipPath(path);
        canvas.drawColor(Color.TRANSPARENT);
    }

    private void drawSweepLines(Canvas canvas, Paint paint) {
        int startX = 0;
        int startY = 0;
        int endX = 0;
        int endY = 0;

        paint.setStrokeWidth(60);
        paint.setColor(Color.argb(10, 255, 255, 255));
        paint.setAntiAlias(true);

        // Below the width, the line runs from (width − clipX, 0) to (width, clipX); width 200 and
        // clipX 50 give (150,0) to (200,50). Past the width, it runs from (0, clipX − width) to
        // (2·width − clipX, height).
        if (clipX < getWidth()) {
            startX = getWidth() - clipX;
            startY = 0;
            endX = getWidth();
            endY = clipX;
        } else {
            startX = 0;
            startY = clipX - getWidth();
            endX = getWidth() * 2 - clipX;
            endY = getHeight();
        }

        canvas.drawLine(startX, startY, endX, endY, paint);


        // A narrower, brighter stroke is drawn over the wide faint one along the same line.
        paint.setStrokeWidth(20);
        paint.setColor(Color.argb(20, 255, 255, 255));
        canvas.drawLine(startX, startY, endX, endY, paint);
    }

    public void startAnimation() {
        stopAnimation();
        mode = 2;
        startTimer();
    }

    private void startTimer() {
        // A fresh Timer is needed each time because a cancelled Timer cannot schedule new tasks.
        this.timer = new Timer();
        this.clipX = 0;
        this.timer.scheduleAtFixedRate(new SweepTask(), 0, 20);
    }

    private void stopTimer() {
        this.timer.cancel();
    }

    public void stopAnimation() {
        mode = 0;
        stopTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer so it stops posting once the view leaves the window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    class SweepTask extends TimerTask {
        @Override
        public void run() {
            try {
                // The timer thread only posts, so the clipX change, the end check and invalidate
                // all run on the UI thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        clipX += step;
                        checkSweepEnd();
                        invalidate();
                    }
                });
            } catch (Exception e) {
                Log.e("LightView", "post runnable error:" + e.getMessage());
            }
        }
    }

    private void notifyFinish() {
        if (animationFinishCallback != null) {
            // Posted so the callback runs in a later UI-thread turn, after the current tick
            // finishes.
            post(new Runnable() {
                @Override
                public void run() {
                    animationFinishCallback.onFinish();
                }
            });
        }
    }

    interface AnimationFinishCallback {
        void onFinish();
    }

    public void setAnimationFinishCallback(AnimationFinishCallback animationFinishCallback) {
        this.animationFinishCallback = animationFinishCallback;
    }
}
