/*
 * The container SlidingTabLayout fills with tab views. Beneath them it draws a thin full-width
 * bottom line and a thicker bar for the selected tab. SlidingTabLayout passes the pager position
 * and swipe fraction through setIndicatorPosition, which triggers a redraw. onDraw then computes
 * the bar's edges, interpolating toward the next tab as the fraction grows. By default the bar
 * covers the tab's first child widened by the side paddings. Mode 1 uses the whole tab's bounds.
 */
package com.solvilix.biz.misc.cview.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvilix.listen.R;

import util.DensityUtils;

class SlidingTabStrip extends LinearLayout {
  /**
   * Display density used to turn dp values into pixels.
   */
  final float density;
  private final int defaultIndicatorColor;
  /**
   * Height of the background line: 1 dp.
   */
  private final int indicatorThickness;
  private final Paint bottomBorderPaint;
  private final Paint indicatorPaint;
  private int selectedIndicatorColor;
  private int selectedPosition;
  private float selectionOffset;
  private int tabLeftPadding;
  private int tabRightPadding;
  private int indicatorBackgroundColor;
  /**
   * Height of the selected bar, 2 dp by default.
   */
  private int indicatorHeight;
  private float indicatorThicknessWidth = -1;
  /**
   * Mode 2 measures the bar from the tab's first child; mode 1 uses the whole tab.
   */
  private int indicatorMode = 2;

  SlidingTabStrip(Context context) {
    this(context, null);
  }

  SlidingTabStrip(Context context, AttributeSet attrs) {
    super(context, attrs);
    // LinearLayout skips onDraw by default; this enables it so the lines are drawn.
    setWillNotDraw(false);
    density = getResources().getDisplayMetrics().density;
    defaultIndicatorColor = 0xFF33B5E5;
    setSelectedIndicatorColor(defaultIndicatorColor);
    setIndicatorBackgroundColor(defaultIndicatorColor);
    indicatorThickness = (int) (1 * density);
    bottomBorderPaint = new Paint();
    bottomBorderPaint.setColor(defaultIndicatorColor);
    indicatorHeight = (int) (2 * density);
    indicatorPaint = new Paint();
    tabLeftPadding =
        (int) getResources().getDimension(R.dimen.margin3);
    tabRightPadding =
        (int) getResources().getDimension(R.dimen.margin3);
  }

  /**
   * Mixes each channel linearly: ratio parts of color1 plus the rest of color2, with an opaque
   * result. Example: ratio 0.25 on reds 200 and 40 gives 50 + 30 = 80.
   */
  private static int blendColors(int color1, int color2, float ratio) {
    final float inverseRatio = 1f - ratio;
    float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
    float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
    float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
    return Color.rgb((int) r, (int) g, (int) b);
  }

  /**
   * position is the left-hand tab during a swipe, and positionOffset is the fraction toward the
   * next one.
   */
  void setIndicatorPosition(int position, float positionOffset) {
    selectedPosition = position;
    selectionOffset = positionOffset;
    invalidate();
  }

  public void setTabLeftPadding(int value) {
    tabLeftPadding = value;
  }

  public void setTabRightPadding(int value) {
    tabRightPadding = value;
  }

  void setIndicatorBackgroundColor(int color) {
    indicatorBackgroundColor = color;
    invalidate();
  }

  public void setIndicatorMode(int value) {
    this.indicatorMode = value;
  }

  public void setBottomIndicatorOffset(int height) {
    // Converts dp to pixels, for example 3 at density 2 gives 6 px.
    indicatorHeight = (int) (height * density);
  }

  public void setIndicatorThicknessWidth(float value) {
    this.indicatorThicknessWidth = value;
  }

  void setSelectedIndicatorColor(int color) {
    selectedIndicatorColor = color;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    final int height = getHeight();
    final int tabCount = getChildCount();

    // draw the background line along the bottom
    int mBgIndicatorColor = indicatorBackgroundColor;
    bottomBorderPaint.setColor(mBgIndicatorColor);
    // Fills the bottom indicatorThickness pixels across the full width.
    canvas.drawRect(0, height - indicatorThickness, getWidth(), height, bottomBorderPaint);

    int currentSelectedPosition = selectedPosition;

    if (tabCount > 0) {
      // Thick colored underline below the current selection
      final ViewGroup selectTabGroup = (ViewGroup) getChildAt(currentSelectedPosition);
      View selectedIndicator = null;
      View selectedTitle;
      if (selectTabGroup instanceof ViewGroup && selectTabGroup.getChildCount() > 0) {
        selectedTitle = selectTabGroup.getChildAt(0);
      } else {
        selectedTitle = null;
      }

      // mode 1 spans whole tabs without the extra title padding
      if (indicatorMode == 1) {
        currentSelectedPosition = 0;
        tabLeftPadding = 0;
        tabRightPadding = 0;
        selectedTitle = null;
      }

      int lineLeft;
      int lineRight;
      // With no title view the bar spans the whole tab.
      if (selectedTitle == null) {
        lineLeft = selectTabGroup.getLeft();
        lineRight = selectTabGroup.getRight();
      } else {
        // Calculate the selected title's span from the left of the first child
        lineLeft = selectedTitle.getLeft() + selectTabGroup.getLeft() - tabLeftPadding;
        // Example: tab left 300, title spanning 20 to 120 inside it, paddings 16: bar from 304 to
        // 436.
        lineRight = selectedTitle.getRight() + selectTabGroup.getLeft() + tabRightPadding;
      }

      int selectedIndicatorColor = this.selectedIndicatorColor;
      // Interpolates only mid-swipe and only when a next tab exists.
      if (selectionOffset > 0f && selectedPosition < getChildCount() - 1) {
        int nextColor = this.selectedIndicatorColor;
        if (selectedIndicatorColor != nextColor) {
          selectedIndicatorColor = blendColors(nextColor, selectedIndicatorColor, selectionOffset);
        }

        // Select the next child, and interpolate towards its position
        final ViewGroup nextTabGroup = (ViewGroup) getChildAt(selectedPosition + 1);
        View nextView = nextTabGroup;
        if (nextView instanceof ViewGroup && nextTabGroup.getChildCount() > 0) {
          selectedIndicator = nextTabGroup.getChildAt(0);
        }
        if (indicatorMode != 1) {
          currentSelectedPosition = selectedPosition + 1;
          nextView = selectedIndicator;
        }

        // Uses tab width times index as the next tab's left, which equals its real left when all
        // tabs share one width.
        float nextLeft =
            selectionOffset
                * (nextView.getLeft() - tabLeftPadding + selectTabGroup.getWidth() * currentSelectedPosition);
        float offset = selectionOffset;
        // Linear blend between the current and next edges. Example: offset 0.5 with lefts 304 and
        // 504 gives 404.
        lineLeft = (int) (nextLeft + (1.0f - offset) * lineLeft);
        lineRight =
            (int)
                (offset * (nextView.getRight() + tabRightPadding + selectTabGroup.getWidth() * currentSelectedPosition)
                    + (1.0f - selectionOffset) * lineRight);
      }

      indicatorPaint.setColor(selectedIndicatorColor);
      // Drawn after the background line, so the bar covers it where they overlap.
      canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
    }
  }
}
