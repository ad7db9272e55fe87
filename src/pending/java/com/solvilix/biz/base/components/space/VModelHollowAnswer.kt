/*
 * Data for a hollow-answer component: its spans and its translation text.
 */
package com.solvilix.biz.base.components.space

import androidx.annotation.Keep

@Keep
data class VModelHollowAnswer(
    val spans: List<ISpan>,
    val translation: String
)
