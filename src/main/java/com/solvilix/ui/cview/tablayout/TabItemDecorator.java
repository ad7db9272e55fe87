package com.solvilix.ui.cview.tablayout;

import android.graphics.Canvas;
import android.graphics.Rect;

/**
 * {@link TabLayout#setItemDecoration(TabItemDecorator)} 的边框信息: 每个 tab 的间距与绘制
 */
public abstract class TabItemDecorator {

    /**
     * @param outRect   该 tab 四边的间距
     * @param position  tab 位置
     * @param itemCount tab 总数
     */
    public void getItemOffsets(Rect outRect, int position, int itemCount) {
    }

    /**
     * @param bounds tab 连同间距的范围
     */
    public void onDraw(Canvas canvas, Rect bounds, int position, int itemCount) {
    }
}
