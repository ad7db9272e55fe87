/*
 * Category tabs for a section page, built on TabAdapter. createView inflates a tab item for each
 * tab, and bindView sets that item's title and picks the selected or normal color from its
 * selection state. Each SectionTabItem carries a categoryId, which this adapter stores but never
 * reads.
 */
package tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvilix.listen.R;
import com.solvilix.ui.cview.tablayout.TabAdapter;

/**
 * 分区页顶部的分类 tab, 每个 tab 记着它的分类 id
 */
public class SectionTabAdapter extends TabAdapter<SectionTabAdapter.SectionTabItem> {

    public SectionTabAdapter(Context context) {
        super(context);
    }

    public static class SectionTabItem extends TabItem {
        public String categoryId;

        public SectionTabItem(CharSequence title) {
            super(title);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.cview_tab_item, parent, false);
    }

    @Override
    protected void bindView(View view, SectionTabItem item) {
        // The cast holds only while the root of cview_tab_item is a TextView.
        TextView textView = (TextView) view;
        textView.setText(item.getTitle());
        textView.setTextColor(ContextCompat.getColor(view.getContext(),
                item.isSelected() ? R.color.cview_tab_selected : R.color.cview_tab_normal));
    }
}
