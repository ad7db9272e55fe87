package com.solvilix.ui.cview.tab.navigator.base;

/**
 * 导航器里的一个标题: 它所在的页被选中或离开时回调
 */
public interface PagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
