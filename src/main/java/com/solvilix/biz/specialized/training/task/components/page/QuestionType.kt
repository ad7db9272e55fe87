package com.solvilix.biz.specialized.training.task.components.page

/**
 * 题型
 */
enum class QuestionType {
    //单选题
    SINGLE_CHOICE,
    //填空题
    BLANK_FILLING,
}
