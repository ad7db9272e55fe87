/*
 * Text title that jumps between two states: full size in the selected colour, or shrunk to
 * minScale in the normal colour. Only onSelected and onDeselected are overridden, so the default
 * no-op swipe callbacks give no in-between scale during a drag.
 */
package com.solvilix.ui.cview.tab.navigator.indicators;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;

/**
 * 文字标题: 选中时原大、用选中色, 离开时缩到 minScale、用普通色
 */
public class ScaleTransitionPagerTitleView extends AppCompatTextView implements PagerTitleView {

    private int normalColor;
    private int selectedColor;
    /**
     * Applied to both axes on deselect; the default of 0.75 makes an unselected title three
     * quarters of full size.
     */
    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setScaleX(minScale);
        setScaleY(minScale);
    }
}
