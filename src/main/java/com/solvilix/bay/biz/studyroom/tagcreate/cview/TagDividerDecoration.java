/*
 * Draws a divider below each visible row of a vertical list, inset from the left and right by set
 * amounts. getItemOffsets reserves the divider's intrinsic height under every row, and onDraw
 * paints the drawable into that gap. Both do nothing until a drawable is set, or when the
 * orientation isn't vertical.
 */
package com.solvilix.bay.biz.studyroom.tagcreate.cview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表行之间的分隔线, 左右各缩进 insets
 */
public class TagDividerDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private Drawable drawable;
    private int insetLeft;
    private int insetRight;

    /**
     * The context is not read. Any orientation other than LinearLayoutManager.VERTICAL turns the
     * divider off.
     */
    public TagDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
    }

    public void setInsets(int left, int right) {
        insetLeft = left;
        insetRight = right;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (drawable != null && orientation == LinearLayoutManager.VERTICAL) {
            // Space is reserved under every row, the last one included.
            outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null || orientation != LinearLayoutManager.VERTICAL) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The divider starts at the child's bottom edge, inside the gap that getItemOffsets
            // added below it.
            int top = child.getBottom();
            // Example: parent width 400, padding 16 on each side, insets 20 and 10 give bounds
            // from x=36 to x=374.
            drawable.setBounds(parent.getPaddingLeft() + insetLeft, top,
                    parent.getWidth() - parent.getPaddingRight() - insetRight, top + drawable.getIntrinsicHeight());
            drawable.draw(c);
        }
    }
}
