package com.solvilix.biz.app.sdk.apm.network.detect

import android.os.Bundle
import android.webkit.WebView
import com.solvilix.biz.common.BizActivity
import com.solvilix.listen.R

/**
 * The support site's feedback page, where the copied check result is pasted.
 */
class TxcWebPageActivity : BizActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_app_sdk_activity_network_detect_txc)
        val webView = findViewById<WebView>(R.id.txc_web_view)
        webView.settings.javaScriptEnabled = true
        webView.loadUrl("https://txc.qq.com/")
    }
}
