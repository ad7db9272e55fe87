/*
 * Returns a new AudioRecognizeConfiguration on each call: silence-detect timeout on, no automatic
 * stop, 5000 ms audio-flow silence timeout, 80 ms minimum volume-callback time, compression on.
 */
package com.talvobex.speaking.biz.chat.realtime

import com.tencent.aai.model.AudioRecognizeConfiguration

internal object AAIClientHelperAudioRecognizeConfiguration :
    () -> AudioRecognizeConfiguration {
    override fun invoke(): AudioRecognizeConfiguration =
        AudioRecognizeConfiguration.Builder()
            .setSilentDetectTimeOut(true)
            .setSilentDetectTimeOutAutoStop(false)
            .audioFlowSilenceTimeOut(5000)
            .minVolumeCallbackTime(80)
            .isCompress(true)
            .build()
}
