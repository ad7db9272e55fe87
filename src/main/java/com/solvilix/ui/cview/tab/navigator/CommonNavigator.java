/*
 * Lays out one title per adapter position in a horizontal row, adds the adapter's indicator view
 * to the frame, and turns page selections into selected and deselected calls on the titles.
 * setAdapter rebuilds the row and the state, then selects position 0. The deselected list lets
 * each selection notify only the titles whose state changes. Scroll offsets and scroll states are
 * ignored.
 */
package com.solvilix.ui.cview.tab.navigator;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvilix.ui.cview.tab.MagicIndicator;
import com.solvilix.ui.cview.tab.base.PagerIndicator;
import com.solvilix.ui.cview.tab.navigator.base.NavigatorAdapter;
import com.solvilix.ui.cview.tab.navigator.base.PagerTitleView;
import com.solvilix.ui.cview.tab.navigator.indicators.LinePagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用导航器: 标题从左到右排成一行, 页面选中时通知被选中和离开的标题; 设置 adapter 时选中第 0 个
 */
public class CommonNavigator extends FrameLayout implements MagicIndicator.Navigator {

    private final LinearLayout titleContainer;
    private final List<PagerTitleView> titles = new ArrayList<>();
    private NavigatorAdapter adapter;
    private PagerIndicator indicator;
    private boolean adjustMode;
    /**
     * -1 means nothing is selected yet, so selecting position 0 right after setAdapter is not
     * skipped as a repeat.
     */
    private int selectedIndex = -1;
    /**
     * Holds the indexes that have received onDeselected since they were last selected.
     */
    private final List<Integer> deselected = new ArrayList<>();

    public CommonNavigator(Context context) {
        super(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 调整模式: 标题平分整个宽度; 在 setAdapter 之前设置
     */
    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
        // Titles receive their weighted or wrap-content params when setAdapter adds them, so
        // changing this later resizes the row but not the titles already in it.
        titleContainer.setLayoutParams(new LayoutParams(
                adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public NavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NavigatorAdapter adapter) {
        this.adapter = adapter;
        titleContainer.removeAllViews();
        titles.clear();
        deselected.clear();
        selectedIndex = -1;
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            PagerTitleView title = adapter.getTitleView(getContext(), i);
            titles.add(title);
            // A title that is not a View is still tracked and notified, but takes no space in the
            // row.
            if (title instanceof View) {
                // In adjust mode each title gets zero width and weight 1, so 4 titles in a 400 px
                // row get 100 px each.
                titleContainer.addView((View) title, adjustMode
                        ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) {
            // Added after the title row, so it draws above the titles.
            addView((View) indicator);
        }
        if (count > 0) {
            onPageSelected(0);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 新选中的标题收到 onSelected, 其余还没离开过的标题收到 onDeselected
     */
    @Override
    public void onPageSelected(int position) {
        // Out-of-range positions, which means every position when there are no titles, and a
        // repeat of the current selection are ignored.
        if (position < 0 || position >= titles.size() || position == selectedIndex) {
            return;
        }
        selectedIndex = position;
        int count = titles.size();
        titles.get(position).onSelected(position, count);
        // Only a LinePagerIndicator is given the selected title's view; other indicator types get
        // nothing here.
        if (indicator instanceof LinePagerIndicator && titles.get(position) instanceof View) {
            ((LinePagerIndicator) indicator).setSelectedTitle((View) titles.get(position));
        }
        // The cast makes List.remove(Object) remove the value rather than the element at that
        // index.
        deselected.remove((Integer) position);
        // Example with 3 titles: selecting 0 deselects 1 and 2; then selecting 2 removes 2 from
        // the list and deselects only 0, since 1 is still listed.
        for (int i = 0; i < count; i++) {
            if (i != position && !deselected.contains(i)) {
                deselected.add(i);
                titles.get(i).onDeselected(i, count);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
