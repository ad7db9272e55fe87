/*
 * Holds one home member card's texts, image URLs, button labels, redirect URL and integer
 * discount; only id and discount are non-null.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class HomeMemberLittleTiBigBean(
    val id: String,
    val title: String?,
    val desIconUrl: String?,
    val description: String?,
    val bgImageUrl: String?,
    val buttonSubscript: String?,
    val buttonTitle: String?,
    val buttonSubtitle: String?,
    val redirectUrl: String?,
    val discount: Int
)
