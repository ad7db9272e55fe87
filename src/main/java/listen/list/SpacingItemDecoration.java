/*
 * Sets item spacing for RecyclerView from each item's position and the total item count, with one
 * path for grid layouts and one for linear layouts. Edges on the outside of the list get zero, and
 * inner edges get the spacing on both neighbouring items. Other layout managers keep the zero
 * offsets from the base class.
 */
package listen.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Applied to each side on its own, so two adjacent items end up twice this far apart.
     */
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public SpacingItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Views with NO_POSITION (-1), or with a position at or past the state's count, keep the
        // zero rect set by super.
        int position = parent.getChildLayoutPosition(view);
        int total = state.getItemCount();
        if (position < 0 || position >= total) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first or
        // grids would take the linear path.
        if (layoutManager instanceof GridLayoutManager) {
            applyGridOffsets(outRect, (GridLayoutManager) layoutManager, position,
                    total);
        } else if (layoutManager instanceof LinearLayoutManager) {
            applyLinearOffsets(outRect, (LinearLayoutManager) layoutManager, position,
                    total);
        }
    }

    // Outer edges of the grid get no spacing; inner edges get the full spacing on each side.
    private void applyGridOffsets(Rect outRect, GridLayoutManager layoutManager, int position, int total) {
        int spanCount = layoutManager.getSpanCount();
        // Ceiling division: 7 items in 3 spans gives 2, then 3 lines.
        int numLines = total / spanCount;
        if (total % spanCount != 0) {
            ++numLines;
        }
        int column = position % spanCount;
        // A single row needs only horizontal offsets.
        if (numLines == 1) {
            if (column == 0) {
                outRect.set(0, 0, horizontalSpacing, 0);
            } else if (column == spanCount - 1) {
                outRect.set(horizontalSpacing, 0, 0, 0);
            } else {
                outRect.set(horizontalSpacing, 0, horizontalSpacing, 0);
            }
        } else {
            int line = position / spanCount;
            if (line == 0) {
                if (column == 0) {
                    outRect.set(0, 0, horizontalSpacing, verticalSpacing);
                } else if (column == spanCount - 1) {
                    outRect.set(horizontalSpacing, 0, 0, verticalSpacing);
                } else {
                    outRect.set(horizontalSpacing, 0, horizontalSpacing, verticalSpacing);
                }
            } else if (line + 1 == numLines) {
                if (column == 0) {
                    outRect.set(0, verticalSpacing, horizontalSpacing, 0);
                } else if (column == spanCount - 1) {
                    outRect.set(horizontalSpacing, verticalSpacing, 0, 0);
                } else {
                    outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, 0);
                }
            } else {
                if (column == 0) {
                    outRect.set(0, verticalSpacing, horizontalSpacing, verticalSpacing);
                } else if (column == spanCount - 1) {
                    outRect.set(horizontalSpacing, verticalSpacing, 0, verticalSpacing);
                } else {
                    outRect.set(horizontalSpacing, verticalSpacing, horizontalSpacing, verticalSpacing);
                }
            }
        }
    }

    private void applyLinearOffsets(Rect outRect,
                                    LinearLayoutManager layoutManager,
                                    int position,
                                    int total) {
        // A single item is both first and last, so it gets no spacing on either outer edge.
        if (total == 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Horizontal lists are spaced left and right only, vertical lists top and bottom only. In
        // a vertical list of 3, position 0 gets bottom spacing, position 1 gets top and bottom,
        // and position 2 gets top.
        if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            if (position == 0) {
                outRect.set(0, 0, horizontalSpacing, 0);
            } else if (position == total - 1) {
                outRect.set(horizontalSpacing, 0, 0, 0);
            } else {
                outRect.set(horizontalSpacing, 0, horizontalSpacing, 0);
            }
        } else {
            if (position == 0) {
                outRect.set(0, 0, 0, verticalSpacing);
            } else if (position == total - 1) {
                outRect.set(0, verticalSpacing, 0, 0);
            } else {
                outRect.set(0, verticalSpacing, 0, verticalSpacing);
            }
        }
    }
}
