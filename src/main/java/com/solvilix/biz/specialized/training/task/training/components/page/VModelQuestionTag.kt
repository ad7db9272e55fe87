/*
 * Names six question sections, from head and choices to blank filling.
 */
package com.solvilix.biz.specialized.training.task.training.components.page

enum class VModelQuestionTag {
    QUESTION_HEAD,
    QUESTION_CHOICES,
    QUESTION_ANALYSIS,
    QUESTION_STEM_TEXT,
    QUESTION_STEM_AUDIO,
    QUESTION_BLANK_FILLING
}
