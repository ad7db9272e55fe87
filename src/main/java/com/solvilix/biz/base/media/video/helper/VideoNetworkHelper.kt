/*
 * Reads the active network from ConnectivityManager; with no active network, both checks return
 * false.
 */
package com.solvilix.biz.base.media.video.helper

import android.content.Context
import android.net.ConnectivityManager

/**
 * 播放、下载视频前看网络: 有没有网, 是不是 wifi
 */
object VideoNetworkHelper {

    fun isNetworkAvailable(context: Context): Boolean = activeNetwork(context)?.isConnected == true

    /**
     * Only a Wi-Fi type counts; mobile and other types give false.
     */
    fun isWifi(context: Context): Boolean = activeNetwork(context)?.type == ConnectivityManager.TYPE_WIFI

    @Suppress("DEPRECATION")
    private fun activeNetwork(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
}
