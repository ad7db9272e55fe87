/*
 * Gives each child a width of 80% of the screen width and pads this layout by 10% of the screen
 * width on the left and right. The child widths are set on every measure pass, before the normal
 * LinearLayout measuring runs. Screen size and the item_padding attribute are read only by the
 * attribute constructor. With the one-argument constructor both stay 0, so children get width 0
 * and there is no padding.
 */
package com.solvilix.biz.group.cview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.solvilix.biz.R;

public class GalleryLayout extends LinearLayout {

    private int screenWidth;
    private int screenHeight;
    private int itemPadding;

    public GalleryLayout(Context context) {
        super(context);
    }

    public GalleryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GalleryLayout);
        try {
            // The dimension is truncated to whole pixels and defaults to 0 when the attribute is
            // absent. It is used only as the top and bottom padding.
            itemPadding = (int) a.getDimension(R.styleable.GalleryLayout_item_padding, 0);
        } finally {
            a.recycle();
        }

        //内部放置一个组，该组的宽是屏幕的 0.8，因此将父 Layout 的左右边距都少 0.1 的宽度
        int horizontalPadding = screenWidth / 10;
        setPadding(horizontalPadding, itemPadding, horizontalPadding, itemPadding);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            LinearLayout.LayoutParams params = (LayoutParams) childAt.getLayoutParams();
            // Multiplying before dividing keeps integer division from turning 8/10 into 0; a 1080
            // px screen gives 864. Each child's params must be LinearLayout.LayoutParams or the
            // cast fails.
            params.width = screenWidth * 8 / 10;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
