/*
 * Enumerates five style states that a choice can take, including right and wrong.
 */
package com.solvilix.biz.specialized.training.task.testing.components.questions.choice

enum class ChoiceStyleStatus {
    NORMAL,
    SELECTED,
    UNSELECTED,
    WRONG,
    RIGHT,
}
