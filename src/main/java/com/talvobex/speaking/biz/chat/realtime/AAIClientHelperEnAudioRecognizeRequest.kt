/*
 * Returns a new AudioRecognizeRequest on each call, reading PCM from an AudioRecordDataSource with
 * engine model "16k_en". The dirty, modal and punctuation filters are 0, convert_num_mode is 1,
 * needvad is 0 and wordInfo is 1.
 */
package com.talvobex.speaking.biz.chat.realtime

import com.tencent.aai.audio.data.AudioRecordDataSource
import com.tencent.aai.model.AudioRecognizeRequest

internal object AAIClientHelperEnAudioRecognizeRequest : () -> AudioRecognizeRequest {
    override fun invoke(): AudioRecognizeRequest =
        AudioRecognizeRequest.Builder()
            .pcmAudioDataSource(AudioRecordDataSource(true))
            .setEngineModelType("16k_en")
            .setFilterDirty(0)
            .setFilterModal(0)
            .setFilterPunc(0)
            .setConvert_num_mode(1)
            .setNeedvad(0)
            .setWordInfo(1)
            .build()
}
