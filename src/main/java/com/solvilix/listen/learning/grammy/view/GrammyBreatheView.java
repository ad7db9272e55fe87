/*
 * Draws a fixed inner circle over an outer circle whose radius pulses. startAnimation animates the
 * fraction from 0.5 to 1 and back without end, and each set repaints the view. Detaching cancels
 * the animator and reattaching restarts it.
 */
package com.solvilix.listen.learning.grammy.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;

public class GrammyBreatheView extends View {

  private Paint paint;
  private int innerColor;
  private int outerColor;
  /**
   * Scale of the outer radius. It stays 0, hiding the outer circle, until the animation has
   * started.
   */
  private float fraction;
  private ObjectAnimator animator;

  public GrammyBreatheView(Context context) {
    this(context, null);
  }

  public GrammyBreatheView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GrammyBreatheView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    innerColor = ContextCompat.getColor(getContext(), R.color.color_e3c191);
    outerColor = Color.parseColor("#f6e8d2");
    initPaint();
  }

  private void initPaint() {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  }

  public void startAnimation() {
    if (animator != null) {
      animator.cancel();
    }
    // ObjectAnimator finds setMFraction/getMFraction by reflection from this name, so renaming
    // those methods stops the pulse.
    animator = ObjectAnimator.ofFloat(this, "mFraction", 0.5f, 1f);
    animator.setInterpolator(new LinearInterpolator());
    // REVERSE with 1500 ms per pass makes one full grow-and-shrink cycle take 3000 ms.
    animator.setRepeatMode(ValueAnimator.REVERSE);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setDuration(1500);
    animator.start();
  }

  public float getMFraction() {
    return fraction;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Restarts only if startAnimation ran before; a detach cancels the animator, so isStarted is
    // false again.
    if (animator != null && !animator.isStarted()) {
      animator.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    // Cancelling here stops repaints while the view is off the window.
    if (animator != null) {
      animator.cancel();
    }
    super.onDetachedFromWindow();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    int x = getMeasuredWidth() / 2;
    int y = getMeasuredHeight() / 2;
    // Both radii come from the width only. A width of 100 gives an outer radius swinging between
    // 25 and 50 and an inner radius of 25, so at fraction 0.5 the inner circle fully covers the
    // outer one.
    int outerRadius = getMeasuredWidth() / 2;
    int innerRadius = getMeasuredWidth() / 4;

    {
      // 绘制外层圆形
      paint.setColor(outerColor);
      canvas.drawCircle(x, y, outerRadius * fraction, paint);

      // 绘制内层圆形
      paint.setColor(innerColor);
      paint.setAlpha(255);
      canvas.drawCircle(x, y, innerRadius, paint);
    }

  }

  public void setMFraction(float fraction) {
    this.fraction = fraction;
    invalidate();
  }
}
