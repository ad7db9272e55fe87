/*
 * A plain view that, when intercept is on, reports every touch as handled without passing it on.
 * Its parent then treats the touch as consumed here.
 */
package com.solvilix.listen.learning.grammy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class ShadowView extends View {

  public ShadowView(Context context) {
    super(context);
  }

  public ShadowView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * False by default, so the view handles touches like any View.
   */
  private boolean intercept = false;

  public void setIsIntercept(boolean intercept) {
    this.intercept = intercept;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // The short-circuit skips super when intercepting, so this view's own touch and click
    // listeners never run.
    return intercept || super.dispatchTouchEvent(event);
  }

}
