/*
 * Answers a web page's feedback-log request. A navigation to the log URL fetches a media token and
 * passes its key back to the page through a script callback. It then builds the app's log file and
 * uploads it with that token on an IO thread. onCreate must run first, because it sets the
 * lateinit web view and context that every later step uses. Both Rx subscriptions are kept in
 * fields so onDestroy can stop a pending token fetch or upload.
 */
package com.solvilix.biz.base.common.webview

import android.content.Context
import android.os.Bundle
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.common.model.MediaToken
import com.solvilix.biz.common.utils.AliYunClientUtil
import com.solvilix.biz.web.handler.WebViewListenerAdapter
import media.MediaService
import app.network.MediaTokenService
import router.Router
import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers
import webhost.WebViewHost
import webview.api.BrowserView

// web view 反馈 open log 处理
class FeedbackListener(host: WebViewHost) : WebViewListenerAdapter(host) {
    private lateinit var mContext: Context
    private val urlLog = "studyapp.native.app://words/redirect/feedback/log_media_key"

    private var mMediaTokenSubscription: Subscription? = null
    private var mUploadSubscription: Subscription? = null

    private lateinit var mWebView: BrowserView

    override fun onCreate(webView: BrowserView, savedInstanceState: Bundle?) {
        super.onCreate(webView, savedInstanceState)
        mWebView = webView
        mContext = mWebView.view.context
    }

    override fun onUrlLoading(url: String?): Boolean {
        if (url != null && url.contains(urlLog)) {
            fetchMediaCode()
            return true
        }
        return super.onUrlLoading(url)
    }

    override fun checkNativeCall(url: String?): Boolean {
        return url != null && url.contains(urlLog)
    }

    override fun onDestroy() {
        if (mMediaTokenSubscription != null && !mMediaTokenSubscription!!.isUnsubscribed) {
            mMediaTokenSubscription!!.unsubscribe()
        }
        if (mUploadSubscription != null && !mUploadSubscription!!.isUnsubscribed) {
            mUploadSubscription!!.unsubscribe()
        }
        super.onDestroy()
    }

    private fun callJSBack(key: String) {
        // The page's window.onAppGetMediaKey receives the key as a string argument, or an empty
        // string when the token fetch fails.
        mWebView.injectScript("(function() {window.onAppGetMediaKey('$key');})();")
    }

    private fun fetchMediaCode() {
        // Unsubscribing any earlier fetch leaves only the latest request active when the link is
        // triggered repeatedly.
        mMediaTokenSubscription?.unsubscribe()
        mMediaTokenSubscription =
            MediaTokenService.getInstance(mContext).fetchToken("feedback-log", "zip")
                .subscribeBy({ mediaToken ->
                    callJSBack(mediaToken.key)
                    // The page gets the key before the upload starts, so it does not wait for the
                    // upload to finish.
                    uploadLog(mediaToken)
                }, {
                    callJSBack("")
                })
    }

    private fun uploadLog(mediaToken: MediaToken) {
        val mediaService = Router.getInstance().get(MediaService::class.java)
        mUploadSubscription = mediaService.createLogFile(mWebView.view.context)
            .flatMap { file ->
                try {
                    // ServiceException and ClientException from the upload are printed and
                    // swallowed, so the chain still emits and the subscriber sees no error for
                    // them.
                    AliYunClientUtil.upload(mWebView.view.context, mediaToken, file.absolutePath)
                } catch (e: ServiceException) {
                    e.printStackTrace()
                } catch (e: ClientException) {
                    e.printStackTrace()
                }
                Observable.just(null)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(UploadLogSubscriber())
    }
}
