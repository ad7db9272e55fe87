/*
 * Intro video data: video and cover URL lists plus title and intro text, each defaulting to empty.
 */
package com.solvilix.biz.specialized.training.common.api.model

import com.solvilix.base.http.Model

data class IntroVideo(
    val videoUrls: List<String> = emptyList(),
    val coverUrls : List<String> = emptyList(),
    val title : String = "",
    val intro : String = ""
) : Model()
