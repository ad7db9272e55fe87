/*
 * Wraps each adapter set on it in a LoopPagerAdapterWrapper and maps between the wrapper's inner
 * positions and real page indexes in getCurrentItem and setCurrentItem. Automatic paging runs on a
 * Handler: startAutoScroll posts message 0, ScrollHandler flips one page and reposts it, and
 * stopAutoScroll removes it. Flips use a FixedSpeedScroller installed by reflection, whose
 * duration factor is switched around each automatic flip. dispatchTouchEvent pauses paging during
 * a touch and applies the border mode at the first and last page.
 */
package com.solvilix.community.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import com.solvilix.community.adapter.LoopPagerAdapterWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * ViewPager that switches its pages automatically and loops over its adapter.
 */
public class AutoScrollViewPager extends ViewPager {
	
    //Left direction
    public static final int DIRECTION_LEFT = 0;

    //Right direction
    public static final int DIRECTION_RIGHT = 1;

    //No special handling of swipes at the first or last page
    public static final int SLIDE_BORDER_MODE_UNLIMITED = 0;

    //At boundary, jump to the page at the other end
    public static final int SLIDE_BORDER_MODE_CYCLE = 1;

    //At boundary, delegate to parent view for out of border swipes
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    public static final int SCROLL_NONE = 0;
    
    public static final int DEFAULT_INTERVAL = 1500;
    
    private static final boolean DEBUG = false;
    
    /**
     * Steps back one page with wrap-around: for total 5, curr 0 gives -1 + 5 = 4 and curr 3 gives
     * 2.
     */
    public static int previousPosition(int curr, int total) {
    	int previous = curr - 1;
        if (previous < 0) {
            return previous + total;
        } else {
        	return previous % total;
        }
    }
    //Switching interval of AutoScrollViewPager.
    private long interval = DEFAULT_INTERVAL;

    //Scroll direction
    private int direction = DIRECTION_RIGHT;

    //Whether to recycle view pager
    private boolean cycle = true;

    /**
     * When true, a touch down pauses automatic paging and the matching up resumes it.
     */
    private boolean stopScrollWhenTouch = true;

    //How a swipe past the first or last page is handled
    private int slideBorderMode = SLIDE_BORDER_MODE_UNLIMITED;

    //Whether jumping across the border is animated
    private boolean borderAnimation = true;

    //The scroller duration scaling factor for automatic switching page.
    private double autoScrollDurationFactor = 1.0;

    //The scroller duration scaling factor for page-flip by swiping.
    private double swipeScrollDurationFactor = 1.0;

    private Handler scrollHandler ;

    private boolean autoScrolling = false;

    /**
     * Set only when a touch paused running paging, so paging that was stopped before the touch
     * stays stopped.
     */
    private boolean resumeAutoScroll = false;

    /**
     * X of the latest event and of the last down, compared at the borders to tell the swipe
     * direction.
     */
    private float touchX = 0, downX = 0;

    private FixedSpeedScroller scroller = null;

    private boolean boundaryCaching = false;

    /**
     * Caller's listener; it is not registered with the base class, and scrollToNextItem calls its
     * onPageSelected directly.
     */
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Registered in init through super, because this class's setOnPageChangeListener only stores
     * the caller's listener.
     */
    private ViewPager.OnPageChangeListener internalPageChangeListener = new PageChangeForwarder(this);

    LoopPagerAdapterWrapper adapterWrapper;

    public AutoScrollViewPager(Context paramContext) {
        super(paramContext);
        init();
    }

    public AutoScrollViewPager(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        init();
    }

    private void init()
    {
        // set Pager PageChangeListener
        super.setOnPageChangeListener(internalPageChangeListener);
        // initialize Handler
        scrollHandler = new ScrollHandler();
        // initialize Scroller
        initScroller();
    }

    public void startAutoScroll() {
        autoScrolling = true;
        // With interval 1500, getDuration() returning 600, auto factor 1.0 and swipe factor 2.0,
        // the first flip comes after 1500 + 600 / 1.0 * 2.0 = 2700 ms.
        scheduleAutoScroll((long) (interval + scroller.getDuration() / autoScrollDurationFactor * swipeScrollDurationFactor));
    }

