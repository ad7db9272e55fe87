/*
 * Item decoration that gives each row the offsets stored on its ListItem, so every item sets its
 * own spacing.
 */
package app.recycler;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        // Returns without touching the rect when the view has no adapter position (-1), the
        // adapter or item is missing, or the item has no bounds.
        int childAdapterPosition = recyclerView.getChildAdapterPosition(view);
        if (childAdapterPosition == -1) {
            return;
        }
        ItemAdapter itemAdapter = (ItemAdapter) recyclerView.getAdapter();
        if (itemAdapter == null) {
            return;
        }
        ListItem listItem = (ListItem) itemAdapter.getItem(childAdapterPosition);
        if (listItem == null) {
            return;
        }
        Rect decorationBounds = listItem.getDecorationBounds();
        if (decorationBounds == null) {
            return;
        }
        rect.set(decorationBounds.left, decorationBounds.top, decorationBounds.right, decorationBounds.bottom);
    }
}
