/*
 * Returns true when at least one of the question's choices is selected, and false when it has no
 * choices.
 */
package com.solvilix.listen.common.model

fun ExtensiveExerciseQuestion.hasSelectedChoice(): Boolean {
    return choices.any { it.isSelected }
}
