/*
 * True only when the question set's objects list is neither null nor empty.
 */
package com.solvilix.listen.common.model

val ExtensiveExerciseQuestions.hasObjects: Boolean
    get() = !objects.isNullOrEmpty()
