/*
 * Hosts a panel child that is moved vertically by a ViewDragHelper and placed panelOffset pixels
 * below the layout's top, with a shadow drawn along its upper edge. The panel, anchor and
 * drag-handle children are looked up after inflation from ids given as XML attributes. A touch is
 * intercepted only when it lands inside the drag-handle view, and onTouchEvent then hands the
 * events to the helper. setPanelState picks a target offset and starts a settle animation, which
 * computeScroll keeps running frame by frame.
 */
package com.solvilix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.solvilix.R;
import com.solvilix.analytics.Analytics;
import com.solvilix.util.DisplayUtils;

import java.util.HashMap;
import java.util.Map;

public class SearchingPanelLayout extends FrameLayout {

  public static final int STATE_THREE_QUARTERS = 32;
  public static final int STATE_ANCHOR = 33; //pull up to the location point
  public static final int STATE_COLLAPSED = 34;
  public static final int STATE_EXPANDED = 35;
  private int panelResId;
  private int anchorResId;
  private int drawViewResId;
  ViewDragHelper dragHelper;
  View panelView;
  private View anchorView;
  private View drawView;
  private boolean dragging;
  private Drawable shadowDrawable;
  private int shadowHeight;

  /**
   * Distance from the top padding and margin to the panel's top, applied in onLayout: 0 shows the
   * panel fully, panelFullHeight puts it just below the layout.
   */
  int panelOffset;
  int panelFullHeight;
  int panelState = -1;
  PanelChangeListener panelChangeListener;

  public SearchingPanelLayout(Context context) {
    this(context, null);
  }

