/*
 * Gives every tab half of space on each side, whatever its position. Integer halving means space 9
 * gives 4 per side, so neighbours end up 8 apart.
 */
package com.solvilix.ui.cview.tablayout;

import android.graphics.Rect;

/**
 * tab 两侧各留一半间距, 每个 tab 居中于自己的间距里
 */
public class CenterDecoration extends TabItemDecorator {

    private final int space;

    public CenterDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, int position, int itemCount) {
        outRect.set(space / 2, 0, space / 2, 0);
    }
}
