/*
 * Watches the height the window gives the root layout and tells the first KeyboardPanelView under
 * it when that height changes. A shrink calls resetState; a growth calls showPanel, but only when
 * the panel reports that it wants to show.
 */
package com.solvilix.biz.common.keyboardpanel.helper;

import android.view.View;
import android.view.ViewGroup;

import com.solvilix.biz.common.keyboardpanel.KeyboardPanelView;

/**
 * 根布局一侧: 窗口给的高度变小是键盘弹出, 面板让位; 变大是键盘收起, 待显示的面板此时显示
 */
public class KeyboardSwitchRootHelper {

    private final ViewGroup root;
    private int lastHeight = -1;

    public KeyboardSwitchRootHelper(ViewGroup root) {
        this.root = root;
    }

    public void onHeightMeasured(int windowHeight) {
        // Because lastHeight starts at -1, the first height only sets the baseline and no panel is
        // told.
        if (lastHeight < 0) {
            lastHeight = windowHeight;
            return;
        }
        // A positive offset means the height shrank: 1800 then 1100 gives 700 and resetState,
        // while 1100 then 1800 gives -700 and may call showPanel.
        int offset = lastHeight - windowHeight;
        lastHeight = windowHeight;
        if (offset == 0) {
            return;
        }
        KeyboardPanelView panel = findPanel(root);
        if (panel == null) {
            return;
        }
        if (offset > 0) {
            panel.resetState();
        } else if (panel.isPanelVisible()) {
            panel.showPanel();
        }
    }

    /**
     * Searches depth first in child order, checking the root itself first; the first match wins,
     * and the search runs again on each change.
     */
    private static KeyboardPanelView findPanel(View view) {
        if (view instanceof KeyboardPanelView) {
            return (KeyboardPanelView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                KeyboardPanelView panel = findPanel(group.getChildAt(i));
                if (panel != null) {
                    return panel;
                }
            }
        }
        return null;
    }
}
