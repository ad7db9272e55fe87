/*
 * Tab title whose text colour blends between normalColor and selectedColor as the pager scrolls.
 * onEnter moves it toward the selected colour by enterPercent, and onLeave moves it back by
 * leavePercent, while onSelected and onDeselected defer to the parent view.
 */
package com.solvilix.ui.cview.tab.navigator.titles;

import android.content.Context;

import androidx.core.graphics.ColorUtils;

/**
 * 带颜色渐变效果的简单指示器标题
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At leavePercent 0 the text is fully selectedColor and at 1 it is fully normalColor; 0.5
        // gives the per-channel midpoint of the two ARGB values.
        setTextColor(ColorUtils.blendARGB(selectedColor, normalColor, leavePercent));
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor(ColorUtils.blendARGB(normalColor, selectedColor, enterPercent));
    }
}
