/*
 * Turns raw ViewPager scroll callbacks into per-page select, deselect, enter and leave events for
 * a listener. setPageCount must run first, because it sets the loop bound and clears state.
 * setScrollState and onPageSelected update the state that onPageScrolled reads. selectedMap
 * remembers which pages were last reported selected, and scrolledMap stores each page's last
 * entering fraction, so that repeated events can be skipped.
 */
package app.ui.indicator;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PageSelectHelper {
    private float scrollPosition;

    private PageChangeListener listener;

    private int lastIndex;

    private int currentIndex;

    private boolean followTouch;

    private int scrollState;

    private int pageCount;

    private SparseBooleanArray selectedMap = new SparseBooleanArray();

    /**
     * Unset entries read as 0 through get(index, 0f), so a page only counts as fully entered once
     * 1 has been stored for it.
     */
    private SparseArray<Float> scrolledMap = new SparseArray();

    public interface PageChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float fraction, boolean slideRight);

        void onEnter(int index, int totalCount, float fraction, boolean slideRight);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private void dispatchSelected(int index) {
        if (listener != null) {
            listener.onSelected(index, pageCount);
        }

        selectedMap.put(index, true);
    }

    private void dispatchDeselected(int index) {
        if (listener != null) {
            listener.onDeselected(index, pageCount);
        }

        selectedMap.put(index, false);
    }

    /**
     * Fires only if touch-following is on, the page was the previous current page, the user is
     * dragging (state 1), the page is next to the current one and has not yet reached fraction 1,
     * or the caller forces it with scrolling.
     */
    private void dispatchEntering(int index, float position, boolean slideRight, boolean scrolling) {
        if (followTouch || index == lastIndex || scrollState == 1 || ((index == currentIndex - 1 || index == currentIndex + 1) &&
                (float) scrolledMap.get(index, 0f) != 1f) || scrolling) {
            if (listener != null) {
                listener.onEnter(index, pageCount, position, slideRight);
            }

            scrolledMap.put(index, position);
        }
    }


    private void dispatchLeaving(int index, float position, boolean slideRight, boolean scrolling) {
        if (followTouch || index == currentIndex || scrollState == 1 || scrolling) {
            if (listener != null) {
                listener.onLeave(index, pageCount, position, slideRight);
            }

            // Stores the complement, so a page that leaves with fraction 1 is recorded as 0.
            scrolledMap.put(index, 1.0f - position);
        }
    }


    //滑动状态,SCROLL_STATE_IDLE,SCROLL_STATE_DRAGGING,SCROLL_STATE_SETTLING(释放后归位到完整页面)
    public void setScrollState(int state) {
        scrollState = state;
    }

    //按滚动位置向监听器分发各页面的进入与离开进度
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // For example, position 2 with offset 0.3 gives 2.3. Comparing this with the previous
        // value gives the direction.
        float current = position + positionOffset;
        boolean slideRight = scrollPosition <= current;
        // Any non-idle state, dragging or settling, is handled here. Idle (0) goes to the else
        // branch, which settles every page.
        if (scrollState != 0) {
            if (current == scrollPosition) {
                return;
            }

            int neighbor = position + 1;
            boolean slided = false;
            // With offset exactly 0 while moving right, the pager has landed on position, so the
            // page being left is the one before it.
            if (positionOffset == 0f && slideRight) {
                neighbor = position - 1;
                slided = true;
            }

            // Every page other than the two in motion is forced to fraction 1, so pages skipped by
            // a fast fling still end fully entered.
            for (int neighbor2 = 0; neighbor2 < pageCount; neighbor2++) {
                if (neighbor2 != position && neighbor2 != neighbor && (float) scrolledMap.get(neighbor2, 0f) != 1f) {
                    dispatchEntering(neighbor2, 1f, slideRight, true);
                }
            }

            if (slided) {
                float negative = 1f - positionOffset;
                dispatchEntering(neighbor, negative, true, false);
                dispatchLeaving(position, negative, true, false);
            } else {
                // Example: moving from 2.1 to 2.3 enters page 2 with 0.3 and leaves page 3 with
                // 0.3, which stores 0.3 for page 2 and 0.7 for page 3.
                if (slideRight) {
                    dispatchEntering(position, positionOffset, true, false);
                    dispatchLeaving(neighbor, positionOffset, true, false);
                } else {
                    float mirror = 1f - positionOffset;
                    dispatchEntering(neighbor, mirror, false, false);
                    dispatchLeaving(position, mirror, false, false);
                }

            }
        } else {
            // When idle, every non-current page is marked selected and set to fraction 1. The
            // current page then leaves with 1, so 0 is stored for it.
            for (int i = 0; i < pageCount; i++) {
                if (i != currentIndex) {
                    if (!selectedMap.get(i)) {
                        dispatchSelected(i);
                    }

                    if ((float) scrolledMap.get(i, 0f) != 1f) {
                        dispatchEntering(i, 1f, false, true);
                    }
                }
            }

            dispatchLeaving(currentIndex, 1f, false, true);
            dispatchDeselected(currentIndex);
        }

        scrollPosition = current;
    }

    /**
     * lastIndex keeps the page before this change, which dispatchEntering lets through its gate.
     */
    public void onPageSelected(int index) {
        lastIndex = currentIndex;
        currentIndex = index;
        dispatchDeselected(index);

        // Only pages whose flag is still false are dispatched, so a repeated selection of the same
        // page sends no duplicate callbacks for the others.
        for (int i = 0; i < pageCount; i++) {
            if (i != currentIndex && !selectedMap.get(i)) {
                dispatchSelected(i);
            }

        }

    }

    public void setListener(PageChangeListener l) {
        listener = l;
    }

    public void setFollowTouch(boolean follow) {
        followTouch = follow;
    }

    /**
     * Clearing both maps makes every page count as unselected and un-entered under the new count.
     */
    public void setPageCount(int count) {
        pageCount = count;
        selectedMap.clear();
        scrolledMap.clear();
    }

    public int getScrollState() {
        return scrollState;
    }

    public int getPageCount() {
        return pageCount;
    }
}
