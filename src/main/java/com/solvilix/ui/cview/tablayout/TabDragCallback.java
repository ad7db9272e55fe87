/*
 * ItemTouchHelper callback that enables drag only for the tab strip. A long press starts a
 * horizontal drag; each step onto another tab swaps the two items in the adapter's list and moves
 * the selected index along with them. The dragged view is raised while the drag is active. The
 * start of a drag and the return to idle are reported to the TabLayout's DragItemListener if one
 * is set, and swiping is disabled.
 */
package com.solvilix.ui.cview.tablayout;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

class TabDragCallback extends ItemTouchHelper.Callback {
    private final TabLayout tabLayout;

    public TabDragCallback(TabLayout layout) {
        super();
        this.tabLayout = layout;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // Because swiping is disabled, a return to IDLE here marks the end of a drag.
        if(actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            TabLayout.DragItemListener listener = tabLayout.getDragItemListener();
            if(listener != null) {
                listener.onDragEnd(tabLayout);
            }
        } else if(actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            TabLayout.DragItemListener listener = tabLayout.getDragItemListener();
            if(listener != null) {
                listener.onDragStart(tabLayout);
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {}

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only left and right are allowed, matching the horizontal strip; the 0 swipe flags keep
        // swipes off.
        int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Example: with tab 1 selected, dragging it onto tab 2 turns the order [A,B,C] into
        // [A,C,B], and the selected index becomes 2.
        int fromPos = viewHolder.getAdapterPosition();
        int toPos = target.getAdapterPosition();

        TabAdapter<?> adapter = tabLayout.getAdapter();
        // Swaps in the backing list so data and views stay in step; selection flags travel with
        // the items, and the adapter moves its selected index along.
        Collections.swap(adapter.getItems(), fromPos, toPos);
        adapter.notifyItemMoved(fromPos, toPos);
        return true;
    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only drag frames are handled; for any other state the super call that offsets the view
        // by dX is skipped.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            // change on drag elevation here
            tabLayout.setItemElevated(viewHolder, isCurrentlyActive);
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }


}
