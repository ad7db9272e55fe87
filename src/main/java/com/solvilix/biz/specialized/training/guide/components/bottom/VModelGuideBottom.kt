/*
 * Immutable data for a guide's bottom section: intro title, intro text, and separate lists of
 * video and cover URLs.
 */
package com.solvilix.biz.specialized.training.guide.components.bottom

import com.solvilix.base.http.Model

data class VModelGuideBottom(
    val videoIntroTitle: String,
    val videoUrls: List<String>,
    val coverUrls: List<String>,
    val videoIntro: String
) : Model()
