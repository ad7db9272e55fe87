package com.solvilix.biz.common.keyboardpanel;

/**
 * 与软键盘轮流占用屏幕底部的面板: 根布局在键盘弹出、收起时通过它让位或显示
 */
public interface KeyboardPanelView {

    boolean isKeyboardVisible();

    /**
     * 面板是否要显示 (键盘收起后占据键盘的位置)
     */
    boolean isPanelVisible();

    void showPanel();

    /**
     * 键盘弹出: 面板让出位置
     */
    void resetState();
}
