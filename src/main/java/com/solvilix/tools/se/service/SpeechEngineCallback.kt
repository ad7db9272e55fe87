/*
 * Adapts the engine's ExtendedListener events onto abstract hooks for a page, and turns an engine
 * result into an EngineResult through gradeOf. Errors arrive as strings and are wrapped in
 * EngineError, and a stop ends the run without a score.
 */
package com.solvilix.tools.se.service

import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.solvilix.tools.se.EngineError
import com.solvilix.tools.se.EngineResult

/**
 * 评分引擎的回调, 由 [SpeechEngineAdapter] 从引擎的 Listener 转来
 */
abstract class SpeechEngineCallback : ISpeechEngine.ExtendedListener {

    abstract fun doOnStarted()

    protected abstract fun doOnRecording(timeMillis: Long)

    abstract fun doOnEnd(hasScore: Boolean)

    abstract fun doOnCancel()

    abstract fun doOnError(error: EngineError)

    abstract fun doOnGrade(engineResult: EngineResult)

    override fun onCancelled(engine: ISpeechEngine, request: ISpeechEngine.Request) = doOnStarted()

    override fun onProgress(request: ISpeechEngine.Request, progressMs: Long) = doOnRecording(progressMs)

    override fun onIntermediateResult(
        engine: ISpeechEngine,
        request: ISpeechEngine.Request,
        result: ISpeechEngine.RecognitionResult
    ) {
        // Grading comes before doOnEnd(true), so an implementation already holds the result when
        // it is told the run ended with a score.
        doOnGrade(gradeOf(request.text, result))
        doOnEnd(true)
    }

    override fun onError(engine: ISpeechEngine, request: ISpeechEngine.Request, error: String) =
        doOnError(EngineError(error))

    override fun onStop(engine: ISpeechEngine, request: ISpeechEngine.Request) = doOnEnd(false)

    override fun onCancel(engine: ISpeechEngine, request: ISpeechEngine.Request) = doOnCancel()

    companion object {
        /**
         * 每个词一项: 引擎标出的错词得 0 分, 其余得总分
         */
        @JvmStatic
        fun gradeOf(text: String, result: ISpeechEngine.RecognitionResult): EngineResult {
            val wrong = result.errors.map { it.offset }.toSet()
            val phrases = Regex("\\S+").findAll(text).map {
                val gop = if (it.range.first in wrong) 0.0 else result.overallScore.toDouble()
                EngineResult.PhraseResult(gop, it.range.first, it.range.last + 1)
            }.toList()
            return EngineResult(result.overallScore, phrases)
        }
    }
}
