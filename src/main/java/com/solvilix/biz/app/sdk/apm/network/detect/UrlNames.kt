package com.solvilix.biz.app.sdk.apm.network.detect

import java.net.URI

/**
 * How a checked address is named on its row and in the copied result: its host.
 */
object UrlNames {

    fun nameOf(url: String): String = try {
        URI(url).host ?: url
    } catch (e: Exception) {
        url
    }
}
