/*
 * RecyclerView decoration that turns each non-paragraph segment's margins into item offsets. Views
 * with decoration disabled, out-of-range positions, null items and paragraphs leave outRect
 * unchanged. Every other item is bound into one shared style cache, whose values are then applied
 * to the rect.
 */
package widget;

import style.TopicListSource;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.lib.texas.renderer.ui.rv.SegmentItemFragmentLayout;
import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.utils.TexasUtils;

import app.segment.Segment;
import adapter.DocumentAdapter;

public class TexasItemDecoration extends RecyclerView.ItemDecoration {

    private final DocumentAdapter adapter;
    /**
     * Reused for every item, so its contents only hold valid values right after bindTo.
     */
    private final TopicListSource cache = new TopicListSource();

    public TexasItemDecoration(DocumentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 跳过禁用装饰的布局
        if (view instanceof SegmentItemFragmentLayout && ((SegmentItemFragmentLayout) view).isDecorationDisabled()) return;

        int position = parent.getChildAdapterPosition(view);
        // Views that are detached or being removed report NO_POSITION, which is negative.
        if (position < 0 || position >= adapter.getItemCount()) return;

        // 获得组件实例
        Segment item = adapter.getItem(position);
        if (item == null) return;

        // 段落不设置外边距
        if (item instanceof Paragraph) {
            return;
        }

        item.bindTo(cache);

        // 计算 ItemView 的外边距
        TexasUtils.applyMargins(outRect, cache);
    }
}
