/*
 * Adds vertical spacing between subtitle list rows by position: none on the first, bottom only on
 * the second, top only on the last, and top plus bottom elsewhere except CourseHolder rows, which
 * get top only.
 */
package app.listen.subtitle;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.learning.extensive.review.adapter.SubtitleAdapter;

/**
 * 字幕列表item间距装饰器
 */
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public ItemSpacingDecoration(final int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // 当前item的位置
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        // A missing holder becomes -1 and falls out at the range check below, keeping the offsets
        // set by super.
        final int pos = (holder != null) ? holder.getLayoutPosition() : -1;

        // item 总数
        final int length = state.getItemCount();
        if (pos < 0 || pos >= length) {
            return;
        }
        // 第一个元素不添加间距
        if (pos == 0) {
            // Branch order matters: with two items, position 1 hits the pos == 1 test before the
            // last-item test, so it gets bottom spacing only.
            outRect.set(0, 0, 0, 0);
        } else if (pos == 1) {
            // 第二个元素只在底部添加间距
            outRect.set(0, 0, 0, spacing);
        } else if (pos == length - 1) {
            // 最后一个元素只在顶部添加间距
            outRect.set(0, spacing, 0, 0);
        } else {
            // Example: five items and spacing 8 give positions 2 and 3 eight above and eight
            // below, so the gap between two middle rows adds up to 16.
            if (holder instanceof SubtitleAdapter.CourseHolder) {
                outRect.set(0, spacing, 0, 0);
            } else {
                outRect.set(0, spacing, 0, spacing);
            }
        }
    }

}
