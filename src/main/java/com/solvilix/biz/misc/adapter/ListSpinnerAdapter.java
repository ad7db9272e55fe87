/*
 * Spinner adapter over a copied list of strings. Each row is inflated from the layout set by
 * setItemLayout, and its string is written into the TextView with the given id.
 */
package com.solvilix.biz.misc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉框的文字选项: 每项用给定的布局, 文字放进布局里给定 id 的 TextView
 */
public class ListSpinnerAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> items = new ArrayList<>();
    /**
     * Both ints start at 0, so setItemLayout must be called before the first getView.
     */
    private int itemLayout;
    private int textId;

    public ListSpinnerAdapter(Context context) {
        this.context = context;
    }

    public void setItemLayout(int itemLayout, int textId) {
        this.itemLayout = itemLayout;
        this.textId = textId;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        // The caller's list is copied; a null list throws here.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        // Unlike a lenient lookup, an out-of-range position throws IndexOutOfBoundsException.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is. This assumes every row came from the same
        // itemLayout, so textId is found in it.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(itemLayout, parent, false);
        ((TextView) view.findViewById(textId)).setText(items.get(position));
        return view;
    }
}
