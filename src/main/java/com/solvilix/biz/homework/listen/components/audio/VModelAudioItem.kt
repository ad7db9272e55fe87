/*
 * Bundles one audio item's cache key, list of URLs, name and integer duration.
 */
package com.solvilix.biz.homework.listen.components.audio

import com.solvilix.base.http.Model

data class VModelAudioItem(
    val cacheAudioKey: String,

    val audioUrls: List<String>,

    val audioName: String,

    val audioDuration: Int) : Model()
