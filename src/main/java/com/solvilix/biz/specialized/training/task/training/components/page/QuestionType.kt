/*
 * Lists the two question kinds that a task page's questionType can hold.
 */
package com.solvilix.biz.specialized.training.task.training.components.page

enum class QuestionType {
    SINGLE_CHOICE,
    BLANK_FILLING,
}
