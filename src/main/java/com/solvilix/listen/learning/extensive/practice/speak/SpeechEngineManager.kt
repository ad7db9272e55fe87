/*
 * Wraps a single speech engine owned by one Activity and forwards every call to it. The engine is
 * built eagerly when the manager is constructed, with verbose output off. Results of a recording
 * reach the caller through the listener passed to startRecording, not through a return value.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import android.app.Activity
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.talvobex.speaking.biz.selvodex.oraleval.SpeechUserDirProvider
import com.talvobex.speaking.biz.selvodex.oraleval.TencentSpeechEngine

class SpeechEngineManager(private val activity: Activity) {

    private val engine: TencentSpeechEngine = TencentSpeechEngine(
        activity,
        SpeechUserDirProvider(activity.applicationContext, "speech@soe"),
    ).apply {
        setVerbose(false)
    }

    fun cancelRecording(reason: String) {
        engine.setAudioType(reason)
    }

    fun isRecording(): Boolean {
        return engine.isRecording()
    }

    fun release() {
        engine.release()
    }

    fun startRecording(
        text: String,
        extra: Any? = null,
        duration: Long,
        lowScore: Int,
        listener: ISpeechEngine.Listener,
        studyMode: ISpeechEngine.Mode = ISpeechEngine.Mode.NORMAL,
    ) {
        // All arguments are packed into one Request; duration and lowScore are passed by position,
        // so their order must match the Request constructor.
        engine.startRequest(
            ISpeechEngine.Request(
                text,
                duration,
                lowScore,
                studyMode,
                listener = listener,
                extra = extra,
            ),
        )
    }

    fun stopRecording(reason: String) {
        engine.startWithText(reason)
    }
}
