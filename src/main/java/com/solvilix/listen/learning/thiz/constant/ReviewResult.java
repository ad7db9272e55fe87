package com.solvilix.listen.learning.thiz.constant;

/**
 * 复习结果
 */
public enum ReviewResult {
    // 听对了
    SUCCESS,
    // 听错了
    FAILURE
}
