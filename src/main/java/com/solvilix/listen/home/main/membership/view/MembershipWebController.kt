/*
 * Wraps a BayWebView in a BayWebViewContainer that loads a membership page and keeps the view
 * sized to the page's content. The constructor builds the container, installs a client that tracks
 * load errors, registers a JavaScript bridge named "android" and loads the URL at once. On a URL
 * change, a failed load hides the view. Otherwise the view is shown and the page's viewWillAppear
 * hook gets the night-mode state, unless release set the flag. release pauses the web view and
 * makes the next successful URL change skip that hook once.
 */
package com.solvilix.listen.home.main.membership.view

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.webkit.JavascriptInterface
import webview.api.BrowserView
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.biz.web.container.BayWebViewContainer
import com.solvilix.lib.webview.BayWebView
import com.solvilix.listen.common.web.HomeModuleWebListener
import app.host.ActivityHost
import com.solvilix.kit.ScreenUtils
import app.webview.WebViewClientAdapter

class MembershipWebController(private val webView: BayWebView) {

    private val webContainer: BayWebViewContainer

    /**
     * Set by release and cleared on the next URL change without a load error.
     */
    private var needsInjectAppear = false
    private var loadFailed = false

    val container get() = webContainer

    init {
        webView.setBackgroundColor(Color.TRANSPARENT)
        // Clears the background drawable's alpha as well as the color so what lies behind the view
        // shows through.
        webView.background.alpha = 0
        val ctx = webView.context
        // The view's context must be an Activity; the cast throws otherwise.
        val activity = ctx as Activity
        val activityHost = ActivityHost(activity)
        val container = BayWebViewContainer.Builder(activityHost, HomeModuleWebListener(activityHost), webView)
                .setTitleVisible(true)
                .setRefreshEnabled(false)
                .setProgressVisible(false)
                .build()
        webContainer = container
        webContainer.handleIntent(activity.intent, null)


        val mWebView = webContainer.webView
        mWebView.setWebViewClient(object : WebViewClientAdapter() {
            override fun onPageStarted(url: String) {
                // Reset per page so an error from an earlier load does not hide a later page.
                loadFailed = false
            }

            override fun onReceivedError(webView: BrowserView, errorType: Int, errorMsg: String, url: String) {
                loadFailed = true
            }

            override fun onUrlChanged(url: String) {
                if (loadFailed) {
                    this@MembershipWebController.webView.visibility = android.view.View.GONE
                } else {
                    this@MembershipWebController.webView.visibility = android.view.View.VISIBLE
                    if (!needsInjectAppear) {
                        webContainer.webView.injectScript("window.viewWillAppear && window.viewWillAppear(${if (DayNightModeUtils.shouldUseNightMode()) "true" else "false"})")
                    }
                    needsInjectAppear = false
                }
            }

            override fun shouldOverrideUrl(url: String): Boolean {
                return false
            }
        })

        webView.addJavascriptInterface(object {
            @JavascriptInterface
            fun onWebHeightChanged(height: Double) {
                postWebHeight(height.toInt())
            }
        }, "android")

        loadHomeUrl()
    }
    fun loadHomeUrl() {
        webContainer.webView.loadUrl(buildVipZoneUri().toString())
    }

    private fun buildVipZoneUri() = Uri.Builder().scheme("https")
            .authority("web.example")
            .appendPath("grammy")
            .appendPath("app")
            .appendPath("vip-zone")

            .appendQueryParameter("is_night_mode", if (DayNightModeUtils.shouldUseNightMode()) "true" else "false")
            .build()

    private fun postWebHeight(height: Int) = webView.post {
        val layoutParams = webView.layoutParams
        // The page height is treated as dp, e.g. 300 becomes ScreenUtils.dp2px(300f) pixels.
        layoutParams.height = ScreenUtils.dp2px(height.toFloat())
        webView.layoutParams = layoutParams
    }

    fun release() {
        webView.pauseWebView()
        needsInjectAppear = true
    }

}
