/*
 * Holds the banner list plus the interval between banner switches.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class BannerTotalBean(
    val displayInterval: Int,//banner切换时间
    val objects: List<BannerItemBean>
)
