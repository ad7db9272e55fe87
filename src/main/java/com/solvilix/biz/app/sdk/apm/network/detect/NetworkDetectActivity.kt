/*
 * Runs a network check against the fixed URL list in NetworkDetector and shows one status row per
 * URL in a RecyclerView. Pressing start clears earlier results, then launches
 * NetworkDetector.detect on a main-thread coroutine scope. Listener callbacks collect RequestInfo
 * objects into results and update rows on the UI thread. Once as many infos as URLs have arrived,
 * the results and the current network status are turned into pretty-printed JSON and the copy
 * button is shown. If any request failed, the feedback button is also shown and an error event
 * carrying that JSON is sent; the scope is cancelled in onDestroy.
 */
package com.solvilix.biz.app.sdk.apm.network.detect

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.metrics.MetricsEventListener
import logging.Logger
import com.google.gson.GsonBuilder
import com.solvilix.listen.R
import com.solvilix.biz.common.BizActivity
import com.solvilix.lib.runtime.service.network.NetWorkMonitor
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import com.solvilix.listen.analytics.EventTracker

class NetworkDetectActivity : BizActivity() {

    /**
     * Filled in callback order, one entry per onRequestInfo call; its size is the completion
     * signal compared with NetworkDetector.urls.size, so it must be cleared before each run.
     */
    private val results = mutableListOf<MetricsEventListener.RequestInfo>()

    /**
     * Runs the detect coroutine; it is cancelled in onDestroy so a run does not outlive the
     * activity.
     */
    private val detectScope = MainScope()

    private fun copyToClipboard(text: String, toast: String = "复制成功") {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("detect_result", text))
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show()
    }

    private fun resetResults() {
        results.clear()

        // UI
        findViewById<TextView>(R.id.btn_copy_result).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.btn_txc).visibility = View.INVISIBLE

        // Rebuilds one waiting row per URL, keyed by its display name so callbacks can find rows
        // through UrlNames.nameOf; the cast needs the adapter set in initViews first.
        findViewById<RecyclerView>(R.id.detect_recycler_view).also { rv ->
            (rv.adapter as NetworkDetectAdapter).apply {
                setItems(NetworkDetector.urls.map { NetworkDetectAdapter.Item(UrlNames.nameOf(it), "等待检测") })
            }
        }
    }

    private fun initViews() {
        findViewById<RecyclerView>(R.id.detect_recycler_view).also {
            it.adapter = NetworkDetectAdapter()
            it.layoutManager = LinearLayoutManager(this)
        }

        // Must come after the adapter is assigned, because resetResults casts the existing
        // adapter.
        resetResults()

        findViewById<Button>(R.id.btn_start_detect).setOnClickListener {
            startDetect()
        }

        findViewById<Button>(R.id.btn_txc).setOnClickListener {
            // Builds one line per result; for example, a call started at 1000 and ended at 1250
            // yields "name : 250", while a failed call shows a failure text instead of a duration.
            copyToClipboard(results.joinToString(separator = "\n") {
                if (it.errorInfo != null) {
                    "${UrlNames.nameOf(it.url)} : 请求失败"
                } else {
                    "${UrlNames.nameOf(it.url)} : ${it.callEndTime - it.callStartTime}"
                }
            }, "复制成功，可直接粘贴到反馈页面")

            // Opens the feedback page after the summary has been placed on the clipboard, so the
            // user can paste it there.
            startActivity(Intent(this, TxcWebPageActivity::class.java))
        }

        findViewById<Button>(R.id.btn_copy_result).setOnClickListener {
            copyToClipboard(resultJson)
        }
    }

    data class DetectResult(
        val domainResults: List<MetricsEventListener.RequestInfo>,
        val networkInfo: NetWorkMonitor.NetworkStatus
    )

    /**
     * Stays empty until onAllDetected fills it; the copy button that reads it is hidden until
     * then.
     */
    private var resultJson = ""

    private fun hasError(): Boolean {
        results.forEach {
            if (it.errorInfo != null) {
                return true
            }
        }

        return false
    }

    private fun onAllDetected() {
        val gson = GsonBuilder().setPrettyPrinting().create()
        // The network status is read at completion time, not when the run started.
        resultJson = gson.toJson(DetectResult(results, NetWorkMonitor.getInstance().networkStatus))
        findViewById<TextView>(R.id.btn_copy_result).visibility = View.VISIBLE

        if (hasError()) {
            findViewById<TextView>(R.id.btn_txc).visibility = View.VISIBLE

            EventTracker
                .getInstance()
                .event("arch-network_detect_error")
                .put("detectResults", resultJson)
                .send()
        }

        Logger.debug("NETWORK_DETECT", resultJson)
    }

    private fun startDetect() {
        resetResults()
        detectScope.launch {
            NetworkDetector().detect(object : MetricsEventListener.OnDetectEndListener {
                override fun onCallStarted(url: String) {
                    runOnUiThread {
                        findViewById<RecyclerView>(R.id.detect_recycler_view).also { rv ->
                            val urlName = UrlNames.nameOf(url)
                            // Rows are matched by display name, not by raw URL, mirroring how
                            // resetResults built them; a URL with no matching row is skipped.
                            val item = (rv.adapter as NetworkDetectAdapter)
                                .getItems().find { it.url == urlName }
                            item?.markDone()
                            rv.adapter?.notifyDataSetChanged()
                        }
                    }
                }

                override fun onRequestInfo(info: MetricsEventListener.RequestInfo) {
                    // Added before the UI block is posted, so the size check inside that block
                    // sees this result and every earlier one.
                    results.add(info)

                    runOnUiThread {
                        findViewById<RecyclerView>(R.id.detect_recycler_view).also { rv ->
                            val urlName = UrlNames.nameOf(info.url)
                            val item = (rv.adapter as NetworkDetectAdapter)
                                .getItems().find { it.url == urlName }

                            item?.run {
                                if (info.errorInfo != null) {
                                    setError(info.errorInfo!!.errorMessage)
                                } else {
                                    val duration = info.callEndTime - info.callStartTime
                                    setDuration(duration)
                                }

                                (rv.adapter as NetworkDetectAdapter).notifyDataSetChanged()
                            }

                            // Completion needs one info per URL; if a URL never reports one,
                            // onAllDetected is not called for that run.
                            if (results.size == NetworkDetector.urls.size) {
                                onAllDetected()
                            }
                        }
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_app_sdk_activity_network_detect)
        initViews()
    }

    override fun onDestroy() {
        // Cancelled before super so no detect callbacks start after teardown begins.
        detectScope.cancel()
        super.onDestroy()
    }
}
