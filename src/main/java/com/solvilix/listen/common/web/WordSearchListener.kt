/*
 * Lets a web page open and close a native word-lookup dialog through special URLs, and tells the
 * page when the dialog goes away. onCreate builds the dialog and gives it a listener that injects
 * a script into the page when it is dismissed. onUrlLoading shows the dialog for a search URL and
 * dismisses it for a close URL. A back press is consumed only while the dialog is showing. The
 * back-press callback is registered in init, before onCreate has built the dialog.
 */
package com.solvilix.listen.common.web

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import presenter.ActivityPresenter
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.listen.misc.ws.dialog.WordDialog
import com.solvilix.biz.web.host.WebViewHost
import webview.api.BrowserView

/**
 * 单词查询 ws
 * js调用
 * window.nativeBridge && window.nativeBridge.onSearchQuit()
 */
class WordSearchListener(host: WebViewHost) : WebViewListenerAdapter(host) {
    /**
     * Taken from the base adapter's host at construction; the dialog is built on this activity.
     */
    private val mActivity: Activity = mWebViewHost.activity

    /**
     * Set only in onCreate, so onUrlLoading relies on onCreate having run before any search or
     * close URL arrives.
     */
    private lateinit var mWSDialog: WordDialog

    private fun wsCloseIntercept(url: String): Boolean {
        return url.startsWith(URL_WS_CLOSE)
    }

    private fun wsIntercept(url: String): Boolean {
        return url.startsWith(URL_WS)
    }

    /**
     * True for either URL prefix; the close prefix does not start with the search prefix, so the
     * two never both match.
     */
    override fun checkNativeCall(url: String?): Boolean {
        return url != null && (wsIntercept(url) || wsCloseIntercept(
            url
        ))
    }

    override fun onCreate(browserView: BrowserView?, bundle: Bundle?) {
        super.onCreate(browserView, bundle)
        //TODO 这里传递BrowserView，持有强引用，可能泄露
        mWSDialog = WordDialog(mActivity).apply {
            // The callback holds the BrowserView so that it can report dismissal back to the page.
            setVisibilityListener(SearchQuitCallback(browserView))
        }
    }

    override fun onUrlLoading(url: String?): Boolean {
        if (url != null) {
            when {
                wsIntercept(url) -> {
                    // A missing or empty "word" parameter shows nothing, but the URL is still
                    // consumed.
                    val word = Uri.parse(url).getQueryParameter("word") ?: ""
                    if (word.isNotEmpty()) {
                        mWSDialog.showWord(word)
                    }
                    return true
                }
                wsCloseIntercept(url) -> {
                    mWSDialog.dismiss()
                    return true
                }
            }
        }
        return super.onUrlLoading(url)
    }

    init {
        host.addActivityCallbacks(object : WebViewHost.ActivityCallbacks {
            override fun onBackPressed(): Boolean {
                // The callback can run before onCreate, so it must check that the dialog exists
                // before it reads isShowing.
                if (::mWSDialog.isInitialized) {
                    if (mWSDialog.isShowing) {
                        mWSDialog.dismiss()
                        return true
                    }
                }
                // Returning false leaves the back press to the host's normal handling.
                return false
            }
        })
    }

    /**
     * Only dismissal is reported to the page, and the script checks that window.nativeBridge
     * exists before it calls onSearchQuit; attaching the dialog does nothing.
     */
    class SearchQuitCallback(private val browserView: BrowserView?) : ActivityPresenter.VisibilityListener {
        override fun onDismissed(presenter: ActivityPresenter<*>?) {
            browserView?.injectScript("window.nativeBridge && window.nativeBridge.onSearchQuit()")
        }

        override fun onAttached(presenter: ActivityPresenter<*>?, attribute: WindowAttribute?) {

        }
    }

    companion object {

        private const val URL_WS = "solvilix.native.app://listen/search"
        private const val URL_WS_CLOSE = "solvilix.native.app://listen/close/search"

    }
}
