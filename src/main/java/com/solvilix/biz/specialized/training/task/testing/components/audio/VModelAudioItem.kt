/*
 * Carries an audio cache key, its list of audio URLs and an auto-play flag.
 */
package com.solvilix.biz.specialized.training.task.testing.components.audio

import com.solvilix.base.http.Model

data class VModelAudioItem(
    val cacheAudioKey: String,
    val audioUrls: List<String>,
    val isAutoPlay: Boolean
) : Model()
