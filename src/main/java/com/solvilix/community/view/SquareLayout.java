/*
 * Lays out its children in a square whose side is the width this layout is given, so the height it
 * is offered never affects the result.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

  public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public SquareLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SquareLayout(Context context) {
    super(context);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // getDefaultSize returns the spec size for AT_MOST or EXACTLY and 0 for UNSPECIFIED, so an
    // unbounded width gives a zero-sized square.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
        getDefaultSize(0, heightMeasureSpec));

    int childWidthSize = getMeasuredWidth();
    // 高度和宽度一样
    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(childWidthSize, View.MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
  }
}
