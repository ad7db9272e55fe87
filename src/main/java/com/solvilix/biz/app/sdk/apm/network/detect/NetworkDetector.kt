/*
 * Fetches each URL in a fixed list one after another on the IO dispatcher. Timing and errors are
 * reported through a MetricsEventListener attached to a new OkHttpClient for each request.
 */
package com.solvilix.biz.app.sdk.apm.network.detect

import app.net.metrics.MetricsEventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class NetworkDetector {

    companion object {
        /**
         * This order is the request order, and the array size is the result count the activity
         * waits for.
         */
        val urls = arrayOf(
            "https://api.vendor.example/account/user",
            "https://web.vendor.example/account/login",

            "https://assets.vendorcdn.example/public/prop-types/15.6.2/prop-types.min.js",
            "https://media-image1.vendorcdn.example/storage_media_image/rcfsec/7eacc31e770a4479c605b392489e4588.57e8ba37d13d2041c812b30a4188426b.png",

            "https://txc.qq.com/login.html",

            // 百度
            "https://www.baidu.com/"
        )
    }

    private fun fetchUrl(url: String, listener: MetricsEventListener.OnDetectEndListener): String {
        var result = ""
        // Any exception is swallowed and yields an empty string, so the return value carries no
        // error; failures reach the caller through the listener.
        try {
            // A new client per URL gives each call its own MetricsEventListener, all wrapping the
            // same callback.
            val httpClient = OkHttpClient.Builder()
                .eventListener(MetricsEventListener(listener))
                .build()

            val request = Request.Builder()
                .url(url)
                .build()

            httpClient
                .newCall(request)
                .execute()
                .body
                ?.let {
                    // Reading the body to the end lets the call finish; the text is returned, but
                    // detect discards it.
                    result = it.string()
                }

        } catch (e: Exception) {}

        return result
    }

    suspend fun detect(listener: MetricsEventListener.OnDetectEndListener) {
        // 逐个请求，前一个完成后再请求下一个
        urls.forEach {
            // Each withContext suspends until its fetch returns, so requests run strictly in
            // sequence.
            withContext(Dispatchers.IO) {
                fetchUrl(it, listener)
            }
        }
    }
}
