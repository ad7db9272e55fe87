/*
 * Holds a banner's two optional picture strings and a required integer proportion, kept from
 * shrinking by @Keep.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class VipOfficialTranslationBannerBean(
    val picture: String? = null,
    // 图片url
    val pictureUrl: String? = null,
    val proportion: Int
)
