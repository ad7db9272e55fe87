/*
 * Lets the user drag a single panel child vertically inside a FrameLayout, but only when the touch
 * starts on the trigger view. The ViewDragHelper callback records the panel's top in currentTop,
 * and onLayout reuses it so a relayout keeps the panel where it was dragged. On release,
 * computeSettleTop picks a stop from the current state and the drag distance. When the helper goes
 * idle, the resting top sets the new state and fires the matching listener callback. Positions
 * come from containerHeight (view height plus status bar) and the content view's measured height.
 * setViews has to run before the first size change, because onSizeChanged reads the content view's
 * height.
 */
package com.solvilix.biz.homework.common.cview.panel;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;
import util.DensityUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import util.DensityUtils;

/**
 * <ul>
 *   <li>底部的拖动视图</li>
 *   <li>面板随着内容的高度展开动效</li>
 * </ul>
 */
public class SlidePanel extends FrameLayout {
  private View contentView;
  private View triggerView;    // 可以触发拖动的视图
  private View panelView;
  // 面板状态：256 - 中间位置，257 - 展开到顶部，272 - 初始位置（底部）
  private int panelState = 272;
  private ViewDragHelper dragHelper;  // 视图拖动帮助类
  private boolean isDragging;  // 是否正在拖动
  private int currentTop; // 当前滑动到的位置
  private int settledTop; // 结束时所在的top值
  /**
   * Chooses whether getInitTop leaves room at the bottom for the content view's measured height.
   */
  private boolean hasBottomOffset = true;
  /**
   * View height plus status bar height. getInitTop and computeSettleTopForView subtract the status
   * bar again.
   */
  private int containerHeight;
  private PanelChangeListener panelListener;
  /**
   * Read by onLayout: while true, the panel is placed at its margin top instead of at currentTop.
   */
  private boolean isSettling = false;

  public interface PanelChangeListener {
    void onPanelSlide(@NonNull View panel, float slideOffset);
    void onPanelExpanded(@NonNull View panel);
    void onPanelAnchored(@NonNull View panel);
    void onPanelCollapsed(@NonNull View panel);
  }

