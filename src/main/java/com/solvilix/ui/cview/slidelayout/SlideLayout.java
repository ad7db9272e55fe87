/*
 * Lets the user drag its last child, the target view, up or down with growing resistance, and on
 * release either animates it off the top or bottom edge or springs it back. dispatchTouchEvent
 * sends each event through onInterceptTouchEvent. While no drag is active, events go to the
 * target. Once a drag starts, the target gets a cancel and onTouchEvent moves it by writing
 * offsets into the shared SlideAnimator keyed by the target. If the target contains a scrollable
 * child, ScrollableTracker callbacks set topReached and bottomReached, so a drag only starts when
 * the inner content sits at the matching edge.
 */
package com.solvilix.ui.cview.slidelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;

import com.solvilix.ui.cview.R;
import com.solvilix.ui.cview.slidelayout.helper.ScrollableTracker;
import com.solvilix.ui.cview.slidelayout.helper.SlideAnimator;

public class SlideLayout extends FrameLayout {
    // 阻尼系数
    private float MAX_DRAG_DAMP = 0.5f;

    // 默认滑动方向, 默认没有滑动
    public static final SlideDirection defaultDirection = SlideDirection.DirectionNone;
    // 默认滑动模式,上下不限制
    public static final SlideMode defaultMode = SlideMode.Both;
    //当前的滑动方向
    private SlideDirection slideDirection = defaultDirection;
    //当前的滑动模式
    private SlideMode slideMode = defaultMode;

    //  滑动阈值，滑动距离大于高度乘以这个阈值时滑动有效
    private float SLIDE_THRESHOLD = 0.2f;
    //   动画时间
    private int reboundDuration = 100;
    /**
     * Used by both animateToBottom and animateToTop.
     */
    private int exitDuration = 250;
    /**
     * Used by animateEnter when a new target slides in after an exit.
     */
    private int enterDuration = 250;

    // mTouchSlop 滑动阈值
    private float mTouchSlop;
    // 开始拖动时的Y
    private float downY;
    // 上一次追踪到的Y
    private float anchorY;
    // 滑动到顶部
    private boolean topReached;
    // 滑动到底部
    private boolean bottomReached;
    // 起始Y
    private float lastTouchY;
    // 是否当前在滑动
    private boolean isDragging;
    // 是否需要检查内部控件的边缘
    private boolean edgeCheckEnabled = true;
    // 添加的子类控件
    private View targetView;

    // 一直存在的背景视图
    private View backgroundView;
    // 滑动监听
    private OnSlidingTouchListener slidingListener;

    // 为1时只追踪一根手指
    private int singlePointerMode = 1;
    // 当前追踪的手指id
    private int activePointerId = -1;
    // Touch Event
    private View.OnTouchListener touchListener;

    // 可以滑动的控件
    private View scrollableChild;

    /**
     * One shared instance, so observeLayout can remove it before adding it and never register it
     * twice.
     */
    private final _OnGlobalLayoutListener globalLayoutListener = new _OnGlobalLayoutListener();

    public SlideLayout(@NonNull Context context) {
        this(context, null);
    }

