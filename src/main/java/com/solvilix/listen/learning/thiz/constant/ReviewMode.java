package com.solvilix.listen.learning.thiz.constant;

/**
 * 复习模式
 */
public enum ReviewMode {
    // 首次练
    INIT,
    // 回顾模式
    RETROSPECT,
    // 测试模式
    TEST,
    // 未知
    UNKNOWN
}
