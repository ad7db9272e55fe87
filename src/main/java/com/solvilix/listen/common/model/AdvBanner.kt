/*
 * Banner advert data: image, title, redirect URL and how it opens.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class AdvBanner(
    val imageUrl: String,
    val redirectUrl: String,
    val redirectUrlType: Int, //0-webview,1-native
    val title: String
)
