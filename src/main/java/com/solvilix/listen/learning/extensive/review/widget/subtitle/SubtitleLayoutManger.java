/*
 * Lays out subtitle rows vertically and changes how the list scrolls: jumps put the target row at
 * the top, and smooth scrolls move it to the vertical center. Each smooth scroll builds a new
 * CenterSmoothScroller. Once the target is laid out, that scroller measures the distance from the
 * target's center to the container's center and scrolls by exactly that amount.
 */
package com.solvilix.listen.learning.extensive.review.widget.subtitle;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SubtitleLayoutManger extends LinearLayoutManager {

  public SubtitleLayoutManger(Context context) {
    super(context, RecyclerView.VERTICAL, false);
    setInitialPrefetchItemCount(20);
  }

  @Override
  public void scrollToPosition(int position) {
    // Offset 0 aligns the row's top with the list's top, instead of scrolling only as far as
    // needed to show it.
    scrollToPositionWithOffset(position, 0);
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
    // A scroller runs once, so every call starts a new one.
    LinearSmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext(), this);
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }

  private static class CenterSmoothScroller extends LinearSmoothScroller {

    private final LinearLayoutManager layoutManager;

    public CenterSmoothScroller(Context context, LinearLayoutManager layoutManager) {
      super(context);
      this.layoutManager = layoutManager;
    }

    // 计算目标 View 中心与容器中心之间的距离
    private int calculateDtToCenter(RecyclerView.LayoutManager layoutManager, View targetView, OrientationHelper helper) {
      int childCenter = helper.getDecoratedStart(targetView) + (helper.getDecoratedMeasurement(targetView) / 2);
      int containerCenter;
      if (layoutManager.getClipToPadding()) {
        containerCenter = helper.getStartAfterPadding() + helper.getTotalSpace() / 2;
      } else {
        // Without clip-to-padding, the center is taken as half of the end coordinate.
        containerCenter = helper.getEnd() / 2;
      }
      return childCenter - containerCenter;
    }

    private OrientationHelper createOrientationHelper(RecyclerView.LayoutManager layoutManager) {
      return OrientationHelper.createVerticalHelper(layoutManager);
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
      final RecyclerView.LayoutManager layoutManager = this.layoutManager;
      final OrientationHelper helper = createOrientationHelper(layoutManager);
      final int dt = calculateDtToCenter(layoutManager, targetView, helper);
      final int time = calculateTimeForDeceleration(dt);
      // A dt of 0 gives a time of 0, so a target that is already centered gets no update.
      if (time > 0) {
        action.update(0, dt, time, mDecelerateInterpolator);
      }
    }

    @Override
    protected int getVerticalSnapPreference() {
      // 对齐到起始位置
      return LinearSmoothScroller.SNAP_TO_START;
    }

    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
      // Milliseconds per pixel; the 350 px example needs about 70 ms of scrolling before
      // deceleration lengthens it.
      return 0.2F;
    }
  }
}
