package com.solvilix.biz.common.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that tells a listener how far its content moved at each scroll (dy &gt; 0: towards
 * the end of the list).
 */
public class SolvilixListView extends ListView {

    private OnScrollChangedListener onScrollChangedListener;
    private int lastPosition = -1;
    private int lastTop;

    public SolvilixListView(Context context) {
        super(context);
    }

    public SolvilixListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.onScrollChangedListener = listener;
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View first = view.getChildAt(0);
                if (first == null) {
                    return;
                }
                int top = first.getTop();
                // Only moves within the same first row are measured; a new first row restarts.
                if (firstVisibleItem == lastPosition && onScrollChangedListener != null && top != lastTop) {
                    onScrollChangedListener.onScrollChanged(view, 0, lastTop - top);
                }
                lastPosition = firstVisibleItem;
                lastTop = top;
            }
        });
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(View view, int dx, int dy);
    }
}
