/*
 * Lets one child, dragView, be dragged vertically by ViewDragHelper between top 0 and panelHeight,
 * the container's height. Touches are intercepted only when they start inside interceptView, and
 * onTouchEvent then feeds the helper. On release, the target top is chosen by fling velocity or by
 * computeSettleTop, and computeScroll animates the settle. When the helper goes idle, the resting
 * top sets the currentPanel code and the listener is called. onLayout places dragView panelTop
 * pixels below its normal position, so panelTop must be kept in step with the helper's target.
 */
package com.solvilix.biz.wordsearching.panel;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Vertical drag panel whose resting position is tracked as a numeric state code in currentPanel.
 */
@Deprecated
public class WordSearchingPanel extends FrameLayout {
    /**
     * Stays -1 until the helper first goes idle. After that it holds 34 at the top, 35 at the
     * bottom, and 32, 33 or 36 at a resting position in between.
     */
    private int currentPanel = -1;
    /**
     * Refreshed on every size change and used as the drag range, the collapsed top, and the
     * divisor of the slide offset.
     */
    private int panelHeight;
    /**
     * Top offset onLayout adds to dragView; also the settle target chosen on release.
     */
    private int panelTop;
    /**
     * Set only by onInterceptTouchEvent; onTouchEvent ignores events while it is false.
     */
    private boolean dragging;

    private View dragView;
    /**
     * Handle area: a gesture is taken over only if it starts inside this view's window rectangle.
     */
    private View interceptView;
    /**
     * Reference view used only by computeTopOffset through getPartTop.
     */
    private View partView;
    private ViewDragHelper dragHelper;

    private OnPanelChangeListener panelChangeListener;

    public interface OnPanelChangeListener {

        /**
         * 拖拽面板滑动回调
         *
         * @param slideOffset 面板偏移百分比
         */
        void onPanelSlide(float slideOffset);

        /**
         * 面板展开回调
         *
         * @param panel 面板对象
         */
        void onPanelExpanded(View panel);

        /**
         * 面板收缩回调
         *
         * @param panel 面板对象
         */
        void onPanelCollapsed(View panel);

        /**
         * 面板展开以及收缩到中间位置时的回调
         *
         * @param panel 面板对象
         */
        void onPanelAnchored(View panel);
    }

    public WordSearchingPanel(Context context) {
        this(context, null);
    }

    public WordSearchingPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The helper is built here, so it exists before any touch reaches the interception code.
     */
    public WordSearchingPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDragHelper();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Updated before the relayout check, so a reset panelTop uses the new height.
        panelHeight = getHeight();

