/*
 * An ImageView used as a back-to-top button. A RecyclerView attached with a threshold drives its
 * visibility through a scroll listener. A click scrolls the NestedScrollView given by
 * setScrollView to the top, hides the button and reports the click to the analytics auto-track
 * helper. setEnable(false) freezes only the scroll-driven visibility, so setScrollView and clicks
 * still change it.
 */
package com.solvilix.listen.misc.cview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BackToTopView extends ImageView implements View.OnClickListener {

    private int threshold = 0;
    private RecyclerView recyclerView;
    private NestedScrollView nestedScrollView;
    private boolean enabled = true;

    /**
     * Shows the button only once the first visible item lies past threshold: with threshold 5,
     * position 6 shows it and position 5 hides it. An empty list reports NO_POSITION (-1), which
     * hides the button for any threshold of -1 or more. The layout manager must be a
     * LinearLayoutManager or a subclass, for the cast.
     */
    public void updateVisibility() {
        if (!enabled) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int visibility = layoutManager.findFirstVisibleItemPosition() > threshold ? View.VISIBLE : View.GONE;
        setVisibility(visibility);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateVisibility();
        }
    };

    public BackToTopView(Context context) {
        this(context, null);
    }

    public BackToTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackToTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnClickListener(this);
    }

    public void attachRecyclerView(RecyclerView recyclerView, int threshold) {
        this.recyclerView = recyclerView;
        this.threshold = threshold;
        if (this.recyclerView == null) {
            return;
        }
        this.recyclerView.addOnScrollListener(scrollListener);
    }

    public void setScrollView(boolean visible, NestedScrollView scrollView) {
        setVisibility(visible ? View.VISIBLE : GONE);
        nestedScrollView = scrollView;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (nestedScrollView != null) {
            int scrollY = nestedScrollView.getScrollY();
            // The duration grows with the distance, at scrollY / 15 ms, so scrolling up from 3000
            // px takes 200 ms.
            nestedScrollView.smoothScrollTo(0, 0, scrollY / 15);
        }
        this.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setEnable(boolean enable) {
        enabled = enable;
    }
}
