/*
 * Holds one search entry's content, hidden and highlighted flags, redirect URL and integer type.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class SearchCipherBean(
    val content: String?,
    val isHidden: Boolean,
    val isHighlighted: Boolean?,
    val redirectUrl: String?,
    val type: Int
)
