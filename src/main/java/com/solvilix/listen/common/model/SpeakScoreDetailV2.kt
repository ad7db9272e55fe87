package com.solvilix.listen.common.model

import androidx.annotation.Keep
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.solvilix.listen.learning.extensive.review.fragment.speak.model.PronunciationCorrectionWord

/**
 * 新版口语评测Bean对象
 */
@Keep
data class SpeakScoreDetailV2(
    val pronAccuracy: Double,               // 句子准确度
    val pronFluency: Double,                // 流畅度
    val errorWords: List<ISpeechEngine.ErrorPhrase>,
    // 发音需要纠正的单词列表
    val lowScoreWords: List<PronunciationCorrectionWord>?   // 需要加重评测的单词列表
)
