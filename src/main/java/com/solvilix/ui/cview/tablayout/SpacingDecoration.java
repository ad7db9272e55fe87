/*
 * Puts space only on each tab's left and skips position 0, so n tabs get n−1 gaps; the right, top
 * and bottom offsets stay 0.
 */
package com.solvilix.ui.cview.tablayout;

import android.graphics.Rect;

/**
 * tab 之间留出固定间距, 首个 tab 左侧不留
 */
public class SpacingDecoration extends TabItemDecorator {

    private final int space;

    public SpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, int itemCount) {
        outRect.set(position == 0 ? 0 : space, 0, 0, 0);
    }
}
