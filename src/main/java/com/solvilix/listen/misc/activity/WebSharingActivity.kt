/*
 * Hosts a web page in a BayWebView and lets page script start screenshot sharing through a
 * JavaScript object registered as "handler". A bridge call sets an optional crop ratio and starts
 * a share. After a short delay the web view captures an image, optional cropping keeps its top
 * part, and the file is sent to WeChat, Weibo or QZone by type number. The sharing flag, progress
 * dialog and night-mode cover are shared between startShare and the capture callbacks, and each
 * way a capture ends clears the flag. Subclasses may override createShareUtils to attach share
 * listeners.
 */
package com.solvilix.listen.misc.activity

import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.widget.Toast
import api.CheckinClient
import webview.api.BrowserView
import com.google.gson.JsonElement
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.cookiestore.PersistentCookieStore
import com.solvilix.base.http.cookiestore.SBCookie
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.checkin.sdk.CheckinShareInfo
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.biz.common.utils.UrlRouter
import com.solvilix.lib.webview.BayWebView
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.nightmode.renderer.NightThemeCover
import com.trello.rxlifecycle.ActivityEvent
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import share.ShareUtils
import app.webview.WebViewClientAdapter
import java.io.File
import java.util.Locale

abstract class WebSharingActivity : ListenActivity() {
    /**
     * Assigned in onCreate right after setContentView; being lateinit, any access before that
     * throws.
     */
    protected lateinit var mWebView: BayWebView
    /**
     * Set by createShareUtils during onCreate; the forwarding lifecycle callbacks and onDestroy
     * depend on it being initialized.
     */
    protected lateinit var mShareUtils: ShareUtils
    /**
     * True from startShare until the capture finishes, fails or is cancelled, so overlapping
     * captures are refused.
     */
    private var sharing = false
    /**
     * Height-to-width ratio used to crop the capture, where 0 or less means no crop; the
     * JavaScript bridge writes it just before calling startShare.
     */
    private var cropRatio = 0f

    protected open fun createShareUtils() {
        mShareUtils = ShareUtils(this)
    }

