package com.solvilix.ui.cview.tab.base;

/**
 * 标题下方跟随页面的指示条
 */
public interface PagerIndicator {
}
