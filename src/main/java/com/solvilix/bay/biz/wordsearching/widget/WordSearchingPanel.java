/*
 * Hosts a content view that slides up and down over the panel's area and is dragged by its header
 * view. A ViewDragHelper moves the content view, and currentOffset holds its top, where 0 is fully
 * open and panelHeight fully closed. onLayout places the content view at that offset, so later
 * layout passes keep the dragged position. Touches that start in the header are intercepted and
 * fed to the helper; on release the content settles to open, closed or its previous stop, animated
 * frame by frame through computeScroll. When dragging becomes idle, the resting top sets the state
 * to open, anchored or closed, and the listener hears each change once.
 */
package com.solvilix.bay.biz.wordsearching.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.solvilix.kit.DisplayKit;

/**
 * 可上下拖动的单词搜索浮层
 */
public class WordSearchingPanel extends FrameLayout {
    /**
     * State codes; panelState stays -1 until the first idle drag state classifies the position.
     */
    static final int PANEL_STATE_ANCHORED = 256;
    static final int PANEL_STATE_OPEN = 257;
    static final int PANEL_STATE_CLOSED = 272;

    private View contentView;
    /**
     * currentOffset is the content view's top used by onLayout; panelHeight is the panel height
     * plus DisplayKit's extra height and serves as the closed position.
     */
    private int currentOffset, panelHeight;
    private ViewDragHelper dragHelper;
    private View headerView;
    /**
     * True from an intercepted touch in the header until the next UP or CANCEL; routes
     * onTouchEvent to the helper.
     */
    private boolean dragging;
    private OnPanelChangeListener panelChangeListener;
    private int panelState = -1;


    public WordSearchingPanel(@NonNull Context context) {
        this(context, null);
    }

