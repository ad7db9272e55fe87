/*
 * Names the four states an answer choice can be shown in.
 */
package com.solvilix.biz.homework.components.questions.choice

enum class ChoiceStatus {
    NORMAL,
    SELECTED,
    WRONG,
    RIGHT
}
