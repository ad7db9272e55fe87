/*
 * LinearLayout whose setOnClickListener does nothing. Listeners passed to it are discarded, and
 * the call no longer marks the layout clickable as the base View method would.
 */
package com.solvilix.lib.jiguang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class JVerifyRootLayout extends LinearLayout {
  public JVerifyRootLayout(Context context) {
    super(context);
  }

  public JVerifyRootLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public JVerifyRootLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  // 屏蔽点击事件
  @Override public void setOnClickListener(@Nullable OnClickListener l) {

  }
}
