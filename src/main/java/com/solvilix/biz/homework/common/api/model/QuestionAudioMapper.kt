/*
 * Builds a local key from the question id and audio name, using "audio" when the name is empty.
 */
package com.solvilix.biz.homework.common.api.model

/** 一道听力题的音频在本地的名字 */
object QuestionAudioMapper {
    fun toAudioKey(question: ListeningQuestion): String =
        "homework_${question.id}_${question.audioName.ifEmpty { "audio" }}"
}
