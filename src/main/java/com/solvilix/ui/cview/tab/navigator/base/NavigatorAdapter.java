/*
 * Abstract source that a navigator asks for: how many titles there are, one title view for each
 * index, and a single indicator view.
 */
package com.solvilix.ui.cview.tab.navigator.base;

import android.content.Context;

import com.solvilix.ui.cview.tab.base.PagerIndicator;

/**
 * 给导航器提供标题个数、每个标题的 view 和指示条 (没有指示条时为 null)
 */
public abstract class NavigatorAdapter {

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
