/*
 * A vertical LinearLayoutManager for a picker wheel. After each child is laid out and after every
 * vertical scroll, it computes an alpha and a scale from how far the child's centre is from the
 * list's centre. It passes these to the child's view holder, which must implement FlingListener.
 * It then finds the child covering the centre line and reports a changed adapter position to the
 * listener. The RecyclerView captured in onAttachedToWindow is needed by almost every method, so
 * the manager must be attached before layout.
 */
package com.solvilix.listen.misc.pickerview;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import snap.FlingListener;

public class PickerViewLayoutManager extends LinearLayoutManager {

    private RecyclerView recyclerView;
    private final float minScale = 0.1f;
    private final float maxScale = 0.9f;

    private OnPositionChangedListener listener;
    private int selectedPosition = -1;

    private OrientationHelper orientationHelper;

    public PickerViewLayoutManager(Context context) {
        super(context);
        orientationHelper = OrientationHelper.createVerticalHelper(this);
    }

    private float computeScale(View view) {
        // Scale falls linearly from 1 at the centre to minScale at maxScale times half the height
        // and stays there; with height 1000 the limit is 450, and a child 225 away gets 1 - 0.9 *
        // 0.5 = 0.55.
        return (-1 * (1 - minScale) * (Math.min(maxScale * getHeight() / 2F, Math.abs(getHeight() / 2F -
                        (getAdjustedBottom(view) + getAdjustedTop(view)) / 2F)) - 0F) /
                ((maxScale * getHeight() / 2F) - 0F) + 1F);
    }

    private float computeAlpha(View view) {
        // Alpha falls over the same distance from 1 to 1 - maxScale = 0.1; the child 225 away in a
        // height of 1000 gets 0.55.
        return (-1 * maxScale *
                (Math.min(maxScale * getHeight() / 2F, Math.abs(getHeight() / 2F -
                        (getAdjustedBottom(view) + getAdjustedTop(view)) / 2F)) - 0F)) /
                ((maxScale * getHeight() / 2F) - 0F) + 1F;
    }

    private void notifySelectionChanged() {
        int centerPosition = findCenterPosition();
        if (centerPosition != selectedPosition) {
            selectedPosition = centerPosition;
            if (listener != null) {
                listener.onPositionChanged(centerPosition);
            }
        }
    }

    private int getAdjustedTop(View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        // For the first item the top is pushed down by two fifths of the height, which moves its
        // computed centre down one fifth; with height 500 the top gains 200 and the centre 100.
        // This shift affects only alpha and scale, not findCenterPosition.
        int offset = recyclerView.getMeasuredHeight() / 5;
        if (position == 0) {
            return super.getDecoratedTop(view) + 2 * offset;
        }
        return super.getDecoratedTop(view);
    }

    private int getAdjustedBottom(View view) {
        int position = recyclerView.getChildAdapterPosition(view);
        int offset = recyclerView.getMeasuredHeight() / 5;
        // The last item is treated the same way in reverse: its bottom moves up two fifths, so its
        // centre moves up one fifth.
        if (position == getItemCount() - 1) {
            return super.getDecoratedBottom(view) - 2 * offset;
        }
        return super.getDecoratedBottom(view);
    }

    private void applyTransform(View view, float alpha, float scale) {
        ((FlingListener) recyclerView.getChildViewHolder(view)).onFling(alpha, scale);
    }

    public int findCenterPosition() {
        // The first child whose span holds the centre line wins, with the end excluded so a
        // boundary pixel goes to the lower row; NO_POSITION comes back when no child covers it.
        int center = getHeight() / 2;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int startTop = orientationHelper.getDecoratedStart(child);
            int endTop = orientationHelper.getDecoratedEnd(child);
            if (startTop <= center && center < endTop) {
                return recyclerView.getChildAdapterPosition(child);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public void centerPosition(int position) {
        // Assumes each row is one third of the height; with height 600, moving from position 2 to
        // 5 scrolls 3 * 200 = 600 pixels down.
        int delta = recyclerView.getMeasuredHeight() / 3;
        int distance = (position - findCenterPosition()) * delta;
        recyclerView.scrollBy(0, distance);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void layoutDecoratedWithMargins(View child, int left, int top, int right, int bottom) {
        super.layoutDecoratedWithMargins(child, left, top, right, bottom);
        // Runs for each child placed, so the selection is checked during layout as well as during
        // scrolling.
        applyTransform(child, computeAlpha(child), computeScale(child));
        notifySelectionChanged();
    }

    @Override
    public void onAttachedToWindow(RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public int scrollVerticallyBy(final int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getOrientation() == VERTICAL) {
            int returnValue = super.scrollVerticallyBy(dy, recycler, state);
            for (int i = 0; i < getChildCount(); i++) {
                final View view = getChildAt(i);
                applyTransform(view, computeAlpha(view), computeScale(view));
            }
            notifySelectionChanged();
            return returnValue;
        }
        // Reports that no scrolling took place when the orientation is not vertical.
        return 0;
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }
}
