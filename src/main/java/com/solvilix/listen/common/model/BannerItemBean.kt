/*
 * Banner entry whose fields are all optional. redirectUrlType defaults to -1, which matches
 * neither constant.
 */
package com.solvilix.listen.common.model

import androidx.annotation.Keep

@Keep
data class BannerItemBean(
    val id: String? = null,
    val imageUrl: String? = null,
    val position: Int = 0,
    val redirectUrl: String? = null,
    val redirectUrlType: Int = -1, //1-app原生页面,0-webview页面
    val title: String? = null,
    val userType: String? = null
) {
    /**
     * getPositionTitle puts the number in as given, e.g. 2 gives 专辑广告2号位.
     */
    companion object {
        /**
         * 专辑广告位标题
         * @param position 广告位位置
         */
        fun getPositionTitle(position: Int) = "专辑广告${position}号位"

        // 0-webview,1-native
        const val REDIRECT_TYPE_WEBVIEW = 0
        const val REDIRECT_TYPE_NATIVE = 1
    }
}