    public void startAutoScrollAt(int delay){
    	autoScrolling = true;
    	scheduleAutoScroll(delay);
    }
    
    public void stopAutoScroll() {
        autoScrolling = false;
        scrollHandler.removeMessages(0);
    }
    
    public void setSwipeScrollDurationFactor(double paramDouble) {
        swipeScrollDurationFactor = paramDouble;
    }

    public void setAutoScrollDurationFactor(double paramDouble) {
        autoScrollDurationFactor = paramDouble;
    }

    private void scheduleAutoScroll(long paramLong) {
        // Removing first keeps at most one flip pending, so repeated starts do not stack.
        scrollHandler.removeMessages(0);
        scrollHandler.sendEmptyMessageDelayed(0, paramLong);
    }

    /**
     * Reads the static ViewPager field "o" as an Interpolator for a new FixedSpeedScroller and
     * stores that scroller into this pager's field "x"; any failure is printed and leaves scroller
     * null.
     */
    private void initScroller() {
        try {
            Field localField1 = ViewPager.class.getDeclaredField("x");
            localField1.setAccessible(true);
            Field localField2 = ViewPager.class.getDeclaredField("o");
            localField2.setAccessible(true);
            scroller = new FixedSpeedScroller(getContext(), (Interpolator)localField2.get(null));
            localField1.set(this, scroller);
            return;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * Direction 0 moves back; any other value moves forward. Adapters with fewer than two pages,
     * or none, are left alone.
     */
    public void scrollToNextItem() {
        PagerAdapter localPagerAdapter = getAdapter();
        int currentItem = getCurrentItem();
        if (localPagerAdapter != null) {
            int count = localPagerAdapter.getCount();
            if (count <= 1)
                return;
            if (direction == 0)
                currentItem--;
            else {
                currentItem++;
            }

            try {
                Method method = ViewPager.class.getDeclaredMethod("smoothScrollTo", new Class[] { Integer.TYPE, Integer.TYPE, Integer.TYPE });
                method.setAccessible(true);
                // With width 1080 and real page 2 moving forward, currentItem becomes 3, the
                // private smoothScrollTo gets x = 1080 * 4 = 4320, and field "t" is set to 4.
                method.invoke(this, new Object[] { Integer.valueOf(getWidth() * (currentItem + 1)), Integer.valueOf(0), Integer.valueOf(0) });
                Field field = ViewPager.class.getDeclaredField("t");
                field.setAccessible(true);
                field.set(this, currentItem + 1);
                if (pageChangeListener != null)
                    pageChangeListener.onPageSelected(currentItem);
            } catch (Exception localException2) {
                // Fallback when reflection fails: past either end it jumps to the other end only
                // if cycle is true, animated per borderAnimation; inner pages scroll smoothly.
                localException2.printStackTrace();
                if (currentItem < 0) {
                    if (cycle)
                        setCurrentItem(count - 1, borderAnimation);
                }
                else if (currentItem == count) {
                    if (cycle)
                        setCurrentItem(0, borderAnimation);
                } else
                    setCurrentItem(currentItem, true);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
    {
        // implements of "stopScrollWhenTouch" function
        int action = MotionEventCompat.getActionMasked(paramMotionEvent);
        // Actions 0 and 1 are ACTION_DOWN and ACTION_UP.
        if (stopScrollWhenTouch) {
            if ((action == 0) && (autoScrolling)) {
                resumeAutoScroll = true;
                stopAutoScroll();
            } else if ((paramMotionEvent.getAction() == 1) && (resumeAutoScroll)) {
                resumeAutoScroll = false;
                startAutoScroll();
            }
        }

        // join with "slideBorderMode" function
        if ((slideBorderMode == 2) || (slideBorderMode == 1)) {
            // Modes 2 and 1 are SLIDE_BORDER_MODE_TO_PARENT and SLIDE_BORDER_MODE_CYCLE.
            touchX = paramMotionEvent.getX();
            if (paramMotionEvent.getAction() == 0) {
                downX = touchX;
            }
            int position = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int realCount = adapter == null ? 0 : adapter.getCount();

            // A border swipe is a rightward drag on page 0 or a leftward drag on the last page,
            // measured from downX; no movement counts at either end.
            if (((position == 0) && (downX <= touchX)) || ((position == realCount - 1) && (downX >= touchX)))
            {
                // TO_PARENT lets the parent intercept; CYCLE jumps to page realCount - position -
                // 1 (0 of 5 goes to 4, 4 goes to 0) and keeps the parent out. The event is
                // dispatched to the base class either way.
                if (slideBorderMode == 2) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (realCount > 1) {
                        setCurrentItem(realCount - position - 1, borderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.dispatchTouchEvent(paramMotionEvent);
            }
        }
        return super.dispatchTouchEvent(paramMotionEvent);
    }

    public long getInterval()
    {
        return interval;
    }

    public void setInterval(long interval)
    {
        this.interval = interval;
    }

    public int getDirection()
    {
        // Any value other than DIRECTION_LEFT reads back as DIRECTION_RIGHT.
        return direction == 0 ? 0 : 1;
    }

    public void setDirection(int paramInt)
    {
        direction = paramInt;
    }

    public boolean isCycle()
    {
        return cycle;
    }

    public void setCycle(boolean cycle)
    {
        this.cycle = cycle;
    }

    public boolean isStopScrollWhenTouch()
    {
        return stopScrollWhenTouch;
    }

    public void setStopScrollWhenTouch(boolean paramBoolean)
    {
        stopScrollWhenTouch = paramBoolean;
    }

    public int getSlideBorderMode()
    {
        return slideBorderMode;
    }

    public void setSlideBorderMode(int slideBorderMode)
    {
        this.slideBorderMode = slideBorderMode;
    }

    public boolean isBorderAnimation()
    {
        return borderAnimation;
    }

    public void setBorderAnimation(boolean borderAnimation)
    {
        this.borderAnimation = borderAnimation;
    }

    public void setBoundaryCaching(boolean boundaryCaching)
    {
        this.boundaryCaching = boundaryCaching;
        // Without a wrapper the flag waits for the next setAdapter.
        if (adapterWrapper != null)
            adapterWrapper.setBoundaryCaching(boundaryCaching);
    }

    /**
     * Gets the current set adapter.
     *
     * @return The adapter set by setAdapter(PagerAdapter), not
     *         the wrapping adapter.
     */
    @Override
    public PagerAdapter getAdapter()
    {
        return adapterWrapper != null ? adapterWrapper.getRealAdapter() : adapterWrapper;
    }

    @Override
    public void setAdapter(PagerAdapter paramPagerAdapter)
    {
        // Each call replaces the wrapper; the pager then starts on real page 0 without animation.
        adapterWrapper = new LoopPagerAdapterWrapper(paramPagerAdapter);
        adapterWrapper.setBoundaryCaching(boundaryCaching);
        super.setAdapter(adapterWrapper);
        setCurrentItem(0, false);
    }

    @Override
    public int getCurrentItem()
    {
        // Reports 0 when no adapter has been set.
        return adapterWrapper != null ? adapterWrapper.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item)
    {
        if (getCurrentItem() != item)
            setCurrentItem(item, true);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll)
    {
        // Needs an adapter set first, as it maps through adapterWrapper.
        super.setCurrentItem(adapterWrapper.toInnerPosition(item), smoothScroll);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
    {
        pageChangeListener = listener;
    }

    private class ScrollHandler extends Handler
    {
        @Override
        public void handleMessage(Message message){
            super.handleMessage(message);
            switch (message.what)
            {
                case 0:
                	// The automatic factor applies only to this flip; restoring the swipe factor
                	// keeps user swipes at their own speed. The next flip follows interval plus
                	// the scroller duration.
                	scroller.setScrollDurationFactor(autoScrollDurationFactor);
                    scrollToNextItem();
                    scroller.setScrollDurationFactor(swipeScrollDurationFactor);
                    scheduleAutoScroll(interval + scroller.getDuration());
            }
        }
    }

}
