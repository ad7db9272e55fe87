/*
 * Adds a single selected index to ListSpinnerAdapter, fixing its row layout and text id in the
 * constructor. getView makes the selected row's text bold and every other row's text plain.
 */
package com.solvilix.biz.misc.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.biz.R;

/**
 * The toolbar's drop-down of names: the list spinner's rows, with the chosen one in bold.
 */
public class ToolbarSpinnerAdapter extends ListSpinnerAdapter {

    /**
     * -1 means no row is bold.
     */
    private int selected = -1;

    public ToolbarSpinnerAdapter(Context context) {
        super(context);
        setItemLayout(R.layout.biz_item_toolbar_spinner, R.id.toolbar_spinner_text);
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    public void deselect(int position) {
        // Only clears the selection when it matches. For example, after select(2), deselect(1)
        // changes nothing and deselect(2) resets it to -1.
        if (selected == position) {
            selected = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.toolbar_spinner_text))
                .setTypeface(position == selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return view;
    }
}
