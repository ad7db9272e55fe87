package com.solvilix.biz.specialized.training.feedback

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.solvilix.base.http.Model
import com.solvilix.biz.base.ktx.Option
import com.solvilix.biz.base.ktx.None
import com.solvilix.biz.base.ktx.Some
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.cview.webview.X5ProgressBarWebView
import com.solvilix.biz.specialized.training.R
import com.solvilix.biz.specialized.training.feedback.model.VModelFeedBack
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.biz_specialized_training_activity_training_web.*
import java.net.URLEncoder

class FeedbackWebActivity : BizActivity() {

    companion object {
        /**
         * Serializes the feedback model to JSON under key_feed_back_data; onCreate reads that same
         * key and parses it back, so both sides must keep the key in step.
         */
        fun createIntent(context: Context, feedBack: VModelFeedBack): Intent {
            val intent = Intent(context, FeedbackWebActivity::class.java)
            intent.putExtra("key_feed_back_data", Model.toJson(feedBack))
            return intent
        }
    }

    /**
     * Pending callback from the single-uri openFileChooser path; an earlier one is answered with
     * null before it is replaced.
     */
    private var uploadMessage: ValueCallback<Uri>? = null
    /**
     * Pending callback from onShowFileChooser, which takes an array of uris; onActivityResult
     * answers it in preference to uploadMessage when both are set.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_specialized_training_activity_training_web)
        if (intent != null) {
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(false)
            toolbar_white.title = "题目报错"
            training_web_view.apply {
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        super.shouldOverrideUrlLoading(view, url)
                        if (url.isNullOrBlank()) {
                            return false
                        }
                        try {
                            if (url.let { it.startsWith("weixin://") }) {
                                startActivity(
                                        Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(url)
                                        )
                                );
                                return true
                            }
                        } catch (e: Exception) {
                            // If no activity can open the link, startActivity throws, and false
                            // lets the view handle the url itself.
                            return false
                        }
                        view?.loadUrl(url)
                        return true
                    }
                }
                webChromeClient = object : WebChromeClient() {
                    @SuppressLint("ObsoleteSdkInt")
                    override fun openFileChooser(
                        callback: ValueCallback<Uri>?,
                        acceptType: String?,
                        capture: String?
                    ) {
                        // Cancels any earlier unanswered request with null before storing the new
                        // callback.
                        if (uploadMessage != null) {
                            uploadMessage?.onReceiveValue(null)
                        }
                        uploadMessage = callback
                        launchFileChooser()
                    }

                    override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>?,
                        fileChooserParams: FileChooserParams?
                    ): Boolean {
                        // Same cancel-then-replace step as openFileChooser, applied to the
                        // activity's field rather than the parameter with the same name.
                        if (this@FeedbackWebActivity.filePathCallback != null) {
                            this@FeedbackWebActivity.filePathCallback?.onReceiveValue(null)
                        }
                        this@FeedbackWebActivity.filePathCallback = filePathCallback
                        launchFileChooser()
                        // True tells the view the chooser is being shown and the callback will be
                        // answered later.
                        return true
                    }

                }
            }
            // requireNotNull throws if the intent is missing; the extra must hold the JSON written
            // by createIntent.
            val vModelFeedBack =
                Model.fromJson(requireNotNull(intent).getStringExtra("key_feed_back_data"), VModelFeedBack::class.java)
            with(training_web_view) {
                // Each field is URL-encoded as UTF-8 and the metadata goes as one JSON string
                // under customInfo; for example, a nickname of a b is sent as nickname=a+b.
                postUrl(
                        vModelFeedBack.feedBackUrl,
                        "nickname=${encodeFormValue(vModelFeedBack.nickName)}&avatar=${encodeFormValue(vModelFeedBack.avatar)}&openid=${encodeFormValue(vModelFeedBack.userId)}&clientInfo=${encodeFormValue(vModelFeedBack.clientInfo)}&customInfo=${encodeFormValue(Model.toJson(
                                vModelFeedBack.feedBackMetaData
                        ))}".toByteArray()
                )
            }
        }
    }


    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 10000) {
            // Nothing to answer when no web callback is pending, for example after one was already
            // delivered and cleared.
            if (uploadMessage == null && filePathCallback == null) return
            // Only a successful result with data carries the picked uri
            val result: Option<Uri?> = if (intent != null) {
                when (resultCode) {
                    // For example, RESULT_CANCELED gives Some(null), so results is null; only None
                    // makes the line below fall back to intent.data.
                    Activity.RESULT_OK -> None
                    else -> Some(null)
                }
            } else Some(null)

            val results: Uri? = if (result is Some) result.value else intent?.data
            // The array callback takes priority and reads the intent itself; results is used only
            // for uploadMessage.
            if (filePathCallback != null) handleFileChooserResult(requestCode, resultCode, intent)
            else uploadMessage?.let {
                it.onReceiveValue(results)
                // Cleared after delivery so a later result is dropped by the pending-callback
                // check above.
                uploadMessage = null
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun handleFileChooserResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode != 10000 || filePathCallback == null) return

        val results = mutableListOf<Uri>()
        // A cancelled or empty result still reaches the callback, with an empty array.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // Multi-item results come in clipData and a single pick comes as the data string; when
            // both exist, the data uri is appended after the clip items.
            intent.clipData?.let { data ->
                for (i in 0 until data.itemCount) results.add(data.getItemAt(i).uri)
            }
            intent.dataString?.let { results.add(Uri.parse(it)) }
        }
        filePathCallback?.onReceiveValue(results.toTypedArray())
        filePathCallback = null
    }

    /**
     * value.toString() turns a null value into the text null before it is encoded.
     */
    private fun encodeFormValue(value: Any?): String = URLEncoder.encode(value.toString(), "UTF-8")

    private fun launchFileChooser() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "image/*"
        // Request code 10000 must match the checks in onActivityResult and
        // handleFileChooserResult; the picker only offers image types.
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 10000)
    }

    override fun onBackPressed() {
        // Back moves through the page history first, and the activity closes only when none is
        // left.
        if (training_web_view.canGoBack()) training_web_view.goBack()
        else super.onBackPressed()
    }

}
