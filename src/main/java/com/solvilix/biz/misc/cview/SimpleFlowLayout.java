/*
 * Lays children out left to right and wraps to a new row when the next child would cross the right
 * padding edge. onMeasure does all the placement: it writes each child's left, top and row height
 * into its LayoutParams and reports the bounding size. onLayout only reads those stored values and
 * applies vertical gravity within the row. Layout therefore depends on a measure pass over the
 * same children. Gaps come from the layout's attributes, and each child can override its
 * horizontal gap.
 */
package com.solvilix.biz.misc.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.biz.R;

public class SimpleFlowLayout extends ViewGroup {
  /**
   * Default pixel gaps between items in a row and between rows; 0 when the attribute is absent or
   * the view is built in code.
   */
  protected int horizontalSpacing;
  protected int verticalSpacing;

  /**
   * When enabled, each wrapped row starts after the first child's width plus the gap, so later
   * rows line up beside the first item.
   */
  private boolean firstItemAlignmentEnable = false;
  private int firstItemWidth = 0;

  /**
   * Per-child settings plus positions written by onMeasure; left, top and lineHeight are only
   * meaningful after a measure pass.
   */
  public static class LayoutParams extends ViewGroup.LayoutParams {
    /**
     * Any value not above 0 means the layout's horizontalSpacing is used.
     */
    public int horizontalSpacing = -1;
    /**
     * -1 masked with VERTICAL_GRAVITY_MASK leaves all vertical bits set, which matches neither
     * BOTTOM nor CENTER_VERTICAL, so the child is top-aligned.
     */
    public int gravity = -1;
    public boolean breakLine;
    protected int left;
    protected int top;
    protected int lineHeight;

    public LayoutParams(Context context, AttributeSet attrs) {
      super(context, attrs);

      TypedArray a =
          context.obtainStyledAttributes(attrs, R.styleable.SimpleFlowLayout_LayoutParams);
      try {
        breakLine = a.getBoolean(R.styleable.SimpleFlowLayout_LayoutParams_layout_breakLine, false);
        horizontalSpacing =
            a.getDimensionPixelSize(
                R.styleable.SimpleFlowLayout_LayoutParams_layout_horizontalSpacing, -1);
        gravity = a.getInt(R.styleable.SimpleFlowLayout_LayoutParams_simple_flow_layout_gravity, -1);
      } finally {
        a.recycle();
      }
    }

    public LayoutParams(int width, int height) {
      super(width, height);
    }

    public LayoutParams(ViewGroup.LayoutParams source) {
      super(source);
    }
  }

  public SimpleFlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SimpleFlowLayout);
    try {
      horizontalSpacing =
          a.getDimensionPixelSize(R.styleable.SimpleFlowLayout_horizontalSpacing, 0);
      verticalSpacing = a.getDimensionPixelSize(R.styleable.SimpleFlowLayout_verticalSpacing, 0);
    } finally {
      a.recycle();
    }
  }

  public SimpleFlowLayout(Context context) {
    super(context);
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new LayoutParams(getContext(), attrs);
  }

  @Override
  protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
    return new LayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
    // Only this class's params pass, which keeps the casts in onMeasure and onLayout valid; other
    // params are converted through generateLayoutParams.
    return p instanceof LayoutParams;
  }

  /**
   * Each branch takes its offsets from the stored row. Example: a row at top 10 with height 40 and
   * a 24 px child gives top 26 for bottom gravity and 10 + 16/2 = 18 for center.
   */
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int count = getChildCount();

    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      LayoutParams lp = (LayoutParams) child.getLayoutParams();
      if ((lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
        int top = lp.top + lp.lineHeight - child.getMeasuredHeight();
        int left = lp.left;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
      } else if ((lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
        int top = lp.top + (lp.lineHeight - child.getMeasuredHeight()) / 2;
        int left = lp.left;
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
      } else {
        int left = lp.left;
        child.layout(left, lp.top, left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = MeasureSpec.getSize(widthMeasureSpec);
    // With UNSPECIFIED width nothing wraps, and all children go on one row.
    boolean hasWidthLimit = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

    int offsetX = getPaddingLeft();
    int offsetY = getPaddingTop();

    int lineHeight = 0;
    int lineStart = 0;
    int right = 0;
    // Shadows the field and holds the gap that follows the current child.
    int horizontalSpacing = 0;

    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      LayoutParams lp = (LayoutParams) child.getLayoutParams();

      if (i == 0) {
        // Recomputed on every pass, so first-item alignment tracks the first child's current size.
        firstItemWidth = child.getMeasuredWidth();
      }

      horizontalSpacing = (lp.horizontalSpacing > 0) ? lp.horizontalSpacing : this.horizontalSpacing;

      // Example: width 300, right padding 10, offsetX 220 and a child 80 wide: 300 > 290, so the
      // child starts a new row.
      if (hasWidthLimit && (offsetX + child.getMeasuredWidth() > width - getPaddingRight())) {
        offsetY += lineHeight + verticalSpacing;

        // store the height of the previous line
        for (int j = lineStart; j < i; j++) {
          LayoutParams _lp = (LayoutParams) getChildAt(j).getLayoutParams();
          _lp.lineHeight = lineHeight;
        }
        lineStart = i;

        lineHeight = 0;
        // offsetX still includes the trailing gap after the row's last item; subtracting it gives
        // the row's real right edge.
        right = Math.max(right, offsetX - horizontalSpacing);
        offsetX = getPaddingLeft();
        if (firstItemAlignmentEnable && i != 0) {
          offsetX = offsetX + firstItemWidth + horizontalSpacing;
        }
      }

      lp.left = offsetX;
      lp.top = offsetY;

      offsetX += child.getMeasuredWidth() + horizontalSpacing;
      lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
    }

    // The last row never reaches the wrap branch, so its height is added here.
    int bottom = offsetY + lineHeight + getPaddingBottom();
    right = Math.max(right, offsetX - horizontalSpacing) + getPaddingRight();

    // store the height of the last line
    for (int j = lineStart; j < count; j++) {
      LayoutParams _lp = (LayoutParams) getChildAt(j).getLayoutParams();
      _lp.lineHeight = lineHeight;
    }

    // resolveSize keeps an EXACTLY size as given and caps the content size at an AT_MOST limit.
    setMeasuredDimension(
        resolveSize(right, widthMeasureSpec), resolveSize(bottom, heightMeasureSpec));
  }

  /**
   * Takes effect at the next measure pass; callers must request layout themselves.
   */
  public void setFirstItemAlignmentEnable(boolean firstItemAlignmentEnable) {
    this.firstItemAlignmentEnable = firstItemAlignmentEnable;
  }
}
