/*
 * Stages of a spoken answer: idle, recording, recognizing, uploading.
 */
package com.solvilix.listen.question.model

enum class SpeechState {
    STATE_IDLE,                // 空闲
    STATE_RECORDING,           // 录音中
    STATE_RECOGNIZING,         // 语音识别中
    STATE_UPLOADING            // 上传中
}
