/*
 * Intercepts web-view navigations to one memory-point URL and handles them natively by opening a
 * dialog with the knowledge point and plan ids read from the link's query. The dialog is built
 * lazily on first use. A back-press callback registered at construction closes the dialog if it is
 * showing and consumes the press. checkNativeCall and onUrlLoading use the same substring test, so
 * both claim the same URLs.
 */
package com.solvilix.biz.base.common.webview

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.solvilix.biz.base.ws.MemoryDialog
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import com.solvilix.biz.web.host.WebViewHost
import webview.api.BrowserView

class MemoryListener(host: WebViewHost) : WebViewListenerAdapter(host) {
    private val mActivity: Activity = host.activity
    /**
     * Kept as a Lazy so the back handler can call isInitialized without creating the dialog.
     */
    private val mDialogDelegate = lazy { MemoryDialog(mActivity) }
    private val mMemoryDialog by mDialogDelegate
    private var mWebView: BrowserView? = null
    private val urlMemoryPoint = "https://web.studyapp.example/memory/politics/learning/big-bay-direction"

    init {
        host.addActivityCallbacks(object : WebViewHost.ActivityCallbacks {

            override fun onBackPressed(): Boolean {
                return if (mDialogDelegate.isInitialized() && mMemoryDialog.isShowing) {
                    mMemoryDialog.dismiss()
                    true
                } else {
                    false
                }
            }
        })
    }

    override fun onCreate(browserView: BrowserView?, savedInstanceState: Bundle?) {
        super.onCreate(browserView, savedInstanceState)
        mWebView = browserView
    }

    override fun checkNativeCall(url: String?): Boolean {
        return url != null && url.contains(urlMemoryPoint)
    }

    override fun onUrlLoading(url: String?): Boolean {
        if (url != null && url.contains(urlMemoryPoint)) {
            val uri = Uri.parse(url)
            // A missing parameter becomes an empty string, so show always receives two non-null
            // strings.
            val planId = uri.getQueryParameter("plan_id") ?: ""
            // 参数名 "knowlege" 少了一个 "d"
            val knowledgePointId = uri.getQueryParameter("knowlege_point_id") ?: ""
            // The pair holds the knowledge point id first and the plan id second.
            mMemoryDialog.show(knowledgePointId to planId)
            return true
        }
        return super.onUrlLoading(url)
    }
}
