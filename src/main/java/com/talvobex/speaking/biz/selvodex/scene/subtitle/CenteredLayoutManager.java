/*
 * Vertical list layout for subtitles. A jump with scrollToPosition aligns the item to the top,
 * while a smooth scroll brings the target item to the vertical centre, using a scroller that
 * replaces the default snap distance with a centring offset.
 */
package com.talvobex.speaking.biz.selvodex.scene.subtitle;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

class CenteredLayoutManager extends LinearLayoutManager {

    public CenteredLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
        // Sets how many items are prefetched when this list is nested inside another RecyclerView.
        setInitialPrefetchItemCount(20);
    }

    @Override
    public void scrollToPosition(int position) {
        // Offset 0 puts the item's top at the start edge, with no attempt to centre it.
        scrollToPositionWithOffset(position, 0);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for each call, because a smooth scroller cannot be reused.
        LinearSmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext(), this);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        private final LinearLayoutManager layoutManager;

        public CenterSmoothScroller(Context context, LinearLayoutManager lm) {
            super(context);
            this.layoutManager = lm;
        }

        /**
         * Returns the distance from the target's centre to the viewport's centre, positive when
         * the target sits below it. Example: start 600 and height 100 give a centre of 650; with
         * clipToPadding, padding 0 and space 800 the viewport centre is 400, so dy = 250.
         */
        private int getOffsetToCenter(RecyclerView.LayoutManager layoutManager, View targetView, OrientationHelper orientationHelper) {
            return orientationHelper.getDecoratedStart(targetView)
                    + (orientationHelper.getDecoratedMeasurement(targetView) / 2)
                    - (layoutManager.getClipToPadding() ?
                    orientationHelper.getStartAfterPadding() + (orientationHelper.getTotalSpace() / 2)
                    : orientationHelper.getEnd() / 2);
        }

        private OrientationHelper createOrientationHelper(RecyclerView.LayoutManager layoutManager) {
            return OrientationHelper.createVerticalHelper(layoutManager);
        }

        @Override
        protected void onTargetFound(View view, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
            // Replaces the default alignment computed in onTargetFound with the centring offset.
            int dy = getOffsetToCenter(layoutManager, view, createOrientationHelper(layoutManager));
            final int time = calculateTimeForDeceleration(dy);
            // A dy of 0 gives a time of 0, so a target that is already centred leaves the action
            // unchanged.
            if (time > 0) {
                action.update(0, dy, time, mDecelerateInterpolator);
            }
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // A fixed 0.2 ms per pixel, whatever the screen density: 250 px takes 50 ms before the
            // deceleration stretch.
            return 0.2f;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return LinearSmoothScroller.SNAP_TO_START;
        }

    }

}