    /**
     * Types 1 and 2 go to WeChat, with the second argument true only for 2; 3 goes to Weibo and 4
     * to QZone, while any other type shares nothing.
     */
    private fun shareImage(captureType: Int, imagePath : String) {
        when (captureType) {
            1, 2 -> {
                // Versions above Q (API 29) use a separate WeChat image path.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                    mShareUtils.shareImageToWechatAboveQ(imagePath, captureType == 2)
                } else {
                    mShareUtils.shareImageToWechat(imagePath, captureType == 2)
                }
            }
            3 -> {
                mShareUtils.shareWebImageToWeibo(imagePath)
            }
            4 -> {
                mShareUtils.shareImageToQZone(imagePath)
            }
            else -> {
                // unknown type === do nothing
            }
        }
    }

    private fun captureAndShare(captureType : Int) {
        // The transformer is built when the delayed capture starts, so it uses the cropRatio set
        // by the latest bridge call; null leaves the image uncropped.
        mWebView.startImageCapture(-1, object : BrowserView.FileCallback {
            override fun onFileSelected(file: File?) {
                // A null file is not shared, but finishShare still runs to reset the flag and
                // notify the page.
                if (file != null) {
                    shareImage(captureType, file.absolutePath)
                }
                finishShare()
            }
            // Cancel restores the day view without calling finishShare, but still clears the
            // sharing flag and dismisses the progress dialog.
            override fun onCancel() {
                sharing = false
                dismissProgressDialog()
                if (DayNightModeUtils.shouldUseNightMode()) {
                    NightThemeCover.hideCover(mWebView.view)
                }
            }

            override fun onError(e: Throwable) {
                Toast.makeText(this@WebSharingActivity, "分享失败. " + e.message, Toast.LENGTH_SHORT).show()
                finishShare()
            }

            private fun finishShare() {
                sharing = false
                dismissProgressDialog()
                val js = String.format(Locale.US, "finishShare()")
                // Tells the page script that the share attempt ended, after either a file result
                // or an error.
                mWebView.runJavascript(js)
                if (DayNightModeUtils.shouldUseNightMode()) {
                    NightThemeCover.showCover(mWebView.view)
                }
            }
        },createCropTransform())
    }

    private fun startShare(shareType : Int) {
        // Only one capture may run at a time; the flag is cleared in finishShare and in
        // onCancel.
        if (sharing) {
            showToast("正在分享中，请稍后")
            return
        }
        showProgressDialog()
        sharing = true
        // The capture waits 200 ms after the dialog is shown; the flag is already set, so repeated
        // calls during that window are refused.
        mWebView.view.postDelayed({ captureAndShare(shareType) }, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded to the share helper, which must already exist from onCreate.
        mShareUtils.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back walks the web history first and leaves the activity only when there is none.
        if (mWebView.canGoBack()) {
            mWebView.goBack()
        } else {
            super.onBackPressed()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_share)
        mWebView = findViewById(R.id.web_view)

        // Fixing text zoom at 100 keeps the page layout independent of the system font scale.
        mWebView.settings.setTextZoom(100)

        mWebView.setWebViewClient(object : WebViewClientAdapter() {
            override fun shouldOverrideUrl(url: String?): Boolean {
                return UrlRouter.handleUrlFromActivity(this@WebSharingActivity, url)
            }

            override fun isExternalUrl(url: String?): Boolean {
                return UrlRouter.openUrlFromActivity(this@WebSharingActivity, url)
            }
        })
        // Must come after mWebView is set, because the lifecycle callbacks that forward to
        // mShareUtils rely on it.
        createShareUtils()
        // cookie
        val cookies: List<SBCookie>? = PersistentCookieStore.getIntance(this).cookies
        // Stored cookies are only logged here, each as a trimmed name=value; string.
        if (cookies != null) {
            for (cookie in cookies) {
                val cookieStr: String =
                    (cookie.name().trim() + "=" + cookie.value().trim()).toString() + ";"
                log(cookieStr)
            }
        }
        // Page script reaches ShareBridge as handler, and only its @JavascriptInterface methods
        // are callable.
        mWebView.addJavascriptInterface(ShareBridge(), "handler")
        if (DayNightModeUtils.shouldUseNightMode()) {
            NightThemeCover.showCover(mWebView)
        }
    }

    override fun onDestroy() {
        mWebView.release()
        mShareUtils.release()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        mShareUtils.onNewIntent(intent)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        mShareUtils.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Reports a completed share to the check-in server with the given channel. The request runs on
     * the IO scheduler, its result arrives on the main thread, and the subscription ends when the
     * activity is destroyed.
     */
    fun submitCheckinShare(channel: String?) {
        val shareInfo = CheckinShareInfo()
        shareInfo.channel = channel
        CheckinClient.forContext(this).shareCheckin(shareInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(object : SBRespHandler<JsonElement>() {
                override fun onSuccess(result: JsonElement?) {
                    showToast("分享成功")
                }

                override fun onFailure(error: RespException?) {
                    // If error is null, the template inserts the text null.
                    showToast("分享失败：${error?.message}")
                }
            })
    }

    /**
     * Returns null when no positive ratio is set; otherwise it keeps the top of the image. For
     * example, width 1080 with ratio 1.5 gives a height of 1620, so a 2400-pixel-tall capture is
     * cut to 1080x1620, while a 1500-pixel-tall one is returned unchanged.
     */
    open fun createCropTransform() : BrowserView.BitmapTransformer? {
        if (cropRatio <= 0) {
            return null
        }
        return BrowserView.BitmapTransformer { src ->
            val width = src.width
            val newHeight = (width * cropRatio).toInt()
            if (src.height > newHeight) {
                Bitmap.createBitmap(src, 0, 0, width, newHeight)
            } else {
                src
            }
        }
    }
    inner class ShareBridge {
        @JavascriptInterface
        fun share(type : Int) {
            // Resetting the ratio stops a crop from an earlier call being reused.
            cropRatio = 0f
            startShare(type)
        }
        @JavascriptInterface
        fun share(type : Int, x : Float, y : Float, width : Float, height : Float) {
            logDebug("share:$type    x:$x   y:$y    width:$width    height$height")
            // The ratio is computed only in this case; for example x 0, y 100, width 360 and
            // height 640 give 540 / 360 = 1.5.
            if (width > x && height > y) {
                val h = height - y
                val w = width - x
                cropRatio = h * 1.0f / w
            }
            startShare(type)
        }
    }
}
