/*
 * Vertical LinearLayout that hosts a horizontal RecyclerView of tabs supplied by a TabAdapter,
 * plus one indicator view that the adapter attaches to whichever tab is bound as selected.
 * Selection runs through selectItem: it sets the adapter's selected index, which rebinds every
 * tab, then posts a smooth scroll to that tab and notifies OnTabChangeListeners when the position
 * differs from currentPosition. XML attributes set the indicator drawable, visibility and width, a
 * fixed tab count per width (spanCount), side padding, and whether long-press dragging reorders
 * tabs. When spanCount is positive, each tab is centred in an equal share of the width, and more
 * items than spanCount are rejected once layout completes.
 */
package com.solvilix.ui.cview.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.solvilix.listen.R;

/**
 * 类似ViewPager的指示器，滑动组件，垂直布局
 * 示例：
 * <pre class="prettyprint">
 {@code <com.solvilix.ui.cview.tablayout.TabLayout
 android:layout_width="0dp"
 android:layout_height="0dp"
 android:background="@android:color/darker_gray"
 app:cview_clip_padding="28dp"
 app:cview_indicator_visible="true"
 app:cview_indicator_width="40dp"
 app:cview_indicator_drawable="@android:color/holo_green_light"
 app:cview_tab_count="5"
 app:layout_constraintBottom_toBottomOf="parent"
 app:layout_constraintDimensionRatio="h,10:1"
 app:layout_constraintEnd_toEndOf="parent"
 app:layout_constraintStart_toStartOf="parent"
 app:layout_constraintTop_toTopOf="parent" />
 }

 * 需要调用的方法：
 * {@link #setAdapter(TabAdapter)} 设置adapter
 * <p>
 * {@link #setCurrentItem(int)} 设置指示线的当前位置
 * <p>
 * {@link TextTabAdapter#setItems(List)} 单独设置adapter的数据, 建议每次set后调用时，与view对应上
 * <p>
 * {@link TabAdapter#setSelectedPosition(int)} 单独控制adapter的选中状态时调用
 * <p>
 * 状态回调(使用 {@link OnTabChangeListener})
 * {@link OnTabSelectedListener}
 */
public class TabLayout extends LinearLayout {

    private RecyclerView recyclerView;
    private HorizontalLayoutManager layoutManager;
    private boolean indicatorVisible;

    private TabAdapter<?> adapter;
    /**
     * This is the last position reported to listeners; -1 means none, so the next valid selection
     * always counts as a change.
     */
    private int currentPosition = -1;

    /**
     * One shared view, handed to the selected tab's TabRootLayout on each bind.
     */
    private View indicator;

    /**
     * The same Runnable is reused, so posting it again overwrites its position and any pending run
     * scrolls to the newest index.
     */
    private ScrollTask scrollTask;

    private DragItemListener dragItemListener;

    public TabLayout(Context context) {
        this(context, null);
    }

    private static void log(String message) {
        logging.Logger.debug("TabLayout", message);
    }

    /**
     * 平滑指示器滑动到目标位置
     *
     * @param position 位置
     */
    private void smoothScrollToItem(int position) {
        // Without an adapter the posted scroll is dropped, with only a log entry.
        if (adapter == null) {
            log("adapter is null");
            return;
        }
        // Positions outside 0..itemCount-1 throw; selectItem checks the same range before posting.
        if (position < 0 || position >= adapter.getItemCount()) {
            log("position out of range");
            throw new IllegalArgumentException("position out of range");
        }

        recyclerView.smoothScrollToPosition(position);
    }

