package com.solvilix.biz.specialized.training.task.components.page

/**
 * Tags for the parts of a question page, one per section.
 */
enum class VModelQuestionTag {
    //题头
    QUESTION_HEAD,
    //选择题选项
    QUESTION_CHOICES,
    //答案解析
    QUESTION_ANALYSIS,
    //题干_文本
    QUESTION_STEM_TEXT,
    //题干_音频
    QUESTION_STEM_AUDIO,
    //填空
    QUESTION_BLANK_FILLING,
}
