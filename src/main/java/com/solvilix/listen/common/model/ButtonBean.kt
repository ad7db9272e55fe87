/*
 * Holds five nullable strings describing a button, including a redirect URL.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class ButtonBean(
    val bubbleText: String?,
    val description: String?,
    val redirectUrl: String?,
    val text: String?,
    val title: String?
)
