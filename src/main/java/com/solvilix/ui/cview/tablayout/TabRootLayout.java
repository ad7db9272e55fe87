package com.solvilix.ui.cview.tablayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 每个 tab 的外层: 装着 tab 自己的视图, 选中时把 TabLayout 唯一的指示器挂在底部居中
 */
class TabRootLayout extends FrameLayout {

    TabRootLayout(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setClipChildren(false);
    }

    void attachIndicator(View indicator, int width, int height) {
        if (indicator.getParent() == this) {
            return;
        }
        // The indicator is a single view moved from the previously selected tab.
        if (indicator.getParent() instanceof ViewGroup) {
            ((ViewGroup) indicator.getParent()).removeView(indicator);
        }
        LayoutParams lp = new LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        addView(indicator, lp);
    }
}
