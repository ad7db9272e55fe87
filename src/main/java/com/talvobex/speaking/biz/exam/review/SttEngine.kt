/*
 * Records one spoken answer at a time with a time limit through an AAIClient and reports the
 * transcribed text together with the recorded audio file to registered listeners. startRecognition
 * arms a countdown timer, sets the record-state and recognize-result callbacks, starts
 * recognition, and fires onStart. An integer cookie works as a session counter: each start or
 * cancel raises it, and every callback compares its captured Token against it, so output from an
 * older session is dropped. Text and audio arrive through separate callbacks and are gathered in a
 * Token, and onResult fires only once both are present.
 */
package com.talvobex.speaking.biz.exam.review

import android.content.Context
import android.util.Log
import androidx.annotation.UiThread
import storage.DirProvider
import com.talvobex.speaking.biz.chat.realtime.AAIClientHelper
import com.talvobex.speaking.biz.chat.realtime.listener.ChatAudioRecognizeResultListener
import com.talvobex.speaking.biz.chat.realtime.listener.ChatAudioRecognizeStateListener
import com.talvobex.speaking.utils.CountDownTimer2
import com.talvobex.speaking.utils.MediaDurationUtils
import com.tencent.aai.AAIClient

/**
 * 对外提供一个Stream模式的录音
 * 通过listener 回调其状态
 * 可以存储器录音文件 和对应的text
 * */
