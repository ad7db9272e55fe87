/*
 * Shows a web page for one tab of an activity inside a pull-to-refresh layout. The constructor
 * builds a BayWebViewContainer around the web view with title, progress and share hidden, then
 * installs a client that forwards page callbacks to it. loadUrl shows a loading indicator, and the
 * client's onUrlChanged hides it and stops the refresh spinner, so both end on that one callback.
 */
package homeweb

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import webview.api.BrowserView
import webview.api.WebResourceError
import webview.api.WebResourceRequest
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.biz.web.container.BayWebViewContainer
import com.solvilix.lib.webview.BayWebView
import com.solvilix.listen.R
import com.solvilix.listen.common.web.ListenerBackListener
import com.solvilix.nightmode.renderer.NightThemeCover
import app.host.ActivityHost
import loading.LoadingController
import app.webview.WebViewClientAdapter

class HomeWebPage(activity: Activity) {
    val rootView: View = LayoutInflater.from(activity).inflate(R.layout.layout_home_web_page, null)
    private val swipeRefreshLayout = rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
    private val webView: BayWebView = rootView.findViewById(com.arialyy.aria.R.id.web_view)
    private val requestManager: LoadingController = LoadingController.create(activity)
    private val tabHelper = ActivityHost(activity)
    /**
     * Only init assigns it; the client is registered after build, so by the time any callback runs
     * the field is already set.
     */
    var webViewContainer: BayWebViewContainer? = null
        private set

    init {
        // The refresh gesture is accepted only while the web view sits at its top; at scrollY 120
        // the drag scrolls the page instead.
        swipeRefreshLayout.setOnChildScrollUpCallback { parent: SwipeRefreshLayout?, child: View? -> webView.scrollY > 0 }
        swipeRefreshLayout.setColorSchemeResources(com.arialyy.aria.R.color.color_2ba_green_186_green)
        // A pull to refresh reloads the current URL. The spinner is cleared in onUrlChanged, which
        // follows every finished page, or at once when there is no URL to reload.
        swipeRefreshLayout.setOnRefreshListener {
            val browserView = webViewContainer?.getBrowserView()
            val currentUrl = browserView?.url
            if (browserView != null && currentUrl != null) browserView.loadUrl(currentUrl) else swipeRefreshLayout.setRefreshing(false)
        }

        webViewContainer = BayWebViewContainer.Builder(tabHelper, ListenerBackListener(tabHelper, null), webView)
            .setTitleVisible(false)
            .setProgressVisible(false)
            .setShareVisible(false)
            .build()
        // Each override delegates to the container; the null checks make the client answer false
        // (not overridden, not external) if no container exists.
        webViewContainer?.getBrowserView()?.setWebViewClient(object : WebViewClientAdapter() {
            override fun shouldOverrideUrl(url: String?): Boolean {
                return if (webViewContainer != null) webViewContainer!!.shouldOverrideUrl(url) else false
            }

            override fun onReceiveError(
                view: BrowserView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                if (webViewContainer != null) webViewContainer!!.onReceiveError(view, request, error)
            }

            override fun isExternalUrl(url: String?): Boolean {
                return if (webViewContainer != null) webViewContainer!!.isExternalUrl(url) else false
            }

            override fun onPageStarted(url: String?) {
                if (webViewContainer != null) webViewContainer!!.onPageStarted(url)
            }

            override fun onReceivedError(
                view: BrowserView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?,
            ) {
                if (webViewContainer != null) webViewContainer!!.onReceivedError(
                    view,
                    errorCode,
                    description,
                    failingUrl
                )
            }

            override fun onPageFinished(url: String?) {
                if (webViewContainer != null) webViewContainer!!.onPageFinished(url)
            }

            // This is the only callback that also clears local state: it hides the indicator from
            // loadUrl and ends any refresh spinner before forwarding.
            override fun onUrlChanged(url: String?) {
                requestManager.hide()
                swipeRefreshLayout.setRefreshing(false)
                if (webViewContainer != null) webViewContainer!!.onUrlChanged(url)
            }
        })

        // Night mode is checked once at construction, so a later mode switch neither adds nor
        // removes the cover here.
        if (DayNightModeUtils.shouldUseNightMode()) {
            NightThemeCover.showCover(webView)
        }
    }

    fun loadUrl(url: String) {
        val oldUrl = webViewContainer?.getBrowserView()?.url
        // TextUtils.equals also treats two nulls as equal; requesting the URL already shown does
        // nothing and shows no indicator.
        if (TextUtils.equals(url, oldUrl)) {
            return
        }
        requestManager.showLoading()
        webViewContainer?.getBrowserView()?.loadUrl(url)
    }

    fun setTabFocused(focused: Boolean) {
        rootView.visibility = if (focused) View.VISIBLE else View.GONE
        val chromeView = webViewContainer?.getBrowserView()
        // %b renders the flag as true or false, and the script calls onTabFocusChange only when
        // the bridge and that function exist.
        chromeView?.injectScript(
            String.format(
                "window.nativeBridge&&window.nativeBridge.onTabFocusChange&&window.nativeBridge.onTabFocusChange(%b)",
                focused
            )
        )
    }
}
