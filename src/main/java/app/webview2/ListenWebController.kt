/*
 * Wraps a given BayWebView in a container with its title, refresh, progress and menu turned off,
 * and loads a home page whose query reports night mode. The init block does all setup in order:
 * transparent background, container build, onCreate with the host activity's intent, a client that
 * tracks load errors, a script interface for height reports, then the first load. hasError is
 * cleared when a page starts and set when an error is received. On each URL change, the flag
 * decides whether the view is hidden or shown. Height reports from page script set the view's
 * height.
 */
package app.webview2

import android.app.Activity
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.JavascriptInterface
import app.host.ActivityHost
import app.webview.WebViewClientAdapter
import util.DensityUtils
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.biz.web.container.BayWebViewContainer
import com.solvilix.lib.webview.BayWebView
import com.solvilix.listen.common.web.ListenWebViewListener
import webview.api.BrowserView

/**
 * 听力课首页 WebView 控制器
 */
class ListenWebController(
    private val webView: BayWebView
) {

    /**
     * WebView 容器
     */
    val container: BayWebViewContainer

    /**
     * WebView 加载过程中出现错误的标识
     */
    private var hasError = false

    /**
     * WebView 是否已显示
     */
    private var appeared = false

    /**
     * 根据是否是夜间模式构建主页地址
     */
    private fun buildHomeUrl(): Uri {
        // Builds the path segments grammy/app/home and sets is_night_mode to the string true or
        // false. The page reads the theme from this value on each load.
        return Uri.Builder()
            .scheme("https")
            .authority("web.learning.example")
            .appendPath("grammy")
            .appendPath("app")
            .appendPath("home")
            .appendQueryParameter(
                "is_night_mode",
                if (DayNightModeUtils.shouldUseNightMode()) "true" else "false"
            )
            .build()
    }

    fun release() {
        webView.release()
        // Setting appeared makes the next successful URL change skip the viewWillAppear script
        // once, because onUrlChanged clears the flag afterwards.
        appeared = true
    }

    /**
     * 更改 WebView 控件的高度
     */
    private fun applyHeight(height: Int) {
        // JavascriptInterface methods run off the UI thread, so the layout change is posted to the
        // view's thread.
        webView.post {
            val params = webView.layoutParams
            // The reported height is truncated to whole dp before conversion, e.g. 320.7 becomes
            // 320.
            params.height = DensityUtils.dp2px(webView.context, height.toFloat())
            webView.layoutParams = params
        }
    }

    /**
     * 加载主页
     */
    fun loadHomeUrl() {
        container.webView.loadUrl(buildHomeUrl().toString())
    }

    init {
        webView.setBackgroundColor(Color.TRANSPARENT)

        val oWebView = webView
        val oBackground = oWebView.background
        // setBackgroundColor leaves a color drawable as the background; setting its alpha to 0
        // keeps the area under the page fully see-through.
        oBackground.alpha = 0

        // Precondition: the view must be created with an Activity context, or this cast throws
        // ClassCastException.
        val activity = webView.context as Activity
        val hostProvider = ActivityHost(activity)

        container = BayWebViewContainer.Builder(
            hostProvider,
            ListenWebViewListener(hostProvider),
            webView
        ).setTitleVisible(false)
            .setRefreshEnabled(false)
            .setProgressVisible(false)
            .setMenuVisible(false)
            .build()

        container.onCreate(activity.intent, null)

        val browserView = container.webView
        browserView.setWebViewClient(object : WebViewClientAdapter() {

            // Returning false lets the WebView load every navigation itself instead of handing it
            // elsewhere.
            override fun shouldOverrideUrl(url: String): Boolean {
                return false
            }

            override fun onPageStarted(url: String) {
                hasError = false
            }

            override fun onReceivedError(
                view: BrowserView,
                errorCode: Int,
                errorMsg: String,
                url: String
            ) {
                hasError = true
            }

            override fun onUrlChanged(url: String) {
                // An error during the page load hides the whole control rather than showing an
                // error page.
                if (hasError) {
                    // 加载出错，隐藏 WebView
                    webView.visibility = View.GONE
                } else {
                    // 加载成功，显示 WebView
                    webView.visibility = View.VISIBLE
                    if (!appeared) {
                        val isNightMode = DayNightModeUtils.shouldUseNightMode()
                        // The window.viewWillAppear guard keeps pages that lack this function from
                        // throwing.
                        container.webView
                            .injectScript("window.viewWillAppear && window.viewWillAppear($isNightMode)")
                    }
                    appeared = false
                }
            }
        })

        // The object is exposed to page script as window.android, so a page calls
        // android.onWebHeightChanged with its height.
        webView.addJavascriptInterface(object : Any() {
            @JavascriptInterface
            fun onWebHeightChanged(webHeight: Double) {
                applyHeight(webHeight.toInt())
            }
        }, "android")

        // Loading comes last because an added JavaScript interface is visible only to pages loaded
        // after it, and the client must already be set to track errors.
        loadHomeUrl()
    }
}
