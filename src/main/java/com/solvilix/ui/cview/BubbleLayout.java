/*
 * Draws a rounded rectangle with a triangular arrow on one side behind a FrameLayout's children;
 * both are filled with one shadowed paint and outlined with a border paint. The padding carries
 * the geometry: onMeasure sets the bubble rectangle to the area inside the padding and puts the
 * arrow's base point at the middle of the chosen padded edge, then shifts it by any offset and
 * clamps it away from the rounded corners. onDraw rebuilds one shared Path from that rectangle and
 * point and sizes the arrow from the padding on that side, so a side with zero padding shows
 * neither arrow nor bubble.
 */
package com.solvilix.ui.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 气泡布局(可定位箭头).
 * 方向: 1 左, 2 上, 3 右, 4 下.
 */

public class BubbleLayout extends FrameLayout {
  /**
   * Fill paint for both the rectangle and the arrow; its shadow layer uses shadowSize and the
   * shadow colour attribute.
   */
  private Paint backgroundPaint;
  private Paint borderPaint;
  /**
   * Reused for every draw and reset at the start of onDraw, so contours never pile up across
   * frames.
   */
  private Path path;
  /**
   * Area inside the padding, recomputed on every measure pass; the arrow grows out of it into the
   * padding.
   */
  private RectF bubbleRect;
  /**
   * Midpoint of the arrow's base, lying on the bubble rectangle's edge; onDraw treats a zero or
   * negative coordinate as nothing to draw.
   */
  private Point arrowPoint;
  /**
   * Corner radius in pixels, used for the rounded rectangle and as the margin that keeps the arrow
   * off the corners.
   */
  private int radius;
  // 箭头缩短的长度，即 箭头直角边长
  private int triangleHeight = -1;
  // 阴影大小.
  private int shadowSize;
  // 箭头偏移量.
  private int triangleOffset;

  /**
   * Defaults to 4 (bottom) when the attribute is absent; any value other than 1 to 4 matches no
   * case in onMeasure or onDraw.
   */
  @Direction
  private int direction;

  /**
   * Must run before any measure or draw, since it creates the paints, path, rectangle and point
   * those passes use.
   */
  private void init(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cview_BubbleLayout);

