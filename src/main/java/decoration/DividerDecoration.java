package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import res.ColorRes2;
import res.DimenRes2;

@Deprecated
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;

    private Drawable divider;

    private Paint paint;

    private int leftInset;

    private int rightInset;

    public DividerDecoration(Context context) {
        // The height is a quarter of the dimension, truncated. 6 px gives 1 px, and anything under
        // 4 px gives 0.
        this(context.getResources().getColor(ColorRes2.color_base_line1), (int) (context.getResources().getDimension(DimenRes2.height1) / 4));
    }

    public DividerDecoration(int color, int dividerHeight) {
        this(color, dividerHeight, 0, 0);
    }

    public DividerDecoration(int color, int dividerHeight, int leftInset, int rightInset) {
        this.dividerHeight = dividerHeight;
        divider = new ColorDrawable(color);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        this.leftInset = leftInset;
        this.rightInset = rightInset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            // 只有 LinearLayoutManager 才需要 decoration
            return;
        }
        int orientation = ((LinearLayoutManager)parent.getLayoutManager()).getOrientation();
        if (orientation != LinearLayoutManager.VERTICAL) {
            return;
        }
        int childPosition = parent.getChildLayoutPosition(view);
        // Negative positions (views not laid out) get no space. Only positions below state.getItemCount() - 1
        // do.
        if (childPosition >= 0 && childPosition < state.getItemCount() - 1) {
            // 最后一个不需要分隔条
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    /**
     * Draws regardless of layout manager or orientation, unlike getItemOffsets. The last attached
     * child gets no divider, even when it is not the last item.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft() + leftInset;
        int right = parent.getMeasuredWidth() - parent.getPaddingRight() - rightInset;
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount - 1; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            // Starts below the bottom margin, inside the space reserved by getItemOffsets.
            int top = view.getBottom() + layoutParams.bottomMargin;
            int bottom = top + dividerHeight;
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
            // Paints the same rectangle and colour as the drawable above a second time.
            c.drawRect(left, top, right, bottom, paint);
        }
    }

}
