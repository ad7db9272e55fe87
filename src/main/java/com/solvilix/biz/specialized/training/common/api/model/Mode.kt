package com.solvilix.biz.specialized.training.common.api.model

/**
 * 整个模考练习中通用的模式
 */

enum class Mode {
    // 普通专项训练
    TRAINING,

    // 错题专项训练
    MISTAKES,

    // 复习专项训练
    REVIEW,
}
