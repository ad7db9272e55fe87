/*
 * Holds display data for one mistake section: type, title, logo URLs, styled count and a
 * mistakes-present flag defaulting to true.
 */
package com.solvilix.biz.specialized.training.mistake.home.components.mistakeparts

import android.text.SpannedString
import com.solvilix.base.http.Model

data class VModelMistakePart(
    val sectionType: Int,
    val labelTitle: String,
    val logoUrls: List<String>,
    val labelMistakeNum: SpannedString,
    val isMistakeExisted: Boolean = true
) : Model()
