/*
 * Adds a third of the parent's measured height above the first item and below the last, which is
 * the spacing CenterSnapHelper subtracts. Other items get no spacing.
 */
package snap;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildAdapterPosition(view);
        final int height = parent.getMeasuredHeight();
        final int spacing = height / 3;

        // A single item takes this branch and gets only top spacing.
        if (itemPosition == 0) {
            outRect.set(0, spacing, 0, 0);
        } else if (itemPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.set(0, 0, 0, spacing);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
