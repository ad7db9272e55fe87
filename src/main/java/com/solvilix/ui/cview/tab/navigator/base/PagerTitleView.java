/*
 * Callback contract for one title. Implementers must handle select and deselect, while the
 * swipe-progress callbacks default to doing nothing and may be left out.
 */
package com.solvilix.ui.cview.tab.navigator.base;

/**
 * 导航器里的一个标题: 它所在的页被选中或离开时回调
 */
public interface PagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /**
     * 滑动中离开 / 进入这一页, percent 从 0 到 1
     */
    default void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    default void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
