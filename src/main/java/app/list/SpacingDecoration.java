/*
 * Gives each child offsets equal to its item's margin, found by the child's adapter position.
 * Children with no position, adapter, item or margin get no offsets from this decoration.
 */
package app.list;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listen.list.BaseListAdapter;

/**
 * 提供margin功能
 */
class SpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull final Rect outRect, @NonNull final View view, @NonNull final RecyclerView parent, @NonNull final RecyclerView.State state) {
        final int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }

        // The cast requires the RecyclerView's adapter to be a RendererAdapter.
        final BaseListAdapter adapter = (RendererAdapter) parent.getAdapter();
        if (adapter == null) {
            return;
        }
        final var item = (RenderItem) adapter.getItem(position);
        if (item == null) {
            return;
        }

        final var margin = item.getMargin();
        if (margin == null) {
            return;
        }
        // Each side of the margin becomes the gap on the same side of the child.
        outRect.set(margin.left, margin.top, margin.right, margin.bottom);
    }
}
