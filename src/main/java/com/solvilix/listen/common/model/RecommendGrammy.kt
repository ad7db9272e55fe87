/*
 * Holds a recommended course's cover, titles and id, each defaulting to an empty string.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class RecommendGrammy(
    val courseCover: String = "",
    val courseTitle: String = "",
    val id: String = "",
    val title: String = "",
)
