/*
 * Wraps another PagerAdapter so the ViewPager gets two extra pages, at pager positions 0 and
 * count+1, which map back onto the last and first real items for wrap-around paging. Position
 * translation goes through toRealPosition and toPagerIndex, while lifecycle, state and
 * view-matching calls go straight to the wrapped adapter. When looping is enabled, destroyItem
 * keeps the first and last real pages in pendingItems instead of destroying them. instantiateItem
 * then returns a kept object for that position before asking the wrapped adapter. Fragment-based
 * wrapped adapters receive the untranslated pager position.
 */
package carousel;

import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

public class LoopPagerAdapter extends PagerAdapter {
    private PagerAdapter wrappedAdapter;
    private boolean loopEnabled;

    /**
     * Deferred end pages keyed by pager position; filled by destroyItem and drained by
     * instantiateItem, both only while looping is enabled.
     */
    private SparseArray<PendingItem> pendingItems = new SparseArray<>();

    /**
     * Captures the arguments of a deferred destroyItem call; only object is read back when the
     * page is reused.
     */
    static class PendingItem {

        ViewGroup container;
        int position;
        Object object;

        public PendingItem(ViewGroup container, int position, Object object) {
            this.container = container;
            this.position = position;
            this.object = object;
        }
    }

    public LoopPagerAdapter(PagerAdapter adapter) {
        this.wrappedAdapter = adapter;
    }

    /**
     * Pager index of the first real item; index 0 is the leading extra page.
     */
    private int getFirstItemIndex() {
        return 1;
    }

    /**
     * Pager index of the last real item: with 3 real items this is 3, and the trailing extra page
     * is 4.
     */
    private int getLastItemIndex() {
        return getFirstItemIndex() + getRealCount() - 1;
    }

    /**
     * Maps a pager position to a wrapped-adapter position by shifting down one and wrapping. With
     * 3 real items, 0 gives (-1 % 3) + 3 = 2, 1 gives 0, and 4 gives 3 % 3 = 0. Returns 0 when the
     * wrapped adapter is empty, which also avoids dividing by zero.
     */
    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) return 0;
        int realPosition = (position - 1) % realCount;
        // Java's remainder keeps the sign of the dividend, so position 0 yields -1 and needs this
        // correction.
        if (realPosition < 0) {
            realPosition += realCount;
        }
        return realPosition;
    }

    /**
     * Plain inverse for positions 0 to realCount-1; no wrapping is applied.
     */
    public int toPagerIndex(int realPosition) {
        return realPosition + 1;
    }

    @Override
    public int getCount() {
        // Two more than the wrapped count, even when that count is 0, for the extra pages at both
        // ends.
        return wrappedAdapter.getCount() + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition;
        // Fragment adapters are given the raw pager position, including 0 and count+1, rather than
        // the translated one.
        if (wrappedAdapter instanceof FragmentPagerAdapter ||
                wrappedAdapter instanceof FragmentStatePagerAdapter) {
            realPosition = position;
        } else {
            realPosition = toRealPosition(position);
        }
        // reuse an end item whose destruction was deferred

        if (loopEnabled) {
            // A deferred first or last real page stored at this position is handed back as is
            // instead of being created again.
            PendingItem pendingItem = pendingItems.get(position);
            if (pendingItem != null) {
                pendingItems.remove(position);
                return pendingItem.object;
            }
        }
        return wrappedAdapter.instantiateItem(container, realPosition);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Null objects are not forwarded, and the wrapped adapter receives the pager position
        // untranslated.
        if (object == null) {
            return;
        }
        try {
            wrappedAdapter.setPrimaryItem(container, position, object);
        } catch (Exception ignored) {
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int firstItemIndex = getFirstItemIndex();
        int lastItemIndex = getLastItemIndex();
        int realPosition;
        if (wrappedAdapter instanceof FragmentPagerAdapter
                || wrappedAdapter instanceof FragmentStatePagerAdapter
        ) {
            realPosition = position;
        } else {
            realPosition = toRealPosition(position);
        }
        // Pages other than the first and last real ones, or any page when looping is off, are
        // destroyed through the wrapped adapter with the translated position.
        if (!loopEnabled ||
                (position != firstItemIndex && position != lastItemIndex)) {
            wrappedAdapter.destroyItem(container, realPosition, object);
        } else {
            // these views should be attached to the view hierarchy, or they should be destroyed soon,
            // so we pend their destroying work

            pendingItems.put(position, new PendingItem(container, realPosition, object));
        }
    }

    public PagerAdapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        wrappedAdapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return wrappedAdapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        wrappedAdapter.startUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return wrappedAdapter.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        wrappedAdapter.restoreState(state, loader);
    }

    public int getRealCount() {
        return wrappedAdapter.getCount();
    }

    public void setLoopEnabled(boolean loopEnabled) {
        this.loopEnabled = loopEnabled;
    }

}
