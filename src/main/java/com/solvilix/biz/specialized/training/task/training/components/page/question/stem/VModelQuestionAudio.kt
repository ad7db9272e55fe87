/*
 * Holds an audio stem's source URLs, its name, a position against a maximum, and its play and
 * speed flags.
 */
package com.solvilix.biz.specialized.training.task.training.components.page.question.stem

import com.solvilix.base.http.Model
import com.solvilix.biz.specialized.training.task.training.components.page.question.QuestionItem

/**
 * Every property has a default, so a bare instance is stopped, at normal speed, with zero
 * progress.
 */
data class VModelQuestionAudio(
    var isAutoPlay: Boolean = false,
    var audioUrls: List<String> = listOf(),
    var audioName: String = "",
    var progress: Int = 0,
    var max: Int = 0,
    var isPlaying: Boolean = false,
    var isNormalSpeed: Boolean = true,
) : Model(), QuestionItem
