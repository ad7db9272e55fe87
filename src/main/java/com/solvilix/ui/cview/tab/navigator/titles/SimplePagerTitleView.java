/*
 * Centred, single-line text title whose only response to selection is to switch between two stored
 * colours; its size is left unchanged.
 */
package com.solvilix.ui.cview.tab.navigator.titles;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;

/**
 * 选中时显示 selectedColor, 未选中时显示 normalColor 的标题
 */
public class SimplePagerTitleView extends AppCompatTextView implements PagerTitleView {

    /**
     * Both colours are plain ints that stay 0, which is fully transparent, until their setters
     * run. They are protected so subclasses can read them in their own callbacks.
     */
    protected int normalColor;
    protected int selectedColor;

    public SimplePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }
}