    public WordSearchingPanel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WordSearchingPanel(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    private void initDragHelper() {
        // 创建ViewDragHelper 侦测
        dragHelper = ViewDragHelper.create(this, 50, new ViewDragHelper.Callback() {
            // 记录静止时内容视图的顶部位置
            int settledTop;


            @Override
            public boolean tryCaptureView(View view, int i) {
                // 仅对主视图的拖拽有反应
                return view == contentView;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return panelHeight; // 竖直方向可拖动范围
            }


            // Flings faster than 1000 px/s decide at once, downward closing and upward opening;
            // slower releases use computeSettleOffset. currentOffset is set to the target so a
            // later layout puts the view where the animation ends.
            @Override
            public void onViewReleased(View releasedChild, float xVeloc, float yVeloc) {
                // 当滑动速度过快可以快速放手打开或者关闭
                if (yVeloc > 1000) {
                    currentOffset = panelHeight;
                } else if (yVeloc < -1000) {
                    currentOffset = 0;
                } else {
                    // 最终滑动位置
                    currentOffset = computeSettleOffset();
                }
                // settleCapturedViewAt是ViewDragHelper中的方法，起到缓交互动画的作用

                dragHelper.settleCapturedViewAt(0, currentOffset);

                // Starts the frame loop in computeScroll that drives the settle animation.
                invalidate();
            }

            // 根据当前状态和拖动距离决定松手后停留的位置
            private int computeSettleOffset() {
                // Defaults to staying at the previous resting top. Anchored at settledTop 600,
                // dragging up more than 200 opens (offset 0), a smaller upward drag stays at 600,
                // and no movement or any downward drag closes. Open with panelHeight 1200,
                // dragging down more than 300 closes, otherwise it stays open. Closed or unset
                // state always stays put.
                int offset = settledTop;
                int delta = contentView.getTop() - settledTop;
                switch (panelState) {
                    case PANEL_STATE_ANCHORED:
                        if (delta < 0) {
                            if (Math.abs(delta) > settledTop / 3) {
                                offset = 0;
                            }
                            break;
                        }
                        offset = panelHeight;
                        break;
                    case PANEL_STATE_OPEN:
                        if (delta > 0 && delta > panelHeight / 4) {
                            offset = panelHeight;
                        }
                        break;
                    default:
                        break;
                }
                return offset;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // top不能小于0，这里起到边界check的作用
                if (top <= 0) {
                    // Only the top edge is bounded; downward positions pass through unchanged.
                    return 0;
                }
                return top;
            }


            @Override
            public int getViewHorizontalDragRange(View child) {
                // 取消水平方向的拖拽
                return 0;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // 取消水平方向的拖拽
                return 0;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // 位置改变的时候会触发这个回调
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                // Acts only once dragging and settling have ended, so settledTop is the resting
                // top that computeSettleOffset measures the next drag from.
                if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                    settledTop = contentView.getTop();

                    // 拖动结束后根据内容视图的位置更新面板状态，top值为0时说明已拖到顶部
                    if (contentView.getTop() <= 0) {  // 最高
                        // Each listener call fires only on an actual state change, so repeated
                        // idles at the same position stay silent.
                        if(panelState != PANEL_STATE_OPEN) {
                            panelState = PANEL_STATE_OPEN;
                            if (panelChangeListener != null) {
                                panelChangeListener.onPanelOpened(WordSearchingPanel.this);
                            }
                        }
                    } else if (contentView.getTop() >= panelHeight) { // 最低
                        if(panelState != PANEL_STATE_CLOSED) {
                            panelState = PANEL_STATE_CLOSED;
                            if (panelChangeListener != null) {
                                panelChangeListener.onPanelClosed(WordSearchingPanel.this);
                            }
                        }
                    }else {
                        if(panelState != PANEL_STATE_ANCHORED) {
                            panelState = PANEL_STATE_ANCHORED; //中间位置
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
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 设置panelHeight
        panelHeight = getHeight() + DisplayKit.getExtraHeight(getContext());
        // On the first size (oldh 0) or while closed, the content is pushed to panelHeight so it
        // starts or stays hidden below; requestLayout applies the new offset.
        if (shouldResetOffset(w, h, oldw, oldh)) {
            // 设置偏移
            currentOffset = panelHeight;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight() here is the size from the last layout, not the one just measured.
        panelHeight = getHeight() + DisplayKit.getExtraHeight(getContext());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Unlike FrameLayout's own layout, every visible child goes to the top-left inside padding
        // and margins, ignoring gravity; only the content view is shifted down by currentOffset.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // 左边和上边的padding与margin
            int childLeft = getPaddingLeft() + lp.leftMargin;
            int childTop;
            // 主布局使用滑动偏移的高度
            if (child == contentView) {
                childTop = getPaddingTop() + lp.topMargin + currentOffset;
            } else {
                childTop = getPaddingTop() + lp.topMargin;
            }
            // 布局
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // 保护
        if (dragHelper == null) {
            dragging = false;
            return false;
        }
        int action = event.getAction();
        // ACTION_UP或ACTION_CANCEL时直接cancel，没有必要继续
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            // Cancelling resets the helper so the next gesture starts from a clean state.
            dragHelper.cancel();
            dragging = false;
            return false;
        }


        float x = event.getX();
        float y = event.getY();

        // 当点击头部视图的时候，开始拖拽
        try {
            // The helper sees the down event, and returning true sends the rest of the gesture to
            // onTouchEvent.
            if (isTouchInside(x, y, headerView)) {
                dragging = true;
                dragHelper.shouldInterceptTouchEvent(event);
                return dragging;
            }
        } catch (Exception e) {
            // Any exception falls through to the non-drag path below.
            e.printStackTrace();
        }

        // 需要调用dragHelper.cancel()，保证dragHelper内部状态一致
        dragHelper.cancel();
        dragging = false;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While dragging, every event goes to the helper and is consumed; otherwise false leaves
        // the event unhandled here.
        if (dragging && dragHelper != null) {
            try {
                // 拖动时由ViewDragHelper处理触屏事件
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

        // 为了平滑处理交互，我们需要在computeScroll这个方法中做一个缓冲处理
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    // 是否需要重置边栏的偏移量
    protected boolean shouldResetOffset(int w, int h, int oldw, int oldh) {
        // Open or anchored panels keep their offset across size changes; only a first layout or a
        // closed panel resets it.
        return oldh == 0 || panelState == PANEL_STATE_CLOSED;
    }


    /**
     * Compares in window coordinates: the panel-local touch is shifted by the panel's window
     * position and tested against the view's window rectangle, edges included. A panel at y 400
     * and a touch at y 30 give 430, inside a header spanning 400 to 460.
     */
    private boolean isTouchInside(float x, float y, View view) {
        int[] viewLocation = new int[2];
        view.getLocationInWindow(viewLocation);

        int leftViewBorder = viewLocation[0];
        int topViewBorder = viewLocation[1];
        int rightViewBorder = view.getWidth() + leftViewBorder;
        int bottomViewBorder = view.getHeight() + topViewBorder;

        int[] panelLocation = new int[2];
        getLocationInWindow(panelLocation);
        int touchX = (int) (x + panelLocation[0]);
        int touchY = (int) (y + panelLocation[1]);

        return (touchX >= leftViewBorder) && (touchX <= rightViewBorder)
                && (touchY >= topViewBorder) && (touchY <= bottomViewBorder);
    }

    public void setOnPanelChangeListener(OnPanelChangeListener listener) {
        panelChangeListener = listener;
    }
    public interface OnPanelChangeListener {
        void onPanelOpened(View view);
        void onPanelAnchored(View view);
        void onPanelClosed(View view);
    }

}