  /**
   * The other two constructors chain here, so the drag helper is created exactly once.
   */
  public SlidePanel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initDragHelper();
  }

  public SlidePanel(@NonNull Context context) {
    this(context, null);
  }

  public SlidePanel(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  private void initDragHelper() {
    dragHelper = ViewDragHelper.create(this, 50, new ViewDragHelper.Callback() {
      // The panel's top when the helper last went idle. computeSettleTop measures each drag from
      // it. It starts at 0.
      int capturedTop;

      @Override
      public boolean tryCaptureView(View child, int pointerId) {
        // Only the panel can be captured; touches on any other child do not start a drag.
        return child == panelView;
      }

      @Override
      public int getViewHorizontalDragRange(View child) {
        // A zero horizontal range and a zero horizontal clamp keep the panel's left edge fixed at
        // 0.
        return 0;
      }

      @Override
      public int getViewVerticalDragRange(View child) {
        return containerHeight;
      }

      @Override
      public int clampViewPositionHorizontal(View child, int left, int dx) {
        return 0;
      }

      @Override
      public int clampViewPositionVertical(View child, int top, int dy) {
        // 垂直偏移量不小于0
        return top > 0 ? top : 0;
      }

      @Override
      public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        dispatchSlide(top);
        invalidate();
      }

      private void dispatchSlide(int top) {
        // Stored before the listener check, so onLayout keeps the dragged position even when no
        // listener is set.
        currentTop = top;
        if (panelListener != null) {
          // The offset runs from 0 at the initial bottom top to 1 at top 0. For example, with
          // getInitTop 1200 and top 300, 1 - 300/1200 gives 0.75, the value passed to
          // onPanelSlide.
          float slideOffset = (float) top * 1f / getInitTop() * 1f;
          float offset = 1 - slideOffset;
          Log.d("BottomSlidePanel", "slide offset: " + offset + "  top: " + top
              + "  maxTop: " + getInitTop());
          currentTop = top;
          panelListener.onPanelSlide(SlidePanel.this, 1 - (float) top * 1f / getInitTop() * 1f);
        }
      }

      @Override
      public void onViewDragStateChanged(int state) {
        // 根据当前的状态执行回调
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
          // The resting top becomes the starting point of the next drag.
          capturedTop = panelView.getTop();
          // Top 0 means expanded and a top at or below getInitTop means collapsed; any top in
          // between counts as anchored, not only the half-way stop.
          if (panelView.getTop() <= 0) {
            // 在顶部
            if (panelState != 257) {
              panelState = 257;
              if (panelListener != null) {
                panelListener.onPanelExpanded(SlidePanel.this);
              }
            }
          } else if (panelView.getTop() >= getInitTop()) {
            // 收起放在最底部
            if (panelState != 272) {
              panelState = 272;
              if (panelListener != null) {
                panelListener.onPanelCollapsed(SlidePanel.this);
              }
            }
          } else {
            // 固定位置
            if (panelState != 256) {
              panelState = 256;
              if (panelListener != null) {
                panelListener.onPanelAnchored(SlidePanel.this);
              }
            }
          }
        }
      }

      // 手指松开时计算最终位置并滑动过去
      @Override
      public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // settleCapturedViewAt only starts the animation; computeScroll drives each later frame,
        // and invalidate triggers the first one.
        settledTop = computeSettleTop();
        dragHelper.settleCapturedViewAt(0, settledTop);
        isSettling = false;
        invalidate();
      }

      /**
       * 根据当前状态和拖动距离计算最终停靠的top值
       */
      private int computeSettleTop() {
        // The default returns the panel to where the drag started, for moves too small to change
        // the stop.
        int finalTop = capturedTop;
        int topMovement = panelView.getTop() - capturedTop;  // offset
        switch (panelState) {
          case 272: {
            if (topMovement < 0) {
              // 手指往上滑
              int movement = Math.abs(topMovement);
              // Example: capturedTop 800 and getInitTop 800. Dragging up 200 falls between 80 and
              // 400, so the panel anchors at 400. Dragging up 50 returns it to 800. Dragging up
              // 400 or more expands it to 0.
              if (movement < capturedTop / 2 && movement > capturedTop / 10) {   // 停在中间位置
                finalTop = getCollapsedTop();
              }
              if (movement >= capturedTop / 2) {  // 展开到顶部
                finalTop = getExpandedTop();
              }
            } else {  // 手指往下滑
              finalTop = getInitTop();    // 一直恢复到原位
            }
            break;
          }
          case 257: {
            // Example: with containerHeight 1860 the threshold is 310. Dragging down 200 leaves
            // the panel at capturedTop, and dragging down 400 collapses it.
            if (topMovement <= 0) {  // 手指往上滑
              finalTop = getExpandedTop();
            }
            if (topMovement > containerHeight / 6) {  // 手指往下滑
              finalTop = getInitTop();
            }
            break;
          }
          case 256: {
            // A release with no movement snaps to half of getInitTop, which can differ from
            // capturedTop after settleTo anchored at a target view. An upward drag of a quarter of
            // capturedTop or less returns to capturedTop.
            if (topMovement == 0) {
              finalTop = getCollapsedTop();
            } else if (topMovement < 0) {  // 手指往上滑
              if (Math.abs(topMovement) > capturedTop / 4) {
                finalTop = getExpandedTop();
              }
            }
            // Any downward move from the anchor, however small, collapses the panel fully.
            if (topMovement > 0) {   // 手指往下滑
              finalTop = getInitTop();
            }
            break;
          }
        }
        return finalTop;
      }
    });
  }

  private int getInitTop() {
    // 底部距离 = 高度 - 内容高度 - 状态栏
    int baseTop = hasBottomOffset ? containerHeight - contentView.getMeasuredHeight() : containerHeight;
    return baseTop - DensityUtils.getStatusBarHeight(getContext());
  }

  private int getCollapsedTop() {
    // The anchor sits half-way: an initial top of 1200 gives 600.
    return getInitTop() / 2;
  }

  private int getExpandedTop() {
    return 0;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    containerHeight = getHeight() + DensityUtils.getStatusBarHeight(getContext()); // 手动加上状态栏的高度，和后面保持一致
    if (canSlide(w, h, oldw, oldh)) {  // 首次确定尺寸或处于初始位置时重置
      // Both tops are reset and a layout is requested, because onLayout places the panel from
      // currentTop.
      settledTop = getInitTop();
      currentTop = getInitTop();
      requestLayout();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    containerHeight = getHeight() + DensityUtils.getStatusBarHeight(getContext());
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Each visible child goes to the top-left at padding plus margins, ignoring gravity. The panel
    // is shifted down by currentTop, so a top of 600 with no padding or margin lays it out at y
    // 600.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      LayoutParams lp = (LayoutParams) child.getLayoutParams();
      int childLeft = getPaddingLeft() + lp.leftMargin;
      int childTop;
      if (child == panelView && !isSettling) {
        Log.d("BottomSlidePanel", "onLayout: --- targetTop: " + currentTop);
        childTop = getPaddingTop() + lp.topMargin + currentTop;
      } else {
        childTop = getPaddingTop() + lp.topMargin;
      }
      child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (dragHelper == null) {   // 没有拖动对象，不拦截事件
      isDragging = false;
      return false;
    }
    int action = ev.getAction();
    if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {  // 手势完成，取消拖动
      dragHelper.cancel();
      isDragging = false;
      return false;
    }
    float x = ev.getX();
    float y = ev.getY();
    try {
      if (isTouchInView(x, y, triggerView)) {   // 如果在可以触发滚动的控件上，处理这个手势
        isDragging = true;
        // The helper sees every event, including the down event it needs to capture the panel. Its
        // return value is ignored, so the gesture is intercepted for as long as it stays on the
        // trigger view.
        dragHelper.shouldInterceptTouchEvent(ev);
        return isDragging;
      }
    } catch (Exception e) {
      // If the hit test throws, for example when there is no trigger view yet, the code falls
      // through and the event is not intercepted.
      e.printStackTrace();
    }
    // Touches outside the trigger view cancel any drag, so child views receive them.
    dragHelper.cancel();
    isDragging = false;
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Events are processed only after onInterceptTouchEvent claimed the gesture. While dragging,
    // every event is consumed, even if the helper throws.
    if (isDragging && dragHelper != null) {
      try {
        dragHelper.processTouchEvent(event);
      } catch (Exception e) {
        e.printStackTrace();
      }
      return true;
    }
    return false;
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
    // Advances an animation started by settleCapturedViewAt or smoothSlideViewTo, posting another
    // frame until the helper reports it is done.
    if (dragHelper.continueSettling(true)) {
      ViewCompat.postInvalidateOnAnimation(this);
    }
  }

  /**
   * 滑动到指定的状态
   */
  public void settleTo(int state, View targetView) {
    // Unknown state codes return without moving. panelState itself changes only when the helper
    // reports idle after the slide.
    switch (state) {
      case 257: {
        settledTop = getExpandedTop();
        break;
      }
      case 256: {
        if (targetView == null) {
          settledTop = getCollapsedTop();
        } else {
          settledTop = computeSettleTopForView(targetView);
        }
        break;
      }
      case 272: {
        settledTop = getInitTop();
        break;
      }
      default:
        return;
    }
    dragHelper.smoothSlideViewTo(panelView, 0, settledTop);
    ViewCompat.postInvalidateOnAnimation(this);
  }

  /**
   * @return 首次确定尺寸或处于初始位置时返回true
   */
  protected boolean canSlide(int w, int h, int oldw, int oldh) {
    // True on the first sizing or while collapsed, so only a collapsed panel follows size changes;
    // an expanded or anchored panel keeps its top.
    return oldh == 0 || panelState == 272;
  }

  // 判断是否触摸在指定view上
  private boolean isTouchInView(float x, float y, View view) {
    int[] location = new int[2];
    view.getLocationInWindow(location);
    int left = location[0];
    int top = location[1];
    int right = left + view.getWidth();
    int bottom = top + view.getHeight();
    int[] panelLocation = new int[2];
    getLocationInWindow(panelLocation);
    // Event coordinates are local to this layout, so adding the layout's window position converts
    // them to the window coordinates used for the trigger bounds. All four edges count as inside.
    int mx = (int) (x + panelLocation[0]);
    int my = (int) (y + panelLocation[1]);
    return mx >= left && mx <= right && my >= top && my <= bottom;
  }

  public void setViews(View panelView, View contentView, View triggerView) {
    this.panelView = panelView;
    this.contentView = contentView;
    this.triggerView = triggerView;
    // Earlier children are removed and only the panel is added. The content and trigger views are
    // only read, for height and for hit tests.
    removeAllViews();
    addView(panelView);
  }

  public void setOnPanelChangeListener(PanelChangeListener panelListener) {
    this.panelListener = panelListener;
  }

  // 计算使指定view底部与容器底部对齐时的top值
  private int computeSettleTopForView(View targetView) {
    int distance;
    int[] resultLocation = new int[2];
    panelView.getLocationInWindow(resultLocation);
    if (targetView != null) { // 规定最终位置，保证最下端对齐
      int[] targetLocation = new int[2];
      targetView.getLocationInWindow(targetLocation);
      // Example: panel window top 300, target window top 900 and target height 200 give 800. With
      // containerHeight 1860 and a status bar of 60, the result is 1000, which puts the target's
      // bottom at y 1800, the view's bottom.
      int finalHeight = targetLocation[1] - resultLocation[1] + targetView.getMeasuredHeight();
      distance = containerHeight - finalHeight;
    } else {    // 使用原始值
      distance = containerHeight - resultLocation[1];
    }
    return distance - DensityUtils.getStatusBarHeight(getContext());
  }

  public boolean isOpen() {
    // Reflects the state at the last idle, not the panel's position during a drag.
    return panelState == 256 || panelState == 257;
  }
}
