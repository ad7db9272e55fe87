package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List that sits inside a scrolling parent: it takes the height of all its rows instead of
 * scrolling itself.
 */
public class NestedListView extends ListView {

    public NestedListView(Context context) {
        super(context);
    }

    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }
}
