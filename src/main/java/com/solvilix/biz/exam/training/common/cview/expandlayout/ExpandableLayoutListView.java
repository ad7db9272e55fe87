/*
 * Keeps one expanded adapter position. After every click and every layout pass, it shows the
 * expand_content view only in the visible row at that position and hides it in the others.
 */
package com.solvilix.biz.exam.training.common.cview.expandlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.solvilix.biz.exam.training.R;

/**
 * 可展开的列表: 每行的内容 (id expand_content) 点行时展开或收起, 同时只展开一行
 */
public class ExpandableLayoutListView extends ListView {

    /**
     * -1 means no row is expanded.
     */
    private int expandedPosition = -1;

    public ExpandableLayoutListView(Context context) {
        super(context);
    }

    public ExpandableLayoutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        // Tapping the expanded row collapses it; tapping another row moves the expansion there.
        expandedPosition = expandedPosition == position ? -1 : position;
        applyExpansion();
        return super.performItemClick(view, position, id);
    }

    @Override
    protected void layoutChildren() {
        // Rows are recycled while scrolling, so visibility is applied again after each layout to
        // match the rows' new positions.
        super.layoutChildren();
        applyExpansion();
    }

    private void applyExpansion() {
        for (int i = 0; i < getChildCount(); i++) {
            View content = getChildAt(i).findViewById(R.id.expand_content);
            if (content != null) {
                // The child index counts from the first visible row: with the first visible row at
                // 5, child 2 is position 7.
                int state = getFirstVisiblePosition() + i == expandedPosition ? VISIBLE : GONE;
                if (content.getVisibility() != state) {
                    content.setVisibility(state);
                }
            }
        }
    }
}
