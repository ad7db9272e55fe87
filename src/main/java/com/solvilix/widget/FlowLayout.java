package com.solvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.biz.misc.cview.SimpleFlowLayout;

/**
 * SimpleFlowLayout whose children carry their own spacing, left, top and row height in
 * {@link LayoutParams}, set by the subclass's measuring; onLayout places each child there, at the
 * row's bottom or middle when its gravity asks for it.
 */
public class FlowLayout extends SimpleFlowLayout {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ((LayoutParams) child.getLayoutParams()).place(child);
        }
    }

    public static class LayoutParams extends SimpleFlowLayout.LayoutParams {
        /** Space after this child; above 0 it replaces the layout's horizontal spacing. */
        public int spacing;
        protected int rowHeight;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        void place(View child) {
            int y = top;
            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
                y += rowHeight - child.getMeasuredHeight();
            } else if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
                y += (rowHeight - child.getMeasuredHeight()) / 2;
            }
            child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
