/*
 * Keeps the panel's wanted visibility in hidden and turns it into measure specs. A hidden panel
 * measures at height 0; a shown one measures at idleHeight, or at the parent's height when
 * idleHeight is 0. reset hides the panel and asks for a new layout.
 */
package com.solvilix.biz.common.keyboardpanel.helper;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * 面板一侧的切换逻辑: 键盘在时请求显示的面板先不显示, 等键盘收起再显示; 让位时按 0 高度测量
 */
public class PanelSwitchHelper {

    private final View panel;
    private int idleHeight;
    private boolean hidden;

    public PanelSwitchHelper(View panel) {
        this.panel = panel;
        // Starts from the view's own visibility, so a panel declared gone or invisible measures at
        // 0 from the first pass.
        hidden = panel.getVisibility() != View.VISIBLE;
    }

    /**
     * 面板显示时的高度 (像素), 0 时按布局给的高度
     */
    public void setIdleHeight(int idleHeight) {
        this.idleHeight = idleHeight;
    }

    public boolean isKeyboardVisible() {
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(panel);
        // Without root insets, e.g. before the view is attached, the keyboard counts as hidden.
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.ime());
    }

    public boolean isPanelVisible() {
        return !hidden;
    }

    /**
     * @return true 时这次 setVisibility 不生效: 键盘还在, 面板等键盘收起后再显示
     */
    public boolean handleVisibilityChange(int visibility) {
        hidden = visibility != View.VISIBLE;
        if (hidden) {
            return false;
        }
        panel.requestLayout();
        // hidden stays false even when this returns true, so isPanelVisible reports the panel as
        // waiting for the keyboard to close.
        return isKeyboardVisible();
    }

    /**
     * @return 宽、高两个 MeasureSpec
     */
    public int[] measure(int widthMeasureSpec, int heightMeasureSpec) {
        // hidden wins over idleHeight, and an EXACTLY 0 spec gives the panel no height; the width
        // spec always passes through unchanged.
        if (hidden) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        } else if (idleHeight > 0) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(idleHeight, View.MeasureSpec.EXACTLY);
        }
        return new int[]{widthMeasureSpec, heightMeasureSpec};
    }

    public void reset() {
        hidden = true;
        panel.requestLayout();
    }
}
