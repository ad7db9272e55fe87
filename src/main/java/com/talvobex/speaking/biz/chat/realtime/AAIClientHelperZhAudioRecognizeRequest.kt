/*
 * Returns a new AudioRecognizeRequest on each call, the same as the "16k_en" request except that
 * the engine model is "16k_zh". It reads PCM from an AudioRecordDataSource, and the filters,
 * number mode, vad and word-info settings match.
 */
package com.talvobex.speaking.biz.chat.realtime

import com.tencent.aai.audio.data.AudioRecordDataSource
import com.tencent.aai.model.AudioRecognizeRequest

internal object AAIClientHelperZhAudioRecognizeRequest : () -> AudioRecognizeRequest {
    override fun invoke(): AudioRecognizeRequest =
        AudioRecognizeRequest.Builder()
            .pcmAudioDataSource(AudioRecordDataSource(true))
            .setEngineModelType("16k_zh")
            .setFilterDirty(0)
            .setFilterModal(0)
            .setFilterPunc(0)
            .setConvert_num_mode(1)
            .setNeedvad(0)
            .setWordInfo(1)
            .build()
}