    private void init(boolean indicatorVisible,
                      Drawable indicatorDrawable,
                      int spanCount,
                      int clipPadding,
                      int indicatorWidth,
                      boolean canDragItem) {

        Context context = getContext();
        this.indicatorWidth = indicatorWidth;
        this.indicatorVisible = indicatorVisible;
        this.spanCount = spanCount;
        recyclerView = new RecyclerView(context);
        layoutManager = new HorizontalLayoutManager(getContext());

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the full rebinds that each selection change causes are not
        // animated.
        recyclerView.setItemAnimator(null);
        // Padding is applied to both sides, and turning the clip flags off lets tabs scroll into
        // the padded area instead of being cut at its edge; the default of -1 skips this.
        if (clipPadding > 0) {
            recyclerView.setPadding(clipPadding, 0, clipPadding, 0);
            recyclerView.setClipToPadding(false);
            recyclerView.setClipChildren(false);
        }

        // The width wraps the tabs, and a zero height with weight 1 gives the RecyclerView all the
        // vertical space left in this vertical layout.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0);
        lp.weight = 1f;
        if (indicatorVisible) {
            // Margins are raw pixels, so this gap does not scale with screen density.
            lp.topMargin = 10;
        }
        addView(recyclerView, lp);

        // The indicator is created even when hidden, because the adapter attaches it on every
        // selected bind.
        indicator = new View(context);
        indicator.setBackground(indicatorDrawable);

        if (!indicatorVisible) {
            setIndicatorVisibility(View.GONE);
        }

        if (canDragItem) {
            // Long-press drags then go through TabDragCallback, which swaps items in the adapter's
            // list.
            new ItemTouchHelper(new TabDragCallback(this)).attachToRecyclerView(recyclerView);
        }
    }


    private void updateSelection(int position, boolean byUser) {
        // Only a real change clears the old item's flag and notifies listeners; selecting the
        // current index again just rewrites currentPosition.
        if (currentPosition != position) {
            log("position changed: " + position);
            // 外部跳转指定位置，此时前一个位置还是被禁用
            if(adapter != null) {
                List<?> items = adapter.getItems();
                // The bounds check covers a currentPosition of -1 after a reset, or one past the
                // end after the list shrank.
                if(items != null && currentPosition >= 0 && currentPosition < items.size()) {
                    ((TabAdapter.TabItem) items.get(currentPosition)).selected = false;
                }
            }

            // Listeners live in a HashSet, so their call order is unspecified and the same
            // listener is never called twice.
            for (OnTabChangeListener l : listeners)  {
                l.onTabChanged(this, position, byUser);
            }
        }
        currentPosition = position;
    }

    private void scrollToSelection(int index, boolean byUser) {
        if (scrollTask == null) {
            scrollTask = new ScrollTask();
        }
        scrollTask.position = index;
        // The scroll is queued on the RecyclerView, while the selection update and listener calls
        // below happen right away.
        recyclerView.post(scrollTask);
        updateSelection(index, byUser);
    }

    private void setIndicatorVisibility(int visibility) {
        // When the indicator is configured hidden, any request is forced to GONE.
        if (!indicatorVisible) {
            visibility = View.GONE;
        }
        if (indicator.getVisibility() == visibility) {
            return;
        }

        log("set indicator visibility: " + visibility);
        indicator.setVisibility(visibility);
    }


    /**
     * 给所有item套一个外层边框
     *
     * @param itemDecorator 边框信息
     */
    public void setItemDecoration(TabItemDecorator itemDecorator) {
        // Each call adds another decoration, and earlier ones stay in place.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            private final Rect bounds = new Rect();

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // With a fixed span count, centerDecoration supplies the offsets, so this
                // decorator only draws.
                if(TabLayout.this.spanCount > 0) {
                    return;
                }
                // The offsets come from the decorator, which is given the view's layout position
                // and the total item count.
                itemDecorator.getItemOffsets(outRect, ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition(), state.getItemCount());
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Saving and restoring the canvas keeps any clip or transform the decorator
                // applies from affecting later drawing.
                c.save();

                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = parent.getChildAt(i);
                    // The bounds include decoration offsets and margins, so the decorator draws
                    // around the spacing as well as the tab.
                    parent.getDecoratedBoundsWithMargins(child, bounds);
                    itemDecorator.onDraw(c, bounds, ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition(), state.getItemCount());
                }

