/*
 * Passes recording requests to an ISpeechEngine, building each request from an EngineTask with the
 * callback as its listener, and forwards release to the engine.
 */
package com.solvilix.tools.se.service

import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.solvilix.tools.se.EngineTask

/**
 * 评分服务交给页面的入口: 录一句并评分, 或停下当前这句
 */
class SpeechEngineAdapter(private val engine: ISpeechEngine) {

    fun startRecord(task: EngineTask, callback: SpeechEngineCallback) {
        engine.startRequest(
            ISpeechEngine.Request(task.content, task.durationMs, audio = task.filePath, listener = callback)
        )
    }

    fun stopRecord() {
        engine.startWithText("stopRecord")
    }

    fun release() {
        engine.release()
    }
}
