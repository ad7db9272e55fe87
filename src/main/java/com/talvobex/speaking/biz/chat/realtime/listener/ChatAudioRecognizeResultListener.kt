/*
 * Turns the speech SDK's result events into two optional lambdas set through setCallbacks. A final
 * result string goes to the result callback and any failure goes to the no-argument failure
 * callback, both posted through ThreadUtils.runOnMainThread. Segment and slice results are only
 * logged and never forwarded.
 */
package com.talvobex.speaking.biz.chat.realtime.listener

import android.util.Log

import logging.Logger

import com.talvobex.speaking.utils.ThreadUtils
import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ServerException
import com.tencent.aai.listener.AudioRecognizeResultListener
import com.tencent.aai.model.AudioRecognizeRequest
import com.tencent.aai.model.AudioRecognizeResult

class ChatAudioRecognizeResultListener : AudioRecognizeResultListener {

    private var resultCallback: ((String) -> Unit)? = null
    private var failureCallback: (() -> Unit)? = null

    /**
     * Either callback can be replaced or cleared with null at any time; a null one is simply
     * skipped.
     */
    fun setCallbacks(
        resultCallback: ((String) -> Unit)?,
        failureCallback: (() -> Unit)?
    ) {
        this.resultCallback = resultCallback
        this.failureCallback = failureCallback
    }

    override fun onFailure(
        request: AudioRecognizeRequest?,
        clientException: ClientException?,
        serverException: ServerException?,
        response: String?
    ) {
        Log.d("DevLog", "onFailure: ")
        // The field is read when the posted block runs, so a callback cleared or swapped before
        // then is the one that is used. The response text is logged only in this block.
        ThreadUtils.runOnMainThread {
            Logger.d("DevLog", "onFailure: $response")
            failureCallback?.invoke()
        }
    }

    override fun onSegmentSuccess(
        request: AudioRecognizeRequest?,
        result: AudioRecognizeResult?,
        index: Int
    ) {
        Log.d("DevLog", "onSegmentSuccess: ")
    }

    override fun onSliceSuccess(
        request: AudioRecognizeRequest?,
        result: AudioRecognizeResult?,
        index: Int
    ) {
        Log.d("DevLog", "onSliceSuccess: ")
    }

    /**
     * The result string is forwarded unchanged; the request argument is ignored.
     */
    override fun onSuccess(request: AudioRecognizeRequest?, result: String) {
        Log.d("DevLog", "onSuccess: ")
        ThreadUtils.runOnMainThread {
            resultCallback?.invoke(result)
        }
    }
}
