/*
 * Gathers the recognition SDK setup in one place. Callers build a client with createClient, pick
 * the English or the default request, and then hand both, with their listeners, to
 * startAudioRecognize.
 */
package com.talvobex.speaking.biz.chat.realtime

import android.content.Context
import com.tencent.aai.AAIClient
import com.tencent.aai.listener.AudioRecognizeResultListener
import com.tencent.aai.listener.AudioRecognizeStateListener
import com.tencent.aai.model.AudioRecognizeRequest

/**
 * 腾讯实时语音识别: 建 client, 建中/英文识别请求, 以统一的识别配置开始识别.
 * 应用的识别服务凭证不在代码里, client 以空凭证建立, 服务会拒绝请求 (经 onFailure 返回).
 */
class AAIClientHelper(private val context: Context) {

    fun createClient(): AAIClient = AAIClient(context, APP_ID, PROJECT_ID, SECRET_ID, SECRET_KEY)

    fun createEnglishRequest(): AudioRecognizeRequest = AAIClientHelperEnAudioRecognizeRequest()

    fun createDefaultRequest(): AudioRecognizeRequest = AAIClientHelperZhAudioRecognizeRequest()

    fun startAudioRecognize(
        client: AAIClient,
        request: AudioRecognizeRequest,
        resultListener: AudioRecognizeResultListener,
        stateListener: AudioRecognizeStateListener
    ) {
        // A new configuration instance is created on every call, just as each create method
        // returns a new client or request.
        client.startAudioRecognize(request, resultListener, stateListener, AAIClientHelperAudioRecognizeConfiguration())
    }

    /**
     * Private, so createClient is the only code that reads these constants.
     */
    private companion object {
        const val APP_ID = 0
        const val PROJECT_ID = 0
        const val SECRET_ID = ""
        const val SECRET_KEY = ""
    }
}
