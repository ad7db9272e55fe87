/*
 * Draws a rounded progress bar with a pin bitmap above the current end of the filled part. The
 * fill ratio is currentProcess divided by totalProcess, which defaults to 60. animateProgress
 * animates currentProcess from 0 over 3 s through setMCurrentProcess, and each step repaints.
 * onMeasure and onDraw both lay the bar out below the pin and inset it by half a pin width on each
 * side.
 */
package com.solvilix.listen.learning.grammy.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;

/**
 * 打卡中的进度条
 */
public class GrammyCheckInProcessBar extends View {

  private Context context;

  private float currentProcess = 0;

  private float totalProcess = 60;

  /**
   * 进度缩放比例
   */
  private float progressRatio = 0;

  /**
   * 跟踪条区域矩形
   */
  private RectF trackRect;
  /**
   * 跟踪条圆角半径
   */
  private float trackRadius;
  private Paint trackPaint;

  /**
   * 进度区域矩形
   */
  private RectF progressRect;
  /**
   * 进度条圆角半径
   */
  private float progressRadius;
  private Paint progressPaint;

  private Paint pinPaint;
  private Bitmap pinBitmap;

  private float barHeight;
  private float marginTop;

  public GrammyCheckInProcessBar(Context context) {
    this(context, null);
  }

  public GrammyCheckInProcessBar(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GrammyCheckInProcessBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    init();
  }

  private void init() {
    barHeight = context.getResources().getDimension(R.dimen.height2);

    trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    trackPaint.setColor(ContextCompat.getColor(context, R.color.color_f0f0f0));
    trackPaint.setStyle(Paint.Style.FILL);
    trackRadius = context.getResources().getDimension(R.dimen.width3);

    progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint.setColor(ContextCompat.getColor(context, R.color.color_edca97));
    progressPaint.setStyle(Paint.Style.FILL);
    progressRadius = context.getResources().getDimension(R.dimen.width1);

    marginTop = context.getResources().getDimension(R.dimen.margin2);

    pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);

    // Decoded once and reused on every measure and draw pass, both of which read its size.
    pinBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_grammy_train_check_in_pin);
  }

  public void animateProgress(int progress) {
    // The property name maps to setMCurrentProcess by reflection. Each call starts again from 0,
    // not from the current value.
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "mCurrentProcess", 0f, progress);
    objectAnimator.setDuration(3000);
    objectAnimator.start();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The half-pin inset on each side keeps the pin, centered on either end, inside the view.
    float barLeft = pinBitmap.getWidth() / 2;
    float barRight = getMeasuredWidth() - pinBitmap.getWidth() / 2;
    // Pin 40 px high, marginTop 6.5 and barHeight 8 give top 40 + 6 = 46 and bottom 40 +
    // floor(14.5) = 54.
    float barTop = pinBitmap.getHeight() + (int) Math.floor(marginTop);
    float barBottom = pinBitmap.getHeight() + (int) Math.floor(marginTop + barHeight);

    // 绘制跟踪条
    if (trackRect == null) {
      // The rectangles are created once and then reset, so no objects are allocated on later
      // draws.
      trackRect = new RectF(barLeft, barTop, barRight, barBottom);
    } else {
      trackRect.set(barLeft, barTop, barRight, barBottom);
    }
    canvas.drawRoundRect(trackRect, trackRadius, trackRadius, trackPaint);

    // 绘制进度条
    progressRatio = currentProcess / totalProcess;
    float progressLeft = barLeft;
    // current 30, total 60 and a bar from 20 to 220 give ratio 0.5 and right = 0.5 × 200 + 20 =
    // 120.
    float progressRight = progressRatio * (barRight - barLeft) + progressLeft;
    if (progressRect == null) {
      progressRect = new RectF(progressLeft, barTop, progressRight, barBottom);
    } else {
      progressRect.set(progressLeft, barTop, progressRight, barBottom);
    }
    canvas.drawRoundRect(progressRect, progressRadius, progressRadius, progressPaint);

    // 绘制指针
    canvas.drawBitmap(pinBitmap, progressRight - pinBitmap.getWidth() / 2, 0, pinPaint);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);

    int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

    // For AT_MOST or UNSPECIFIED, one pin width is added to the offered width.
    measuredWidth = (widthMode == MeasureSpec.EXACTLY) ? measuredWidth : measuredWidth + pinBitmap.getWidth();

    // With the numbers above, ceil(14.5) = 15 plus 40 gives 55, which covers the bar bottom of 54.
    measuredHeight = (heightMode == MeasureSpec.EXACTLY) ? measuredHeight : (int) Math.ceil(marginTop + barHeight) + pinBitmap.getHeight();
    setMeasuredDimension(measuredWidth, measuredHeight);
  }

  public void setMCurrentProcess(float currentProcess) {
    this.currentProcess = currentProcess;
    invalidate();
  }

  public void setTotalProcess(float totalProcess) {
    this.totalProcess = totalProcess;
    invalidate();
  }

}
