/*
 * Holds a course's formatted intro text and whether, and where, its exercise link shows.
 */
package com.solvilix.biz.course.sprint.detail.components.intro

import android.text.Spanned

import com.solvilix.base.http.Model

data class VModelIntro(
    val courseId: String,
    val introInfo: Spanned,
    val isExerciseVisible: Boolean,
    val exerciseUrl: String
) : Model()