        boolean relayout = shouldRelayout(w, h, oldw, oldh);
        // On first sizing, or while resting at the bottom, dragView is moved back to the new
        // bottom edge so it stays fully collapsed after a resize.
        if (relayout) {
            panelTop = panelHeight;
            requestLayout();
        }
    }

    /**
     * Protected so a subclass can widen the cases where panelTop is reset to the bottom.
     */
    protected boolean shouldRelayout(int w, int h, int oldw, int oldh) {
        return oldh == 0 || currentPanel == 35;
    }

    private void initDragHelper() {
        // A sensitivity of 50 divides the helper's touch slop by 50, so a drag starts after very
        // little movement.
        dragHelper = ViewDragHelper.create(this, 50f, new ViewDragHelper.Callback() {
            // Top of dragView at the last idle moment; releases are measured relative to it.
            int settledTop; // 记录面板静止时dragView的位置

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == dragView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return 0;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                int desiredTop = top;

                // Only the upper bound is clamped here, so the panel cannot be dragged above the
                // container's top.
                if (desiredTop < 0) desiredTop = 0;

                // 根据top和desiredTop计算offset，旨在callback中提供一个在[0, 1]区间的偏移百分比
                int offset = top;
                // For example, top 300 with panelHeight 600 gives 0.5. If panelHeight is 0 the result is
                // infinite or NaN, so the range check below keeps the listener from being called.
                float slideOffset = (offset / (panelHeight * 1.0f));

                // 如果有误差过小时，视为完全展开和收起
                if (slideOffset > 0 && slideOffset < 0.0001f) {
                    slideOffset = 0;
                }
                if (slideOffset < 1 && slideOffset > 0.9999f) {
                    slideOffset = 1;
                }
                if (panelChangeListener != null && slideOffset >= 0 && slideOffset <= 1) {
                    panelChangeListener.onPanelSlide(slideOffset);
                }

                return desiredTop;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A non-zero range lets the helper capture vertical drags and scale settle
                // duration.
                return panelHeight;
            }

            // Velocity is in pixels per second. A fling faster than 1000 downward collapses the
            // panel, a fling faster than 1000 upward expands it, and anything slower defers to the
            // position rule.
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // 快速滑动时直接向某个方向滑动
                if (yvel > 1000) {
                    panelTop = panelHeight;
                } else if (yvel < -1000) {
                    panelTop = 0;
                } else {
                    panelTop = computeSettleTop();
                }

                // Only starts the animation; computeScroll advances it frame by frame.
                dragHelper.settleCapturedViewAt(0, panelTop);
                invalidate();
            }

            // States 32 and 33: an upward move larger than a third of settledTop goes to 0, a
            // smaller one returns to settledTop, and no move or a downward move collapses. For
            // example, settledTop 300 and a release at 180 gives offset -120, and 120 > 100 yields
            // 0. State 34: a drop of more than a quarter of panelHeight collapses, so 250 past
            // 800/4 = 200 gives 800. Any other state returns settledTop.
            private int computeSettleTop() {
                int top = settledTop;
                int offset = dragView.getTop() - settledTop;

                switch (currentPanel) {
                    case 32:
                    case 33:
                        if (offset < 0) {
                            if (Math.abs(offset) > settledTop / 3) {
                                top = 0;
                            }
                        } else {
                            top = panelHeight;
                        }
                        break;
                    case 34:
                        if (offset > 0 && offset > panelHeight / 4) {
                            top = panelHeight;
                        }
                        break;
                }

                return top;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // 仅在idle时执行以下操作
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                    settledTop = dragView.getTop();
                    // Expanded and collapsed fire only when the code changes. A middle rest fires
                    // anchored on each rest under 36, and once when the code turns to 33 from any
                    // other code; under 32 or 33 no callback is made.
                    if (dragView.getTop() <= 0) {
                        if (currentPanel != 34) {
                            currentPanel = 34;
                            if (panelChangeListener != null) {
                                panelChangeListener.onPanelExpanded(WordSearchingPanel.this);
                            }
                        }
                    } else if (dragView.getTop() >= panelHeight) {
                        if (currentPanel != 35) {
                            currentPanel = 35;
                            if (panelChangeListener != null) {
                                panelChangeListener.onPanelCollapsed(WordSearchingPanel.this);
                            }
                        }
                    } else {
                        if (currentPanel == 36) {
                            if (panelChangeListener != null) {
                                panelChangeListener.onPanelAnchored(WordSearchingPanel.this);
                            }
                        } else if (currentPanel != 32 && currentPanel != 33) {
                            currentPanel = 33;
                            if (panelChangeListener != null) {
                                panelChangeListener.onPanelAnchored(WordSearchingPanel.this);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Returns true while the settle is unfinished; posting the next frame calls this method
        // again until it ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * 计算面板高度与partView底部（相对dragView）之间的距离
     *
     * @param partView 参照的View，为空时按dragView在窗口中的位置计算
     * @return 需要上顶的高度
     */
    private int computeTopOffset(View partView) {
        int topOffset;
        int[] location = new int[2];
        dragView.getLocationInWindow(location);
        if (partView != null) {
            int[] location2 = new int[2];
            partView.getLocationInWindow(location2);
            // For example, panelHeight 1000, dragView at window y 200, and partView at y 500 with
            // height 100 give 1000 - (300 + 100) = 600. Without partView the result is 1000 - 200
            // = 800.
            topOffset = panelHeight - (location2[1] - location[1] + partView.getMeasuredHeight());
        } else {
            topOffset = panelHeight - location[1];
        }
        return topOffset;
    }

    private int getPartTop() {
        return computeTopOffset(partView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragHelper == null) {
            // No helper means no dragging, so nothing is intercepted.
            return dragging = false;
        }
        final int action = ev.getAction();
        // The gesture is over, so the helper is reset and onTouchEvent stops forwarding.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return dragging = false;
        }

        final float x = ev.getX();
        final float y = ev.getY();
        try {
            // If interceptView is null, the location call throws, and the catch falls through to
            // not intercepting.
            if (isPointInView(x, y, interceptView)) { // 只有触点在拉柄范围内才拦截事件
                dragging = true;
                // The helper's answer is ignored: any touch inside the handle is claimed, and
                // later events go to onTouchEvent.
                dragHelper.shouldInterceptTouchEvent(ev);
                return dragging;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dragHelper.cancel();
        dragging = false;

        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Consumes every event while dragging, even if the helper throws.
        if (!dragging || dragHelper == null) return false;

        try {
            dragHelper.processTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Event coordinates are relative to this view, so this view's window position is added before
     * comparing with v's window rectangle, edges included. Panel at window y 100 and touch y 50
     * give 150, which is inside a handle spanning 120 to 180.
     */
    private boolean isPointInView(float x, float y, View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        final int left = location[0];
        final int top = location[1];
        final int right = left + v.getWidth();
        final int bottom = top + v.getHeight();
        int[] location2 = new int[2];
        getLocationInWindow(location2);
        final int pointX = (int) (location2[0] + x);
        final int pointY = (int) (location2[1] + y);
        return (pointX >= left && pointX <= right && pointY >= top && pointY <= bottom);
    }

    /**
     * Replaces FrameLayout gravity: every visible child is pinned to top-left padding plus
     * margins, and only dragView is shifted down by panelTop.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children carry FrameLayout.LayoutParams here, which supply the margins.
            final LayoutParams lp = (LayoutParams) child.getLayoutParams();

            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            int childLeft = getPaddingLeft() + lp.leftMargin;
            int childTop;
            if (child == dragView) {
                childTop = getPaddingTop() + lp.topMargin + panelTop;
            } else {
                childTop = getPaddingTop() + lp.topMargin;
            }
            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setOnPanelChangeListener(OnPanelChangeListener listener) {
        panelChangeListener = listener;
    }

    /**
     * Returns -1 until the panel has settled at least once.
     */
    public int getCurrentPanel() {
        return currentPanel;
    }
}
