/*
 * Renders the search-result tabs for the shared tab layout: each tab is one inflated TextView that
 * shows the item's title and is coloured by whether the item is selected.
 */
package searchlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;


/**
 * 搜索结果页的 tab (专辑 / 计划)
 */
public class TabAdapter extends com.solvilix.ui.cview.tablayout.TabAdapter<app.tabs.TabItem> {

    public TabAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.cview_tab_item, parent, false);
    }

    @Override
    protected void bindView(View view, app.tabs.TabItem item) {
        // The cast requires the root of cview_tab_item to be a TextView; any other root fails
        // here.
        TextView textView = (TextView) view;
        textView.setText(item.getTitle());
        textView.setTextColor(ContextCompat.getColor(view.getContext(),
                item.isSelected() ? R.color.cview_tab_selected : R.color.cview_tab_normal));
    }
}