    int backgroundColor = typedArray
        .getColor(R.styleable.cview_BubbleLayout_cview_bubble_background_color, Color.WHITE);
    int borderColor = typedArray.getColor(R.styleable.cview_BubbleLayout_cview_bubble_border_color,
        Color.TRANSPARENT);
    int borderWidth = typedArray
        .getDimensionPixelSize(R.styleable.cview_BubbleLayout_cview_bubble_border_width, 0);
    int shadowColor = typedArray
        .getColor(R.styleable.cview_BubbleLayout_cview_shadow_color, Color.parseColor("#999999"));
    // COMPLEX_UNIT_PX returns the value unchanged, so the default shadow size is 4 pixels on every
    // screen density.
    shadowSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 4,
        getResources().getDisplayMetrics());
    shadowSize = typedArray
        .getDimensionPixelSize(R.styleable.cview_BubbleLayout_cview_shadow_size, shadowSize);
    radius = typedArray
        .getDimensionPixelSize(R.styleable.cview_BubbleLayout_cview_radius, 0);
    direction = typedArray
        .getInt(R.styleable.cview_BubbleLayout_cview_direction, 4);
    triangleOffset = typedArray
        .getDimensionPixelOffset(R.styleable.cview_BubbleLayout_cview_offset, 0);
    typedArray.recycle();

    backgroundPaint = new Paint();
    backgroundPaint.setAntiAlias(true);
    backgroundPaint.setColor(backgroundColor);
    backgroundPaint.setShadowLayer(shadowSize, 0, 0, shadowColor);

    borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    borderPaint.setColor(borderColor);
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(borderWidth);

    path = new Path();
    bubbleRect = new RectF();
    arrowPoint = new Point();

    // 让 ViewGroup 调用 onDraw
    setWillNotDraw(false);
    // 软件层绘制, 阴影才能显示
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
  }

  public BubbleLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int measuredWidth = getMeasuredWidth();
    int measuredHeight = getMeasuredHeight();

    // The rectangle is the measured size minus padding, e.g. 200x100 with 12 px padding on every
    // side gives (12, 12, 188, 88).
    bubbleRect.left = getPaddingLeft();
    bubbleRect.top = getPaddingTop();
    bubbleRect.right = measuredWidth - getPaddingRight();
    bubbleRect.bottom = measuredHeight - getPaddingBottom();

    // The point starts at the middle of the padded edge on the arrow side; in the example above,
    // direction 4 gives (100, 88). A direction outside 1 to 4 leaves the point at its previous
    // value, (0, 0) before any match, and onDraw then draws nothing.
    switch (direction) {
      case 1:
        arrowPoint.x = getPaddingLeft();
        arrowPoint.y = measuredHeight / 2;
        break;
      case 2:
        arrowPoint.x = measuredWidth / 2;
        arrowPoint.y = getPaddingTop();
        break;
      case 3:
        arrowPoint.x = measuredWidth - getPaddingRight();
        arrowPoint.y = measuredHeight / 2;
        break;
      case 4:
        arrowPoint.x = measuredWidth / 2;
        arrowPoint.y = measuredHeight - getPaddingBottom();
        break;
    }
    // The point is rebuilt from the centre on every pass, so the offset is added once per measure;
    // with zero offset no clamping happens and the arrow stays centred.
    if (triangleOffset != 0) {
      applyArrowOffset();
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    path.reset();
    // A left or top arrow with zero padding puts the point at 0, so nothing at all is drawn; the
    // bubble only ever appears together with its arrow.
    if (arrowPoint.x <= 0 || arrowPoint.y <= 0) {
      return;
    }
    switch (direction) {
      case 1:
        drawLeftArrow(canvas);
        break;
      case 2:
        drawTopArrow(canvas);
        break;
      case 3:
        drawRightArrow(canvas);
        break;
      case 4:
        drawBottomArrow(canvas);
        break;
    }
  }

  /**
   * 向左的箭头绘制
   */
  private void drawLeftArrow(Canvas canvas) {
    // The height is capped at two thirds of this side's padding with integer division and stored
    // back in the field, e.g. padding 30 with a set height of 50 stores 20. Because the stored
    // value only shrinks, a later draw on a side with more padding keeps the smaller height.
    // Padding 1 gives 0, and the method returns without drawing.
    triangleHeight = triangleHeight > 0 ? Math.min(getPaddingLeft() * 2 / 3, triangleHeight) :
        getPaddingLeft() * 2 / 3;
    if (triangleHeight == 0) return;
    // The triangle's base lies on the rectangle's left edge and its tip points into the padding;
    // with the cap, the tip stays at least a third of the padding inside the view.
    path.addRoundRect(bubbleRect, radius, radius, Path.Direction.CCW);
    path.moveTo(arrowPoint.x, arrowPoint.y - triangleHeight);
    path.lineTo(arrowPoint.x - triangleHeight, arrowPoint.y);
    path.lineTo(arrowPoint.x, arrowPoint.y + triangleHeight);
    path.close();
    // The border is stroked before the fill, so the fill hides the inner half of the stroke and
    // only its outer half shows.
    canvas.drawPath(path, borderPaint);
    canvas.drawPath(path, backgroundPaint);
  }

  /**
   * 向上的箭头绘制
   */
  private void drawTopArrow(Canvas canvas) {
    // Same cap as the left arrow, taken from the top padding; the tip points up, above the
    // rectangle.
    triangleHeight = triangleHeight > 0 ? Math.min(getPaddingTop() * 2 / 3, triangleHeight) :
        getPaddingTop() * 2 / 3;
    if (triangleHeight == 0) return;
    path.addRoundRect(bubbleRect, radius, radius, Path.Direction.CCW);
    path.moveTo(arrowPoint.x + triangleHeight, arrowPoint.y);
    path.lineTo(arrowPoint.x, arrowPoint.y - triangleHeight);
    path.lineTo(arrowPoint.x - triangleHeight, arrowPoint.y);
    path.close();
    canvas.drawPath(path, borderPaint);
    canvas.drawPath(path, backgroundPaint);
  }

  /**
   * 向右的箭头绘制
   */
  private void drawRightArrow(Canvas canvas) {
    triangleHeight = triangleHeight > 0 ? Math.min(getPaddingRight() * 2 / 3, triangleHeight) :
        getPaddingRight() * 2 / 3;
    if (triangleHeight == 0) return;
    path.addRoundRect(bubbleRect, radius, radius, Path.Direction.CCW);
    path.moveTo(arrowPoint.x, arrowPoint.y - triangleHeight);
    path.lineTo(arrowPoint.x + triangleHeight, arrowPoint.y);
    path.lineTo(arrowPoint.x, arrowPoint.y + triangleHeight);
    path.close();
    canvas.drawPath(path, borderPaint);
    canvas.drawPath(path, backgroundPaint);
  }

  /**
   * 向下的箭头绘制
   */
  private void drawBottomArrow(Canvas canvas) {
    // Same cap from the bottom padding; unlike left and top, a zero bottom padding passes onDraw's
    // check and is stopped here by the zero height.
    triangleHeight = triangleHeight > 0 ? Math.min(getPaddingBottom() * 2 / 3, triangleHeight) :
        getPaddingBottom() * 2 / 3;
    if (triangleHeight == 0) return;
    path.addRoundRect(bubbleRect, radius, radius, Path.Direction.CCW);
    path.moveTo(arrowPoint.x + triangleHeight, arrowPoint.y);
    path.lineTo(arrowPoint.x, arrowPoint.y + triangleHeight);
    path.lineTo(arrowPoint.x - triangleHeight, arrowPoint.y);
    path.close();
    canvas.drawPath(path, borderPaint);
    canvas.drawPath(path, backgroundPaint);
  }

  /**
   * 箭头高度, 绘制时不超过对应一侧 padding 的 2/3.
   */
  public void setTriangleHeight(int triangleHeight) {
    // The value is only stored and nothing is redrawn until the view is invalidated; a value of 0
    // or less falls back to two thirds of the padding.
    this.triangleHeight = triangleHeight;
  }

  /**
   * @param offset 箭头偏移, 加到箭头的 x 或 y 坐标上
   */
  public void setTriangleOffset(int offset) {
    // Shifts the current arrow point and clamps it at once, then redraws without a new layout; the
    // next measure pass recomputes the point from the centre and adds this offset again.
    triangleOffset = offset;
    applyArrowOffset();
    invalidate();
  }

  public void setTriangDirection(@Direction int direction) {
    // The new layout pass recomputes the arrow point on the new side.
    this.direction = direction;
    requestLayout();
    invalidate();
  }

  public void setBorderColor(@ColorInt int color) {
    borderPaint.setColor(color);
    invalidate();
  }

  public void setBorderWidth(int width) {
    borderPaint.setStrokeWidth(width);
    invalidate();
  }

  /**
   * Overrides the View method without calling super, so only the bubble fill changes and no view
   * background is set.
   */
  @Override
  public void setBackgroundColor(@ColorInt int color) {
    backgroundPaint.setColor(color);
    invalidate();
  }

  /**
   * Adds the offset along the edge the arrow sits on (y for left and right, x for top and bottom)
   * and clamps it with the same height cap the draw methods use, computed here without storing it.
   */
  private void applyArrowOffset() {
    switch (direction) {
      case 1:
        arrowPoint.y += triangleOffset;
        // 校正箭头偏移, 使其在 设置中 箭头圆角大小 以内, 保证箭头能展现
        clampArrowY(
            triangleHeight > 0 ? Math.min(getPaddingLeft() * 2 / 3, triangleHeight) :
                getPaddingLeft() * 2 / 3);

        break;
      case 2:
        arrowPoint.x += triangleOffset;
        clampArrowX(
            triangleHeight > 0 ? Math.min(getPaddingTop() * 2 / 3, triangleHeight) :
                getPaddingTop() * 2 / 3);
        break;
      case 3:
        arrowPoint.y += triangleOffset;
        clampArrowY(
            triangleHeight > 0 ? Math.min(getPaddingRight() * 2 / 3, triangleHeight) :
                getPaddingRight() * 2 / 3);
        break;
      case 4:
        arrowPoint.x += triangleOffset;
        clampArrowX(
            triangleHeight > 0 ? Math.min(getPaddingBottom() * 2 / 3, triangleHeight) :
                getPaddingBottom() * 2 / 3);
        break;
    }
  }

  /**
   * 校正 x轴 偏移量
   */
  private void clampArrowX(int arrowOut) {
    // Keeps the base on the straight part of the edge: with left 12, right 188, radius 8 and
    // arrowOut 8 the range is 28 to 172, so a point moved to 200 ends at 172. If the bubble is too
    // narrow for that range, the second test wins and the point lands at right - radius -
    // arrowOut.
    if (arrowPoint.x < bubbleRect.left + radius + arrowOut) {
      arrowPoint.x = (int) (bubbleRect.left + radius + arrowOut);
    }
    if (arrowPoint.x > bubbleRect.right - radius - arrowOut) {
      arrowPoint.x = (int) (bubbleRect.right - radius - arrowOut);
    }
  }

  /**
   * 校正 y轴 偏移量
   */
  private void clampArrowY(int arrowOut) {
    // Same bounds along the vertical edge, using top and bottom; the float limits are truncated to
    // int.
    if (arrowPoint.y < bubbleRect.top + radius + arrowOut) {
      arrowPoint.y = (int) (bubbleRect.top + radius + arrowOut);
    }
    if (arrowPoint.y > bubbleRect.bottom - radius - arrowOut) {
      arrowPoint.y = (int) (bubbleRect.bottom - radius - arrowOut);
    }
  }

  /**
   * Has no members or retention, so it marks direction values without making the compiler reject
   * ones outside 1 to 4.
   */
  public @interface Direction {
  }

}
