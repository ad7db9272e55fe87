/*
 * Plays a sweep animation over a badge image. startAnimation sets state 2, resets sweepX to 0 and
 * starts a Timer whose task posts a SweepRunnable to the view every 20 ms. In state 2, onDraw
 * clips away the top-left part of the view cut off by the diagonal at sweepX before drawing the
 * image. checkFinished stops the animation once sweepX passes twice the width and posts the finish
 * callback. The timer is cancelled on detach, and on attach the animation restarts from zero if
 * state is still 2.
 */
package com.solvilix.biz.badge;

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
 * 获得勋章时的动画图片
 */
public class BadgeImageView extends ImageView {
  /**
   * Reset in startTimer and read by onDraw and checkFinished; volatile so a write on any thread is
   * seen when drawing.
   */
  volatile int sweepX = 0;
  int lightWidth = 40;
  private Timer timer = new Timer();
  private Paint paint = new Paint();
  /**
   * 0 means idle and 2 means sweeping; onDraw also checks for 1, which selects the light streak.
   */
  private int state = 0;
  AnimationFinishListener animationFinishCallback;

  public BadgeImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * 检查动画是否结束
   */
  final void checkFinished() {
    // With a 100 px wide view, the animation ends on the first check where sweepX is 201 or more.
    if (sweepX > getWidth() * 2) {
      stopAnimation();
      notifyFinished();
    }
  }

  @Override
  protected void onDraw(@NonNull Canvas canvas) {
    // Clipping comes before super.onDraw so the image itself is cut.
    if (state == 2) {
      clipSweep(canvas, sweepX);
    }
    super.onDraw(canvas);
    if (state == 1) {
      drawLight(canvas, paint);
      // Clears drawLight's stroke and colour so they don't carry into the next frame.
      paint.reset();
    }
  }

  private void clipSweep(Canvas canvas, int sweepX) {
    // The path keeps the view minus the top-left triangle below the line x + y = sweepX; e.g. at
    // sweepX 30 a corner with 30 px legs is hidden, and on a square view nothing is left at twice
    // the width.
    Path path = new Path();
    path.lineTo(0, sweepX);
    path.lineTo(0, getHeight());
    path.lineTo(getWidth(), getHeight());
    path.lineTo(getWidth(), 0);
    path.lineTo(this.sweepX, 0);
    path.lineTo(0, sweepX);
    canvas.clipPath(path);
    canvas.drawColor(0);
  }

  private void drawLight(Canvas canvas, Paint paint) {
    // Two strokes along one segment, a wide faint one and then a narrow brighter one, form the
    // light streak.
    paint.setStrokeWidth(60);
    paint.setColor(Color.argb(10, 255, 255, 255));
    paint.setAntiAlias(true);
    int startX = 0;
    int startY = 0;
    int stopX = 0;
    int stopY = 0;
    // Before sweepX reaches the width, the segment spans the top-right corner from (w - sweepX, 0)
    // to (w, sweepX); after that, e.g. with w = h = 100 and sweepX 150, it runs from (0, 50) to
    // (50, 100).
    if (sweepX < getWidth()) {
      startX = getWidth() - sweepX;
      stopX = getWidth();
      stopY = sweepX;
    } else {
      startY = sweepX - getWidth();
      stopX = getWidth() * 2 - sweepX;
      stopY = getHeight();
    }
    canvas.drawLine(startX, startY, stopX, stopY, paint);
    paint.setStrokeWidth(20);
    paint.setColor(Color.argb(20, 255, 255, 255));
    canvas.drawLine(startX, startY, stopX, stopY, paint); //线上有光
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    if (state == 2) {
      startAnimation();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Stops the periodic posts while the view is off screen; state is kept, so onAttachedToWindow
    // can restart the sweep.
    stopTimer();
    super.onDetachedFromWindow();
  }

  public void startAnimation() {
    // Cancels any running timer first, so two timers never tick at once.
    stopAnimation();
    state = 2;
    startTimer();
  }

  private void startTimer() {
    // A cancelled Timer cannot be scheduled again, so each start creates a new one.
    timer = new Timer();
    sweepX = 0;
    // No initial delay, then a tick every 20 ms at a fixed rate.
    timer.scheduleAtFixedRate(new SweepTimerTask(), 0, 20);
  }

  private void stopTimer() {
    timer.cancel();
  }

  public void stopAnimation() {
    state = 0;
    stopTimer();
  }

  /**
   * 通知回调函数
   */
  private void notifyFinished() {
    // Posted to the view's queue instead of being called directly, and skipped when no listener is
    // set.
    if (animationFinishCallback != null) {
      post(new AnimationFinishRunnable(this));
    }
  }

  public void setAnimationFinishCallback(AnimationFinishListener callback) {
    this.animationFinishCallback = callback;
  }

  class SweepTimerTask extends TimerTask {
    @Override
    public void run() {
      try {
        // The timer thread never touches the view. Each tick only posts to it, and a failure to
        // post is logged so the exception does not end the Timer thread.
        post(new SweepRunnable(this));
      } catch (Exception e) {
        LogUtil.e("LightView", "post runnable error:" + e.getMessage());
      }
    }
  }

  interface AnimationFinishListener {

    void onAnimationFinished();

  }
}