                c.restore();
            }
        });
    }

    /**
     * 添加选中状态改变监听
     * @deprecated 与 {@link #addOnTabChangeListener} 等价
     *
     * @param l listener
     */
    @Deprecated
    public void addOnTabSelectedListener(OnTabSelectedListener l) {
        listeners.add(l);
    }

    TabAdapter<?> getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        // Returns the index of the first item whose selected flag is set, scanning the adapter's
        // list; it returns -1 when there is no adapter, the list is empty, or no item is flagged.
        if (adapter == null) {
            return -1;
        }

        List<?> items = adapter.getItems();
        if (items == null || items.isEmpty()) {
            return -1;
        }

        for (int i = 0; i < items.size(); i++) {
            TabAdapter.TabItem item = (TabAdapter.TabItem) items.get(i);
            if (item.selected) {
                return i;
            }
        }
        return -1;
    }

    DragItemListener getDragItemListener() {
        return dragItemListener;
    }

    View getIndicator() {
        return indicator;
    }

    int getIndicatorWidth() {
        // A width of 0 or less falls back to 50 pixels; the height is always 10 pixels.
        return indicatorWidth > 0 ? indicatorWidth : 50;
    }

    int getIndicatorHeight() {
        return  10;
    }

    /**
     * 添加选中状态改变监听
     *
     * @param l listener
     */
    public void addOnTabChangeListener(OnTabChangeListener l) {
        listeners.add(l);
    }

    void resetCurrentItem() {
        // Only the reported position is forgotten; the adapter's selected index and the item flags
        // are left untouched.
        currentPosition = -1;
    }

    void setItemElevated(RecyclerView.ViewHolder selectedViewHolder, boolean elevated) {
        // While held, the dragged tab is lifted by 16 pixels of translationZ above its neighbours,
        // and 0 drops it back; TabDragCallback calls this on each drag frame.
        selectedViewHolder.itemView.setTranslationZ(elevated ? 16f : 0f);
    }

    protected void selectItem(int index, boolean byUser) {
        log("set current item: " + index);
        if (adapter == null) {
            return;
        }

        // Indices out of range, including -1, are ignored and no listener is notified.
        if (index >= 0 && index < adapter.getItemCount()) {
            // The adapter's index is set first, which queues a rebind; after that the scroll is
            // posted and listeners are notified.
            adapter.setSelectedPosition(index);
            scrollToSelection(index, byUser);
        }
    }

    /**
     * 设置指示器适配器
     *
     * @param adapter 指示器适配器
     */
    public void setAdapter(TabAdapter<?> adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            // Detaching clears the old adapter's reference to this layout, so its setItems no
            // longer resets currentPosition here.
            this.adapter.detach();
        }
        // The adapter must be non-null, because its RecyclerView adapter is fetched directly.
        recyclerView.setAdapter(adapter.getRecyclerAdapter());
        this.adapter = adapter;
        this.adapter.attach(this);
        // Resetting first means the scrollToSelection below reports a preselected tab to listeners
        // even when it matches the old position.
        resetCurrentItem();

        List<?> items = this.adapter.getItems();
        // The first item already flagged selected becomes current and is scrolled to with byUser
        // false; if no item is flagged, nothing is selected.
        for (int i = 0; items != null && i < items.size(); i++) {
            TabAdapter.TabItem item = (TabAdapter.TabItem) items.get(i);
            if (item.isSelected()) {
                scrollToSelection(i, false);
                break;
            }
        }
        // The centring offsets divide this layout's width, so the decoration is removed now and
        // added back after the next layout, once getWidth is known.
        if(spanCount > 0) {
            recyclerView.removeItemDecoration(centerDecoration);
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the decoration is added
                    // back at most once per setAdapter.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if(TabLayout.this.spanCount > 0) {
                        recyclerView.addItemDecoration(centerDecoration);
                    }
                }
            });
        }
    }

    /**
     * 设置指示器当前位置
     *
     * @param index 位置
     */
    public void setCurrentItem(int index) {
        selectItem(index, false);
    }

    /**
     * 添加自定义选项卡拖拽的监听
     */
    public void setDragItemListener(DragItemListener listener) {
        this.dragItemListener = listener;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setIndicatorBackground(Drawable background) {
        this.indicator.setBackground(background);
    }

    public void setItemViewCacheSize(int size) {
        recyclerView.setItemViewCacheSize(size);
    }

    @Deprecated
    public interface OnTabSelectedListener extends OnTabChangeListener {
        void onTabSelected(TabLayout layout, int position);

        /**
         * Forwards to onTabSelected through TabSelectionDispatcher, which drops the fromUserAction
         * flag.
         */
        @Override
        default void onTabChanged(TabLayout layout, int position, boolean fromUserAction) {
            TabSelectionDispatcher.dispatchTabSelected(this, layout, position, fromUserAction);
        }
    }

    /**
     * tab 改变时监听器
     */
    public interface OnTabChangeListener {
        void onTabChanged(TabLayout layout, int position, boolean fromUserAction);
    }

    /**
     * 拖拽跳转的监听器
     */
    public interface DragItemListener {
        void onDragEnd(TabLayout tabLayout);
        void onDragStart(TabLayout tabLayout);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // The flag reaches both the inner RecyclerView, which init starts with it off, and this
        // layout.
        recyclerView.setNestedScrollingEnabled(enabled);
        super.setNestedScrollingEnabled(enabled);
    }

    /**
     * A listener added through both add methods is still stored once.
     */
    private Set<OnTabChangeListener> listeners = new HashSet<>();

    private void init(@Nullable AttributeSet set, int defStyleAttr) {
        setOrientation(VERTICAL);

        Drawable drawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.cview_color_298_green_165_green));
        int defaultWidth = (int) getResources().getDimension(R.dimen.cview_default_indicator_width);
        // Built from code: indicator visible, no span count, no padding, default width, and
        // dragging off.
        if (set == null) {
            init(true, drawable, -1, -1, defaultWidth, false);
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(set, R.styleable.cview_TabLayout, defStyleAttr, 0);

        if (a.hasValue(R.styleable.cview_TabLayout_cview_indicator_drawable)) {
            drawable = a.getDrawable(R.styleable.cview_TabLayout_cview_indicator_drawable);
        }

        boolean indicatorVisible = true;
        if (a.hasValue(R.styleable.cview_TabLayout_cview_indicator_visible)) {
            indicatorVisible = a.getBoolean(R.styleable.cview_TabLayout_cview_indicator_visible, true);
        }

        int count = -1;
        if (a.hasValue(R.styleable.cview_TabLayout_cview_tab_count)) {
            count = a.getInt(R.styleable.cview_TabLayout_cview_tab_count, -1);
        }

        int clipPadding = -1;
        if (a.hasValue(R.styleable.cview_TabLayout_cview_clip_padding)) {
            clipPadding = (int) a.getDimension(R.styleable.cview_TabLayout_cview_clip_padding, -1);
        }

        int indicatorWidth = defaultWidth;
        if (a.hasValue(R.styleable.cview_TabLayout_cview_indicator_width)) {
            // The dimension is read in pixels and truncated to an int.
            indicatorWidth = (int) a.getDimension(R.styleable.cview_TabLayout_cview_indicator_width, -1);
        }

        // Dragging stays off unless the attribute is set to true.
        boolean canDragItem = a.getBoolean(R.styleable.cview_TabLayout_cview_drag_item_enable, false);
        a.recycle();

        init(indicatorVisible, drawable, count, clipPadding, indicatorWidth, canDragItem);
    }

    public TabLayout(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public TabLayout(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);

        init(set, defStyleAttr);
    }

    private class ScrollTask implements Runnable {
        public int position;

        @Override
        public void run() {
            smoothScrollToItem(position);
        }
    }

    private class HorizontalLayoutManager extends LinearLayoutManager {

        public HorizontalLayoutManager(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
        }

        @Override
        public void onLayoutCompleted(RecyclerView.State state) {
            super.onLayoutCompleted(state);
            // A fixed span count caps the number of tabs: for example, spanCount 5 with 6 items
            // throws once layout completes.
            if(spanCount > 0 && state.getItemCount() > spanCount) {
                throw new IllegalArgumentException("item count is more than span count");
            }
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            log("smooth scroll to position");
            // Every call builds a new TabSmoothScroller, so the minimum distance below applies to
            // every tab scroll.
            RecyclerView.SmoothScroller smoothScroller = new TabSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }

    }

    private class TabSmoothScroller extends LinearSmoothScroller {

        public TabSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDxToMakeVisible(View view, int snapPreference) {
            int result = super.calculateDxToMakeVisible(view, snapPreference);
            log("calculateDxToMakeVisible: " + result);
            // A zero distance is raised to 1 pixel, so the scroller still moves the list slightly
            // even when the target tab is already in place.
            return result == 0 ? 1 : result;
        }

    }

    private RecyclerView.ItemDecoration centerDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if(spanCount <= 0) {
                return;
            }
            // Equal left and right offsets centre each tab in its share of the width. For example,
            // width 1000, spanCount 4 and a 150-pixel tab give floor(1000/4)=250, and
            // (250-150)/2=50 on each side; a tab wider than its share gets negative offsets.
            outRect.right =
                    outRect.left = (((int) Math.floor(TabLayout.this.getWidth() * 1.0 / TabLayout.this.spanCount)) - view.getMeasuredWidth()) / 2;
        }
    };

    /**
     * Stored in pixels; a value of 0 or less makes getIndicatorWidth return 50.
     */
    private int indicatorWidth;
    /**
     * 设置一页的个数
     */
    private int spanCount;
}