    public SlideLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Only attributes actually present are visited, so the field defaults hold for the rest; slide
     * mode values 0 to 3 map to Top, Bottom, Both and None, and any other value leaves the default
     * Both.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.cview_SlideLayout, defStyleAttr, 0);
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.cview_SlideLayout_cview_slide_threshold) {
                SLIDE_THRESHOLD = typedArray.getFloat(attr, 0.2f);
            } else if (attr == R.styleable.cview_SlideLayout_cview_slide_damp) {
                MAX_DRAG_DAMP = typedArray.getFloat(attr, 0.5f);
            } else if (attr == R.styleable.cview_SlideLayout_cview_slide_bg_view) {
                int resid = typedArray.getResourceId(attr, 0);
                // A resource id of 0 is ignored by setBackgroundView(int).
                setBackgroundView(resid);
            } else if (attr == R.styleable.cview_SlideLayout_cview_slide_reset_animation_duration) {
                reboundDuration = typedArray.getInteger(attr, 100);
            } else if (attr == R.styleable.cview_SlideLayout_cview_slide_enter_animation_duration) {
                enterDuration = typedArray.getInteger(attr, 250);
            } else if (attr == R.styleable.cview_SlideLayout_cview_slide_exit_animation_duration) {
                exitDuration = typedArray.getInteger(attr, 250);
            } else if (attr == R.styleable.cview_SlideLayout_cview_slide_mode) {
                int enumvalue = typedArray.getInt(attr, 2);
                if (enumvalue == 0) {
                    slideMode = SlideMode.Top;
                } else if (enumvalue == 1) {
                    slideMode = SlideMode.Bottom;
                } else if (enumvalue == 2) {
                    slideMode = SlideMode.Both;
                } else if (enumvalue == 3) {
                    slideMode = SlideMode.None;
                }
            }
        }

        typedArray.recycle();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Without children there is nothing to pick; the target is chosen lazily after the first
        // layout that has one.
        if (getChildCount() == 0) {
            return;
        }
        ensureTargetView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // With no target, every event is refused.
        if (targetView == null) {
            return false;
        }

        boolean wasDragging = isDragging;
        if (onInterceptTouchEvent(ev)) {
            // If this event is the one that switched dragging on, the target gets a synthetic
            // ACTION_CANCEL so it drops its pressed or scrolling state before this layout takes
            // over the gesture.
            if (isDragging && !wasDragging) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                targetView.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            return onTouchEvent(ev);
        } else {
            return targetView.dispatchTouchEvent(ev);
        }

    }

    /**
     * Also called directly from dispatchTouchEvent, so its result decides who receives each event
     * rather than the usual ViewGroup interception.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        ensureTargetView();

        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN: {
                // The move check on the down event finds no travel, because lastTouchY was just
                // set to the same Y.
                handleActionDown(event);
                handleActionMove(event);

                return isDragging;
            }
            case MotionEvent.ACTION_MOVE: {
                handleActionMove(event);
                return isDragging;
            }

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // When no drag is active, the release goes to the target here, and the target's
                // answer decides whether dispatchTouchEvent then runs onTouchEvent as well.
                if (!isDragging) {
                    return targetView.dispatchTouchEvent(event);
                } else {
                    return isDragging;
                }
            }

            default:
                return isDragging;

        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener stored by the overridden setOnTouchListener sees each event first and
        // consumes it by returning true.
        if (touchListener != null) {
            if (touchListener.onTouch(this, event)) {
                return true;
            }
        }

        // Uses the unmasked action, so pointer down and pointer up events match no case and change
        // nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                applyTouchOffset(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleActionUp();
                break;
        }
        return true;
    }

    private void handleActionDown(MotionEvent event) {
        // Tracks the first pointer of the gesture and clears any earlier drag.
        activePointerId = MotionEventCompat.getPointerId(event, 0);
        isDragging = false;

        final float ev = getPointerY(event, activePointerId);
        if (ev == -1) {
            return;
        }

        lastTouchY = ev;
    }

    /**
     * Decides whether a drag starts. Example: lastTouchY 500, slop 16 and y 480 give a travel of
     * 20. Then downY becomes 500 and anchorY becomes 480, which equals y, so the first
     * applyTouchOffset adds no jump. The drag starts only if edge checks are off or bottomReached
     * is set. Once dragging, later moves change nothing here.
     */
    private void handleActionMove(MotionEvent event) {
        if (activePointerId == -1) {
            return;
        }
        final float y = getPointerY(event, activePointerId);
        if (y == -1) {
            return;
        }
        // Finger moving up: a drag needs the inner content at its bottom, and content at its top
        // keeps the gesture so the content can scroll.
        if (y < lastTouchY) {
            if (edgeCheckEnabled) {
                if (topReached) {
                    isDragging = false;
                    topReached = false;
                    return;
                }
            }
            float touchSlop = lastTouchY - y;
            if (touchSlop > mTouchSlop && !isDragging) {
                downY = lastTouchY;
                anchorY = downY - touchSlop;
                if (edgeCheckEnabled) {
                    if (!bottomReached) {
                        isDragging = false;

                    } else {
                        isDragging = true;
                        lastTouchY = y;
                    }
                } else {
                    isDragging = true;
                    lastTouchY = y;
                }

            }
        } else if (y > lastTouchY) {
            if (edgeCheckEnabled) {
                if (bottomReached) {
                    isDragging = false;
                    bottomReached = false;
                    return;
                }
            }
            float scrollTop = y - lastTouchY;
            if (scrollTop > mTouchSlop && !isDragging) {
                downY = lastTouchY;
                anchorY = downY + scrollTop;
                if (edgeCheckEnabled) {
                    if (!topReached) {
                        isDragging = false;
                    } else {
                        isDragging = true;
                        lastTouchY = y;
                    }
                } else {
                    isDragging = true;
                    lastTouchY = y;
                }
            }
        }
    }

    /**
     * Example in single-pointer mode: height 1000, current offset 200 and a finger delta of 40
     * give dampFactor 1 - 240/1000 = 0.76 and a new offset of 200 + 40 * 0.5 * 0.76 = 215.2, so
     * resistance grows as the target nears a full height of travel.
     */
    private void applyTouchOffset(MotionEvent event) {
        float ev;
        if (singlePointerMode == 1) {
            // Follows the last pointer in the event; when it differs from the tracked one, all
            // baselines move to its Y so the offset does not jump.
            final int actionIndex = event.getPointerCount() - 1;
            final int newId = MotionEventCompat.getPointerId(event, actionIndex);
            // 多手指滑动，只追踪一根手指的滑动
            if (activePointerId != newId) {
                activePointerId = newId;
                // 防止突然跳动
                lastTouchY = getPointerY(event, activePointerId);
                downY = lastTouchY;
                anchorY = lastTouchY;
                if (slidingListener != null) {
                    slidingListener.onPointerChanged(targetView, newId);
                }
            }

            float touchDiff = getPointerY(event, activePointerId) - anchorY;
            float dampFactor = 1 - Math.abs(SlideAnimator.getInstance().getOffset(targetView) + touchDiff) / targetView.getMeasuredHeight();
            ev = SlideAnimator.getInstance().getOffset(targetView) + touchDiff * MAX_DRAG_DAMP * dampFactor;
            anchorY = getPointerY(event, activePointerId);

        } else {
            // This path takes the total distance from downY, damped by the current offset alone.
            float touchDiff = 0;
            float dampFactor = 1 - Math.abs(SlideAnimator.getInstance().getOffset(targetView) + touchDiff) / targetView.getMeasuredHeight();

            float diff = (event.getY() - downY) * MAX_DRAG_DAMP * dampFactor;
            ev = diff;
        }
        applySlideOffset(ev);

    }

    /**
     * Example with height 1000, threshold 0.2 and slop 16: an offset of +250 exits downward in
     * Both or Bottom mode, -250 exits upward in Both or Top mode, and +150 rebounds. None mode
     * always rebounds.
     */
    private void handleActionUp() {
        boolean isOnTopSlideThreshold = Math.abs(getSlideDistance()) > getMeasuredHeight() * SLIDE_THRESHOLD;
        boolean isOnSlideDownThreshold = getSlideDistance() > 0 && Math.abs(getSlideDistance()) > mTouchSlop;
        boolean isOnSlideUpThreshold = getSlideDistance() < 0 && Math.abs(getSlideDistance()) > mTouchSlop;

        if (slideMode == SlideMode.Both && isOnTopSlideThreshold && isOnSlideDownThreshold) {
            animateToBottom();
        } else if (slideMode == SlideMode.Both && isOnTopSlideThreshold && isOnSlideUpThreshold) {
            animateToTop();
        } else if (slideMode == SlideMode.Bottom && isOnTopSlideThreshold && isOnSlideDownThreshold) {
            animateToBottom();
        } else if (slideMode == SlideMode.Top && isOnTopSlideThreshold && isOnSlideUpThreshold) {
            animateToTop();
        } else {
            resetPosition();
        }
    }

    /**
     * Also callable without a drag. The direction is recorded and listeners are told only after
     * the animation ends.
     */
    public void animateToBottom() {
        SlideAnimator.getInstance().animateTo(targetView, getMeasuredHeight(), exitDuration, new SlideAnimator.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                slideDirection = SlideDirection.DirectionBottom;
                if (slidingListener != null) {
                    slidingListener.onSlideSettled(targetView, slideDirection, true);
                }
            }
        });
    }

    public void animateToTop() {
        SlideAnimator.getInstance().animateTo(targetView, -getMeasuredHeight(), exitDuration, new SlideAnimator.AnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                slideDirection = SlideDirection.DirectionTop;
                if (slidingListener != null) {
                    slidingListener.onSlideSettled(targetView, slideDirection, true);
                }
            }
        });
    }

    /**
     * The listener receives this layout, not the target, and gets the offset before SlideAnimator
     * applies it.
     */
    private void applySlideOffset(float offset) {

        if (slidingListener != null) {
            slidingListener.onSlideOffset(this, offset);
        }

        SlideAnimator.getInstance().setOffset(targetView, offset);
    }

    /**
     * The direction clears at once rather than when the rebound ends.
     */
    public void resetPosition() {
        SlideAnimator.getInstance().animateBack(targetView, reboundDuration);
        slideDirection = SlideDirection.DirectionNone;
    }

    /**
     * The last child is chosen, so a background view inserted at index 0 stays behind. This runs
     * only while no target is set, and onDetachedFromWindow clears it.
     */
    private void ensureTargetView() {
        if (targetView == null) {
            targetView = getChildAt(getChildCount() - 1);
            if (targetView != null) {
                animateEnter();
                setupScrollableChild(targetView);
                observeLayout(targetView);
            }
        }
    }

    /**
     * Replaces View's listener handling: the listener is consulted only inside onTouchEvent, that
     * is, only for events this layout handles itself.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        this.touchListener = l;
    }

    /**
     * Replaces any earlier background, and index 0 keeps it under the target.
     */
    public void setBackgroundView(View backgroundView) {
        if (this.backgroundView != null) {
            removeView(this.backgroundView);
        }
        this.backgroundView = backgroundView;
        addView(backgroundView, 0); // index 0;
    }

    /**
     * Appends the new target as the last child and runs the same setup as ensureTargetView,
     * including an enter animation after an earlier exit.
     */
    public void setTargetView(View targetView) {
        if (this.targetView != null) {
            removeView(this.targetView);
        }
        this.targetView = targetView;
        addView(targetView); // at last
        animateEnter();
        setupScrollableChild(targetView);
        observeLayout(targetView);
    }

    /**
     * 获取可以滑动的子控件，并添加滑动监听
     *
     * @param layout slide layout
     */
    private void setupScrollableChild(View layout) {
        if (!(layout instanceof ViewGroup)) {
            return;
        }

        ViewGroup viewGroup = (ViewGroup) layout;
        // Tracker callbacks only set or clear the edge flags that handleActionMove reads; an idle
        // scroll state clears both.
        scrollableChild = ScrollableTracker.scrollableViews(viewGroup, new ScrollableTracker.ScrollStateListener() {
            @Override
            public void onReachTop() {
                topReached = true;
            }

            @Override
            public void onReachBottom() {
                bottomReached = true;
            }

            @Override
            public void onScrollStateChanged(boolean idled, int dir) {

                if (slidingListener != null) {
                    slidingListener.onSlideChanged();
                }

                if (idled) {
                    topReached = false;
                    bottomReached = false;
                } else {
                    // 257 和 256 为滚动方向
                    if (dir == 257) {
                        topReached = false;
                    } else if (dir == 256) {
                        bottomReached = false;
                    }
                }
            }
        });
        // A null result leaves observeLayout to switch edge checks off.
        if (scrollableChild == null) {
            return;
        }

    }


    private void observeLayout(View layout) {
        if (!(layout instanceof ViewGroup)) {
            return;
        }
        // The check waits until after layout, since whether the child can scroll depends on its
        // measured content. Scrollable content starts at its top, so a downward pull can start a
        // drag at once; content that cannot scroll needs no edge checks, so a pull in either
        // direction can start a drag at once.
        if (scrollableChild == null) {
            edgeCheckEnabled = false;
        } else {
            scrollableChild.post(new Runnable() {
                @Override
                public void run() {
                    if (ScrollableTracker.isScrollable((ViewGroup) scrollableChild)) {
                        edgeCheckEnabled = true;
                        topReached = true;
                        bottomReached = false;
                    } else {
                        edgeCheckEnabled = false;
                    }
                }
            });
        }

        // Removing first keeps a single registration across repeated calls; the listener clears
        // topReached after each global layout.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        layout.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * Runs only after an earlier exit: a target that left through the top enters from +height, one
     * that left through the bottom enters from -height, and both end at offset 0. With
     * DirectionNone nothing happens.
     */
    private void animateEnter() {
        if (slideDirection == SlideDirection.DirectionTop) {
            SlideAnimator.getInstance().animateFrom(targetView, getMeasuredHeight(), 0, enterDuration, new SlideAnimator.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (slidingListener != null) {
                        slidingListener.onSlideComplete(targetView, slideDirection);
                    }
                }
            });
        } else if (slideDirection == SlideDirection.DirectionBottom) {
            SlideAnimator.getInstance().animateFrom(targetView, -getMeasuredHeight(), 0, enterDuration, new SlideAnimator.AnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    if (slidingListener != null) {
                        slidingListener.onSlideComplete(targetView, slideDirection);
                    }
                }
            });
        }
    }

    /**
     * Returns -1 when the pointer id is not in the event; callers treat -1 as "skip this event".
     */
    private float getPointerY(MotionEvent ev, int pointerId) {
        final int pointerIndex = MotionEventCompat.findPointerIndex(ev, pointerId);
        if (pointerIndex < 0) {
            return -1;
        }
        return MotionEventCompat.getY(ev, pointerIndex);
    }

    /**
     * Positive values mean the target is moved down, matching animateToBottom's +height target.
     */
    private float getSlideDistance() {
        return SlideAnimator.getInstance().getOffset(targetView);
    }

    public void setOnSlidingTouchListener(OnSlidingTouchListener listener) {
        this.slidingListener = listener;
    }

    public void setSlideThreshold(float thr) {
        this.SLIDE_THRESHOLD = thr;
    }

    /**
     * 0 is ignored, and the view is inflated without a parent before being added.
     */
    public void setBackgroundView(int backgroundView) {
        if (backgroundView != 0) {
            View view = View.inflate(getContext(), backgroundView, null);
            setBackgroundView(view);
        }
    }

    public void setSlideMode(SlideMode mode) {
        this.slideMode = mode;
    }

    public void setSlideReboundAnimatorDuration(int duration) {
        this.reboundDuration = duration;
    }

    public void setSlideExitAnimatorDuration(int duration) {
        this.exitDuration = duration;
    }

    public void setSlideEnterAnimatorDuration(int duration) {
        this.enterDuration = duration;
    }

    public void setDampFraction(float number) {
        this.MAX_DRAG_DAMP = number;
    }



    /**
     * 0 is ignored; otherwise it inflates the layout and replaces the current target.
     */
    public void setTargetView(int resource) {
        if (resource != 0) {
            View view = View.inflate(getContext(), resource, null);
            setTargetView(view);
        }
    }

    /**
     * Sets the scrollable child by hand. No tracker listener is attached here, so only
     * observeLayout's posted check and the layout listener touch the edge flags for this view.
     */
    public void setCanScrolledView(View view) {
        scrollableChild = view;
        observeLayout(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any view animation still running on the target before its reference is dropped.
        if (targetView != null) {
            targetView.clearAnimation();
        }
        getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        // Detaching resets direction and references so a reattached layout picks its target again
        // in onLayout; the slide mode and sliding listener that callers set stay.
        slideDirection = SlideDirection.DirectionNone;
        singlePointerMode = 1;
        scrollableChild = null;
        targetView = null;
        backgroundView = null;
    }

    /**
     * Clears topReached after each layout pass.
     */
    class _OnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            if (topReached) {
                topReached = false;
            }
        }
    }

    /**
     * The mode only chooses how a release settles: dragging still works in every mode, and None
     * always rebounds.
     */
    public enum SlideMode {
        // Slide from to top only
        Top,

        // Slide from to bottom only
        Bottom,

        // Slide support both directions
        Both,

        // no slide
        None
    }

    /**
     * Recorded when an exit animation ends or a rebound starts, and read by animateEnter to pick
     * the side a new target comes from.
     */
    public enum SlideDirection {
        // from to top
        DirectionTop,

        // from to bottom
        DirectionBottom,

        // none direction, not slide
        DirectionNone
    }

    public interface OnSlidingTouchListener {

        /**
         * 滑动的监听
         * @param slideView  slidelayout
         * @param offset 滑动的偏移距离
         */
        void onSlideOffset(View slideView, float offset);
        /**
         * Called only in single-pointer tracking, when the newest pointer becomes the tracked one.
         */
        void onPointerChanged(View slideView, int newId);

        /**
         * 进入动画结束
         * @param slideView slidelayout
         * @param slideDirection 滑动的方向
         */
        void onSlideComplete(View slideView, SlideDirection slideDirection);

        /**
         * 内部控件滚动状态变化时回调
         */
        void onSlideChanged();

        /**
         * 滑动结束后信息
         *
         * @param slideView      当前层
         * @param slideDirection 滑动的方向
         * @param success        是否成功的滑动
         */
        void onSlideSettled(View slideView, SlideDirection slideDirection, boolean success);

    }

}
