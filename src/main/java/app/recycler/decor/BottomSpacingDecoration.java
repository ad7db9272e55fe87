/*
 * Gives only the last item of a RecyclerView a bottom offset of bottomSpacing; every other item
 * keeps the offsets set by the super call. Example: with 10 items only position 9 gets the
 * spacing.
 */
package app.recycler.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int bottomSpacing;

    public BottomSpacingDecoration(int bottomSpacing) {
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int position = parent.getChildLayoutPosition(view);
        if (position == state.getItemCount() - 1) {
            outRect.bottom = bottomSpacing;
        }
    }
}
