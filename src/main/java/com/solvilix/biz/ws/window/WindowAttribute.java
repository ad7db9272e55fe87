package com.solvilix.biz.ws.window;

/**
 * 浮层窗口的状态: 收起 (只露出一部分), 展开, 关闭
 */
public enum WindowAttribute {
    COLLAPSE,
    EXPAND,
    DISMISS
}