@UiThread
class SttEngine(
    context: Context,
    dataManager: DirProvider,
) {
    private val TAG = "SttEngine"

    /**
     * durationMs sets the countdown length; the same Request object is passed back to every
     * listener callback for that session.
     */
    data class Request(
        val durationMs: Long,
        val extra: Any? = null,
    )

    private var timer: CountDownTimer2? = null
    private var recording = false
    /**
     * Each start and each cancel increments this value; a callback acts only while its token still
     * holds the current value.
     */
    private var cookie = 0
    private var reviewType = ReviewType.EN
    private val clientHelper = AAIClientHelper(context)
    /**
     * Starts as true, so startRecognition only calls onBypass until setSkipRecognition(false) is
     * called.
     */
    private var skipRecognition = true
    /**
     * Set on each real start and never cleared, so cancel() still finds the last request after
     * that session has ended.
     */
    private var request: Request? = null
    private val aaiClient = clientHelper.createClient()
    private val resultListener = ChatAudioRecognizeResultListener()
    private val stateListener = ChatAudioRecognizeStateListener(dataManager)
    private val listeners: MutableList<SttEngineListener> = mutableListOf()

    val isRecording: Boolean
        get() = recording

    val currentReviewType: ReviewType
        get() = reviewType

    fun setSkipRecognition(value: Boolean) {
        skipRecognition = value
    }

    fun setReviewType(value: ReviewType) {
        reviewType = value
    }

    data class Result(
        val text: String,
        val audio: String,
        val durationMs: Long,
        val audioType: String,
    )

    interface SttEngineListener {
        fun onStart(engine: SttEngine, request: Request, type: ReviewType) {}
        fun onTick(engine: SttEngine, request: Request, tick: Long, ticked: Long, type: ReviewType) {}
        fun onError(engine: SttEngine, request: Request, message: String, type: ReviewType)
        fun onCancel(engine: SttEngine, request: Request, type: ReviewType)
        fun onBypass(engine: SttEngine, request: Request, type: ReviewType)
        fun onResult(engine: SttEngine, request: Request, recoder: Result, type: ReviewType)
    }

    /**
     * Holds the state for one session; cookie is fixed at start, while audio and text are filled
     * in later by separate callbacks.
     */
    private data class Token(
        val cookie: Int,
        var audio: String? = null,
        var audioType: String? = null,
        var durationMs: Long = 0,
        var type: ReviewType,
        var text: String? = null,
        val request: Request,
    )

    /**
     * Passes the current cookie, so the match check in cancelRequest always passes here; with
     * alway=true, an idle engine only invalidates pending callbacks and sends no onCancel.
     */
    fun cancel(reason: String, alway: Boolean = false) {
        val r = request ?: return
        cancelRequest(reason, r, cookie, alway)
    }

    private fun cancelRequest(reason: String, request: Request, cookie: Int, alway: Boolean = false) {
        Log.i(TAG, "cancel: $reason")
        if (cookie != this.cookie) {
            Log.w(TAG, "cancel: cookie not match")
            return
        }
        // The increment happens before the alway check, so late callbacks from the cancelled
        // session are ignored even when no onCancel is sent.
        this.cookie += 1
        if (alway && !this.recording) {
            return
        }

        this.recording = false
        this.timer?.cancel()
        this.aaiClient.cancelAudioRecognize()
        for (it in this.listeners) {
            it.onCancel(this, request, this.reviewType)
        }
    }

    private fun notifyResult(token: Token) {
        val text = token.text
        val audio = token.audio
        // Whichever half arrives first returns here; the second arrival calls this again with both
        // fields set and delivers the result.
        if (text == null || audio == null) {
            return
        }
        if (token.cookie != this.cookie) {
            return
        }
        for (it in this.listeners) {
            it.onResult(
                this, token.request, Result(
                    text, audio, token.durationMs, token.audioType!!
                ), token.type
            )
        }
    }

    fun release() {
        // 1. 停止录音
        cancel("SttEngine release")
        // 2. 清除监听器
        this.listeners.clear()
        // 3. 释放AAI Client
        this.aaiClient.release()
    }

    fun addListener(listener: SttEngineListener) {
        this.listeners.add(listener)
    }

    fun removeListener(listener: SttEngineListener) {
        this.listeners.remove(listener)
    }
    fun clearListeners() {
        this.listeners.clear()
    }

    fun startRecognition(request: Request): Request {
        // 1. 取消之前的任务
        if (this.isRecording) {
            this.cancel("start new record")
        }
        // 3. 开始录音
        if (this.skipRecognition) {
            // Bypass leaves the cookie, request and recording flag unchanged, so no timer or
            // callbacks belong to this call.
            this.listeners.forEach { it.onBypass(this, request, reviewType) }
            return request
        }

        // For example, cookie 3 becomes 4 and the token keeps 4; a later cancel raises it to 5,
        // and all of this session's callbacks then do nothing.
        this.cookie += 1
        val currentCookie = this.cookie
        val token = Token(currentCookie, type = reviewType,request = request)
        this.request = request
        this.recording = true
        this.stateListener.setRecordCallback { _, result, audioType ->
            val d = MediaDurationUtils.getDuration(result)
            // A recording shorter than 600 (the unit stored as durationMs) is cancelled with this
            // token's cookie; if a newer session has already started, the mismatch makes that
            // cancel a no-op.
            if (d < 600) {
                this.cancelRequest("录音时间太短了～", request, token.cookie)
                return@setRecordCallback
            }
            if (token.cookie == this.cookie) {
                token.audio = result
                token.durationMs = d
                token.audioType = audioType
                this.notifyResult(token)
            }
        }
        this.resultListener.setCallbacks({
            if (token.cookie != this.cookie) {
                return@setCallbacks
            }
            this.recording = false
            // An empty transcript reports onError and leaves token.text null, so this session
            // never produces onResult.
            if (it.isEmpty()) {
                this.listeners.forEach { t -> t.onError(this, request, "未识别到文字", token.type) }
                return@setCallbacks
            }
            token.text = it
            this.notifyResult(token)
        }, {
            if (token.cookie == this.cookie) {
                this.recording = false
                this.listeners.forEach { t -> t.onError(this, request, "识别失败", token.type) }
            }
        })
        // 2. 说话计时器
        this.timer?.cancel()
        // The interval is 1000, so listeners get about one onTick per second with the remaining
        // time and the total durationMs.
        this.timer = object : CountDownTimer2(request.durationMs, 1000) {
            override fun onFinish() {
                if (this@SttEngine.cookie != token.cookie) {
                    // 防止多次取消
                    return
                }
                // Sends a final tick with 0 remaining before stopping, so the countdown display
                // reaches zero.
                this@SttEngine.listeners.forEach { it.onTick(this@SttEngine, token.request, 0, request.durationMs, token.type) }
                this@SttEngine.stop("录音时间到了～")
            }

            override fun onTick(millisUntilFinished: Long) {
                if (this@SttEngine.cookie != token.cookie) {
                    // 防止多次取消
                    return
                }
                this@SttEngine.listeners.forEach { it.onTick(this@SttEngine, token.request, millisUntilFinished, request.durationMs, token.type) }
            }
        }
        this.timer?.start()
        // ReviewType.EN selects the English recognition request; every other type uses the default
        // request.
        val config = if (this.reviewType == ReviewType.EN) {
            this.clientHelper.createEnglishRequest()
        } else {
            this.clientHelper.createDefaultRequest()
        }
        this.clientHelper.startAudioRecognize(this.aaiClient, config, this.resultListener, this.stateListener)
        this.listeners.forEach { it.onStart(this, request, token.type) }
        return request
    }

    /**
     * Unlike cancel, this does not raise the cookie, so pending text and audio are still merged
     * and delivered through onResult, and no onCancel is sent.
     */
    fun stop(reason: String) {
        Log.i(TAG, "stop: $reason")
        this.recording = false
        this.timer?.cancel()
        this.aaiClient.stopAudioRecognize()
    }
}
