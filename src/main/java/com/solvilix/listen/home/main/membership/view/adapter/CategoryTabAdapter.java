/*
 * Keeps one selected index for a tab strip and redraws every tab when it changes, marking the
 * chosen tab with setSelected. selectTab reports each change to a TabSelectionListener, together
 * with whether the move went backward. selectTabSilently changes the same state without the
 * callback. Both ignore a request for the index that is already selected.
 */
package com.solvilix.listen.home.main.membership.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solvilix.listen.R;

import java.util.List;

import listen.list.BaseListAdapter;

public class CategoryTabAdapter
        extends BaseListAdapter<CategoryTabAdapter.CategoryTabViewHolder, BaseListAdapter.OnItemClickListener, CategoryTabData> {

    // 已选中的位置
    private int selectedPosition = -1;

    /**
     * A separate selection callback, kept apart from the item-click listener held by the base
     * class.
     */
    private TabSelectionListener listener2;

    public CategoryTabAdapter(Context context) {
        super(context);
    }

    /**
     * Returns null for a null or empty list or for an index outside 0..size-1, so callers and the
     * binder can pass any position.
     */
    public CategoryTabData getTab(int index) {
        List<CategoryTabData> tabs = getItems();
        if (tabs == null || tabs.isEmpty() || index < 0 || index >= tabs.size()) {
            return null;
        }
        return tabs.get(index);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryTabViewHolder holder, int position) {
        holder.bind(getTab(position), position);
    }

    @Override
    protected CategoryTabViewHolder createViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
        return new CategoryTabViewHolder(inflater.inflate(R.layout.item_membership_plan_tab, parent, false));
    }

    /**
     * backward is true when the old index is greater than the new one: 3 to 1 is backward, and
     * from -1 every index is forward. notifyDataSetChanged rebinds all tabs, so the old tab loses
     * its selected state.
     */
    public void selectTab(int index) {
        if (selectedPosition == index) {
            return;
        }
        int previous = selectedPosition;
        selectedPosition = index;
        notifyDataSetChanged();
        TabSelectionListener listener = listener2;
        if (listener != null) {
            listener.onTabSelected(previous > index, index);
        }
    }

    /**
     * Used for the initial selection, where notifying the listener would trigger an unwanted
     * request.
     */
    public void selectTabSilently(int index) {
        if (selectedPosition == index) {
            return;
        }
        selectedPosition = index;
        notifyDataSetChanged();
    }

    public void setOnTabSelectedListener(TabSelectionListener listener) {
        this.listener2 = listener;
    }

    class CategoryTabViewHolder extends BaseViewHolder<OnItemClickListener> {

        private final TextView tabText;

        public CategoryTabViewHolder(View itemView) {
            super(itemView);
            tabText = findView(R.id.tab);
        }

        void bind(CategoryTabData tab, int position) {
            // A null tab returns without changing anything, so the view keeps whatever text and
            // selection it showed before.
            if (tab == null) {
                return;
            }
            tabText.setText(tab.title);
            // 更新选中状态
            tabText.setSelected(selectedPosition == position);
        }
    }

    public interface TabSelectionListener {

        void onTabSelected(boolean backward, int position);
    }
}
