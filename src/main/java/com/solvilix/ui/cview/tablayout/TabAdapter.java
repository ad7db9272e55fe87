/*
 * Base adapter for the custom tab strip. Subclasses supply createView and bindView, and a private
 * RecyclerView adapter wraps each created view in a TabRootLayout and binds items from its list.
 * The adapter keeps the selected index, and each bind writes position and the selected flag into
 * the TabItem; for the selected tab it also attaches the owning TabLayout's indicator. A click
 * calls TabLayout.selectItem, which sets the index here and triggers a full rebind, so attach must
 * run before a selected tab is bound or clicked.
 */
package com.solvilix.ui.cview.tablayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import listen.list.BaseListAdapter;

/**
 * 自定义tab选项适配器
 * <p>
 * 示例:
 * <pre class="prettyprint">
 {@code private class MovieAdapter extends TabAdapter<MovieAdapter.MovieItem> {
 public MovieAdapter(Context context) {
 super(context);
 }

 @Override
 protected View createView(LayoutInflater inflater, ViewGroup parent) {
 TextView view = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
 view.setGravity(Gravity.CENTER);
 return view;
 }

 @Override
 protected void bindView(View view, MovieItem movieItem) {
 TextView textView = (TextView) view;
 textView.setTextColor(getResources()
 .getColor(movieItem.isSelected() ? android.R.color.black
 : android.R.color.darker_gray));
 textView.setText(movieItem.getTitle());
 }

 class MovieItem extends TabAdapter.TabItem {
 public MovieItem(CharSequence title) {
 super(title);
 }
 }
 }
 }
 */
public abstract class TabAdapter<D extends TabAdapter.TabItem> {

    /**
     * Set by attach and cleared by detach; it is read when a selected tab is bound, when a tab is
     * clicked, and in setItems.
     */
    private TabLayout tabLayout;
    /**
     * -1 matches no bound position, so while it holds, no item receives the selected flag or the
     * indicator.
     */
    private int selectedPosition = -1;
    private TabRecyclerAdapter recyclerAdapter;

    public TabAdapter(Context context) {
        this.recyclerAdapter = new TabRecyclerAdapter(context);
    }

    void attach(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    void detach() {
        this.tabLayout = null;
    }

    public List<D> getItems() {
        return recyclerAdapter.getItems();
    }

    RecyclerView.Adapter getRecyclerAdapter() {
        return recyclerAdapter;
    }

    public D getItem(int index) {
        return recyclerAdapter.getItem(index);
    }

    public int getItemCount() {
        return recyclerAdapter.getItemCount();
    }

    public void notifyDataChanged() {
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Two tabs swapped places; the selected index moves with the selected tab, so the next bind
     * keeps the flag and the indicator on it.
     */
    final void notifyItemMoved(int index1, int index2) {
        // Worked example: with tab 2 selected, swapping 2 and 3 makes the index 3, while swapping
        // 0 and 1 leaves it at 2.
        if (selectedPosition == index1) {
            selectedPosition = index2;
        } else if (selectedPosition == index2) {
            selectedPosition = index1;
        }
        recyclerAdapter.notifyItemMoved(index1, index2);
    }

    /**
     * A full rebind is what rewrites every TabItem.selected flag and moves the indicator onto the
     * new tab.
     */
    void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataChanged();
    }

    /**
     * 设置自定义tab
     *
     * @param items tab列表
     */
    public void setItems(List<D> items) {
        // Clearing the layout's reported position means a later selection of the same index still
        // counts as a change and reaches the listeners; this adapter's own selected index is left
        // as it was.
        if (tabLayout != null) {
            tabLayout.resetCurrentItem();
        }
        recyclerAdapter.setItems(items);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup parent);

    protected abstract void bindView(View view, D tabItem);

    /**
     * tab item 数据元
     */
    public static class TabItem {
        private CharSequence title;
        /**
         * Both fields are written by onBindViewHolder, and TabLayout also clears selected
         * directly, so they stay package-visible rather than private.
         */
        boolean selected = false;
        int position = 0;

        public TabItem(CharSequence title) {
            this.title = title;
        }

        public CharSequence getTitle() {
            return title;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    private class TabRecyclerAdapter extends BaseListAdapter<TabViewHolder, BaseListAdapter.OnItemClickListener, D> {

        public TabRecyclerAdapter(Context context) {
            super(context);
        }

        @Override
        protected TabViewHolder createViewHolder(LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup, int viewType) {
            // Each tab is wrapped so the indicator can be attached next to the subclass view;
            // createView receives the wrapper as its parent, and a view that already added itself
            // there is not added a second time.
            ViewGroup tabRoot = new TabRootLayout(context);
            View view = createView(layoutInflater, tabRoot);
            if(tabRoot.getChildCount() == 0) {
                tabRoot.addView(view);
            }
            return new TabViewHolder(tabRoot);
        }

        @Override
        public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
            // The position is stored on the item at bind time, so it follows the item's current
            // slot after drags and list changes.
            TabItem item = getItem(position);
            item.position = position;
            item.selected = position == selectedPosition;

            final TabRootLayout tabRootLayout = ((TabRootLayout) holder.itemView);
            // The subclass view is taken as the wrapper's first child, which is where
            // createViewHolder placed it.
            View view = tabRootLayout.getChildAt(0);
            TabAdapter.this.bindView(view, (D) item);
            if(item.selected) {
                // Only the selected tab gets the indicator, and building it reads tabLayout, so
                // this requires the adapter to be attached to a TabLayout.
                tabRootLayout.attachIndicator(tabLayout.getIndicator(),
                        tabLayout.getIndicatorWidth(),
                        tabLayout.getIndicatorHeight());
            }

        }
    }

    private class TabViewHolder extends BaseListAdapter.BaseViewHolder<BaseListAdapter.OnItemClickListener> {
        private TabViewHolder(View view) {
            super(view);
            view.setOnClickListener(v -> { onTabClicked(v); });
        }

        @SensorsDataInstrumented
        private void onTabClicked(View v) {
            // getAdapterPosition gives the holder's current slot after any drags; a holder that is
            // no longer bound yields -1, which selectItem's range check ignores. Passing true
            // marks the change as user-made for the listeners.
            tabLayout.selectItem(getAdapterPosition(), true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
