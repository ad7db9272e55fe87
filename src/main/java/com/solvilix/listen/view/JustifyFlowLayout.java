/*
 * Measures children into left-to-right rows, wrapping when the next child would pass the right
 * padding, and stores each child's left, top and row height in its FlowLayoutParams rather than
 * placing it. When a row closes, the space left at its right end is split evenly among its visible
 * children whose own spacing is positive, and every child after such a child shifts right by the
 * accumulated share. The last row is not spread this way; only its row height is recorded.
 */
package com.solvilix.listen.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.widget.FlowLayout;

public class JustifyFlowLayout extends FlowLayout {

    protected static final String TAG = "JustifyFlowLayout";

    public JustifyFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Writes the inherited field without requesting a layout, so it takes effect at the next
     * measure pass.
     */
    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        boolean widthSpecified = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int height = 0;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int maxRowHeight = 0;

        int childCount = getChildCount();
        int lastRowStartIndex = 0;

        for (int i = 0; i < childCount; i++) {

            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            FlowLayoutParams params = (FlowLayoutParams) child.getLayoutParams();

            if (child.getVisibility() == VISIBLE) {

                // A positive per-child spacing replaces the layout's horizontal spacing and also
                // marks the child as one that takes extra row space.
                int horizontalSpacing = params.spacing > 0 ? params.spacing : this.horizontalSpacing;

                // Wrapping happens only when the width is constrained; with UNSPECIFIED every
                // child stays in a single row.
                if (widthSpecified && child.getMeasuredWidth() + left + getPaddingRight() > width) {
                    top += maxRowHeight + verticalSpacing;

                    int configurableViewInRow = 0;
                    // The bound i - 1 leaves the row's final child out of the count, though the
                    // shifting loop below still walks it.
                    for (int j = lastRowStartIndex; j < i - 1; ++j) {
                        FlowLayoutParams restItemIndexParams = (FlowLayoutParams) getChildAt(j).getLayoutParams();
                        if (restItemIndexParams.spacing > 0 && getChildAt(j).getVisibility() == VISIBLE) {
                            ++configurableViewInRow;
                        }
                    }

                    // Example: width 300, no padding, left 260 after the row, two counted
                    // children: the operands are ints, so 40 / 2 = 20, and children after the
                    // first counted one shift 20, after the second 40.
                    float remainingWidth = configurableViewInRow == 0 ? 0 : (width - left - getPaddingRight()) / configurableViewInRow;
                    float delta = 0;
                    for (int j = lastRowStartIndex; j < i; ++j) {
                        FlowLayoutParams restItemIndexParams = (FlowLayoutParams) getChildAt(j).getLayoutParams();
                        restItemIndexParams.setRowHeight(maxRowHeight);
                        restItemIndexParams.setLeft((int) (restItemIndexParams.getLeft() + delta));
                        delta += restItemIndexParams.spacing > 0 && getChildAt(j).getVisibility() == VISIBLE ? remainingWidth : 0;
                    }

                    left = getPaddingLeft();
                    maxRowHeight = 0;
                    lastRowStartIndex = i;
                }//excess margin then allocate it to weighted views


                // Positions are only recorded here; they are shifted when the row later closes.
                params.setLeft(left);
                params.setTop(top);

                left += child.getMeasuredWidth() + horizontalSpacing;
                maxRowHeight = Math.max(maxRowHeight, child.getMeasuredHeight());

            }
        }

        height += top + maxRowHeight + getPaddingBottom();
        for (int j = lastRowStartIndex; j < childCount; ++j) {
            FlowLayoutParams restItemIndexParams = (FlowLayoutParams) getChildAt(j).getLayoutParams();
            restItemIndexParams.setRowHeight(maxRowHeight);
        }

        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    public static class FlowLayoutParams extends FlowLayout.LayoutParams {

        public FlowLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public FlowLayoutParams(int width, int height) {
            super(width, height);
        }

        public FlowLayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        private void setRowHeight(int rowHeight) {
            this.rowHeight = rowHeight;
        }

        public int getLeft() {
            return left;
        }

        public void setLeft(int left) {
            this.left = left;
        }

        public int getTop() {
            return top;
        }

        public void setTop(int top) {
            this.top = top;
        }
    }
}