  public SearchingPanelLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SearchingPanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // FrameLayout skips onDraw by default, and without this call the shadow would never be
    // painted.
    setWillNotDraw(false);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchingPanelLayout);
    try {
      panelResId = a.getResourceId(R.styleable.SearchingPanelLayout_panel, 0);
      anchorResId = a.getResourceId(R.styleable.SearchingPanelLayout_panel_anchor, 0);
      drawViewResId = a.getResourceId(R.styleable.SearchingPanelLayout_draw_view, 0);
    } finally {
      a.recycle();
    }
    shadowHeight = DisplayUtils.dpToPx(context, 5.0F);
    initDragHelper();
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Only on the first sizing, when the old height is 0, are the height and a fully lowered panel
    // recorded; later resizes keep the first height.
    if (oldh == 0) {
      panelFullHeight = getHeight();
      panelOffset = panelFullHeight;
      requestLayout();
    }
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (panelView != null) {
      int right = panelView.getRight();
      int left = panelView.getLeft();
      // The shadow is a strip shadowHeight pixels tall just above the panel's top, as wide as the
      // panel, and it is drawn only once a drawable has been set.
      int top = panelView.getTop() - shadowHeight;
      int bottom = panelView.getTop();
      if (shadowDrawable != null) {
        shadowDrawable.setBounds(left, top, right, bottom);
        shadowDrawable.draw(canvas);
      }
    }
  }

  /**
   * 初始化拖拽助手
   */
  private void initDragHelper() {
    // The sensitivity of 50 makes the helper start a drag after much less movement than the normal
    // value of 1.
    dragHelper = ViewDragHelper.create(this, 50f, new SearchingPanelDragCallback(this));
  }

  @Override public void computeScroll() {
    super.computeScroll();
    // While the settle animation is still moving the view, another frame is requested, which calls
    // computeScroll again until it ends.
    if (dragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  public void setShadowDrawable(Drawable drawable) {
    this.shadowDrawable = drawable;
  }

  public void setPanelState(int state) {
    switch (state) {
      case STATE_THREE_QUARTERS:
        // For example, a height of 1200 gives an offset of 900, leaving the top quarter of the
        // panel showing.
        panelOffset = panelFullHeight * 3 / 4;
        break;
      case STATE_COLLAPSED:
        panelOffset = panelFullHeight;
        break;
      case STATE_ANCHOR:
        panelOffset = getPartTop();
        break;
      case STATE_EXPANDED:
        panelOffset = 0;
        break;
      default:
        // An unknown state leaves the offset unchanged and starts no animation.
        return;
    }
    dragHelper.smoothSlideViewTo(panelView, 0, panelOffset);
    ViewCompat.postInvalidateOnAnimation(SearchingPanelLayout.this);
  }

  private int getPartTop() {
    int[] anchorLocation = new int[2];
    anchorView.getLocationInWindow(anchorLocation);

    int[] panelLocation = new int[2];
    panelView.getLocationInWindow(panelLocation);

    // The anchor's bottom is measured from the panel's top in window coordinates and taken away
    // from the full height, so the anchor's bottom meets the layout's bottom. With a height of
    // 1200, an anchor 300 below the panel top and 100 tall, the offset is 800.
    return panelFullHeight - (anchorLocation[1] - panelLocation[1] + anchorView.getMeasuredHeight());
  }

  public boolean isPanelVisible() {
    // The panel counts as visible as soon as its top edge is above the layout's bottom edge.
    return panelView != null && panelView.getTop() < panelFullHeight;
  }

  public boolean isPanelCollapsed() {
    return panelState == STATE_COLLAPSED;
  }

  @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
    boolean intercepted = false;
    if (dragHelper == null) {
      dragging = false;
      return intercepted;
    }
    int action = ev.getAction();
    // Always take care of the touch gesture being complete.
    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
      // Release the drag.
      dragHelper.cancel();
      dragging = false;
      return intercepted;
    }
    // Only intercept when the touch starts inside the drag view.
    float x = ev.getX();
    float y = ev.getY();
    try {
      // The helper is given the down event so that it can track the drag, even though this layout
      // returns true at once.
      if (isTouchInside(x, y, drawView)) {
        intercepted = true;
        dragging = true;
        dragHelper.shouldInterceptTouchEvent(ev);
        return intercepted;
      }
    } catch (Exception e) {
      // A failure in the hit test or in the helper is sent to analytics instead of being thrown,
      // and then the helper is cancelled and dragging is cleared.
      reportDragError(e.getMessage(), ev, drawView);
    }
    dragHelper.cancel();
    dragging = false;
    return intercepted;
  }

  private void reportDragError(String msg, MotionEvent ev, View dragView) {
    try {
      // Every value is stored as a string, and an exception while building or sending the report
      // is swallowed.
      Map<String, String> map = new HashMap<String, String>();
      map.put("error_msg", msg);
      if (dragView != null) {
        map.put("drag_view_x", "" + dragView.getX());
        map.put("drag_view_y", "" + dragView.getY());
        map.put("drag_view_w", "" + dragView.getWidth());
        map.put("drag_view_h", "" + dragView.getHeight());
      }
      if (ev != null) {
        map.put("event_x", "" + ev.getX());
        map.put("event_y", "" + ev.getY());
        map.put("event_action", "" + ev.getAction());
      }
      Analytics.report("SearchingPanelLayout drag error: ", map);
    } catch (Exception e) {

    }
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    // Events are consumed only during a drag that interception started; otherwise returning false
    // lets them pass on.
    if (dragging && dragHelper != null) {
      // The drag helper handles all touch events.
      try {
        dragHelper.processTouchEvent(event);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return true;
    }
    return false;
  }

  private boolean isTouchInside(float touchX, float touchY, View targetView) {

    int[] location = new int[2];
    // Both rectangles are compared in window coordinates, edges included. A touch at local y 50 in
    // a layout whose window top is 100 is tested as y 150.
    targetView.getLocationInWindow(location);
    int left = location[0];
    int top = location[1];
    int right = left + targetView.getWidth();
    int bottom = top + targetView.getHeight();

    int[] location2 = new int[2];
    this.getLocationInWindow(location2);
    int x = (int) (location2[0] + touchX);
    int y = (int) (location2[1] + touchY);

    return x >= left && x <= right && y >= top && y <= bottom;
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Each child that isn't GONE is placed at its padding and margin corner with its measured
    // size, ignoring gravity, and only the panel is pushed down by panelOffset.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() != GONE) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        final int childLeft = getPaddingLeft() + lp.leftMargin;
        int childTop;
        if (child == panelView) {
          childTop = getPaddingTop() + lp.topMargin + panelOffset;
        } else {
          childTop = getPaddingTop() + lp.topMargin;
        }
        final int childRight = childLeft + child.getMeasuredWidth();
        final int childBottom = childTop + child.getMeasuredHeight();
        child.layout(childLeft, childTop, childRight, childBottom);
      }
    }
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Each id is looked up among this layout's descendants, and an id that finds no view leaves
    // that field null.
    panelView = findViewById(panelResId);
    anchorView = findViewById(anchorResId);
    drawView = findViewById(drawViewResId);
  }

  public void setonPanelChangeListener(PanelChangeListener panelChangeListener) {
    this.panelChangeListener = panelChangeListener;
  }

  public interface PanelChangeListener {
    void onPanelShown(View panel);

    void onPanelHidden(View panel);

    void onPanelAnchored(View panel);
  }
}
