/*
 * Adapts the Soe evaluator to ISpeechEngine: startRequest picks an audio file, starts a
 * CountDownTimer2 that caps the recording at the request's duration, and starts the evaluator with
 * a listener. The shared recordCount works as a generation number: each request copies it into its
 * token's cookie, and every timer and evaluator callback returns early once recordCount has moved
 * on, so bumping it makes all older callbacks no-ops. Final results pass through handleGrade into
 * word-level or phone-level scoring, and both map words back onto the request text to find error
 * phrases. Streaming results pass through handlePhrases as a Transcript.
 */
package com.talvobex.speaking.biz.selvodex.oraleval

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.talvobex.speaking.biz.selvodex.se.Soe
import com.talvobex.speaking.utils.CountDownTimer2
import app.media2.MediaSource
import storage.DirProvider
import java.io.File

class TencentSpeechEngine(context: Context, private val dataManager: DirProvider = SpeechUserDirProvider(context, "tencent_se_rec")) : ISpeechEngine {
    private val evaluator = Soe()
    /**
     * Generation counter compared with AudioToken.cookie. It is bumped by cancel, startRequest,
     * onError and onEvaluated.
     */
    private var recordCount = 0
    /**
     * Only the latest timer is kept, and it is cancelled before being replaced.
     */
    private var timer: CountDownTimer2? = null
    private var enabled = true

    override fun setVerbose(enable: Boolean) {
        this.enabled = enable
    }

    override fun startWithText(text: String) = stop(text)

    override fun setAudioType(audioType: String) = cancel(audioType)

    /**
     * stop leaves recordCount unchanged, so the evaluator's later onEvaluated for the same token
     * still gets through and is graded.
     */
    fun stop(reason: String) {
        Log.i("TencentEngine", "stop: $reason")
        timer?.cancel()
        evaluator.stop()
    }

    /**
     * Unlike stop, cancel bumps recordCount first, so any later callback for the cancelled token
     * fails the cookie check and is dropped. The cancelled request's listener is told through
     * onCancelled, and only if the evaluator returns a current token.
     */
    fun cancel(reason: String) {
        Log.i("TencentEngine", "cancel: $reason")
        recordCount++
        timer?.cancel()
        val current = evaluator.cancel()
        current?.request?.listener?.onCancelled(this, current.request)
    }

    override fun startRequest(request: ISpeechEngine.Request) {
        // Cancelling a running record first bumps the generation, so the old record's callbacks
        // can't reach the new request's listener.
        if (isRecording()) cancel("start new record")
        if (enabled) {
            request.listener.onReady(this)
            return
        }
        request.listener.onStop(this, request)
        // Pre-increment gives the new generation. For example, recordCount 3 becomes 4, the
        // token's cookie is 4, and a later cancel that sets it to 5 silences every callback that
        // still holds cookie 4.
        val count = ++recordCount
        // With no audio path given, the file goes in the provider's directory as
        // "<millis>-<count>.wav", for example "...-4.wav" for count 4.
        val audioFile = if (TextUtils.isEmpty(request.audio)) {
            File(dataManager.getDirPath(), "${System.currentTimeMillis()}-$count.wav")
        } else File(request.audio)
        // The resolved path is written back into the request, so the caller can see where the
        // audio is stored.
        request.audio = audioFile.absolutePath
        val token = ISpeechEngine.AudioToken(request, count, audioFile)
        timer?.cancel()
        // Ticks every 100 ms for durationMs. Only an ExtendedListener gets the remaining
        // milliseconds.
        timer = object : CountDownTimer2(request.durationMs, 100L) {
            override fun onTick(millisUntilFinished: Long) {
                if (recordCount != token.cookie) return
                val listener = token.request.listener
                if (listener is ISpeechEngine.ExtendedListener) {
                    listener.onProgress(token.request, millisUntilFinished)
                }
            }

            // When the duration runs out, the evaluator is stopped rather than cancelled, so its
            // result is still delivered.
            override fun onFinish() {
                if (recordCount != token.cookie) return
                stop("录音时间到了～")
            }
        }.also { it.start() }
        evaluator.start(token, object : Soe.Listener {
            override fun onVad(token: ISpeechEngine.AudioToken) {
                if (recordCount != token.cookie) return
                stop("onVad")
            }

            // The evaluator's forced stop is treated as a cancel, which discards any result for
            // this token.
            override fun onStopped(token: ISpeechEngine.AudioToken) {
                if (recordCount != token.cookie) return
                cancel("onForceStop")
            }

            override fun onAutoStop(token: ISpeechEngine.AudioToken) {
                if (recordCount != token.cookie) return
                stop("onCompleted")
            }

            override fun onError(token: ISpeechEngine.AudioToken, error: Soe.EngineError) {
                // The warning is logged before the cookie check, so errors from stale tokens still
                // show up in the log.
                Log.w("TencentEngine", "onError: ${error.msg}")
                if (recordCount != token.cookie) return
                // Bumping here means no further callback for this token reaches the listener after
                // the error.
                recordCount++
                token.request.listener.onError(this@TencentSpeechEngine, token.request, error.msg)
            }

            override fun onEvaluated(token: ISpeechEngine.AudioToken, result: Soe.EvaluationRet) {
                Log.i("TencentEngine", "onEnd")
                if (recordCount != token.cookie) return
                // This closes the token once it is graded. result.result!! throws if the evaluator
                // sends no sentence info.
                recordCount++
                handleGrade(token, result.result!!)
            }

            override fun onProgress(token: ISpeechEngine.AudioToken, pc: Double, phrases: List<ISpeechEngine.Span2>) {
                if (recordCount != token.cookie) return
                handlePhrases(token, pc, phrases)
            }

            override fun onRecordStart(token: ISpeechEngine.AudioToken, request: ISpeechEngine.Request) {
                if (recordCount != token.cookie) return
                token.request.listener.onCancel(this@TencentSpeechEngine, token.request)
            }
        })
    }

    override fun isRecording(): Boolean {
        return evaluator.isRunning()
    }

    override fun release() {
        evaluator.release()
    }

    private fun handleGrade(token: ISpeechEngine.AudioToken, entry: Soe.TAIOralEvaluationSentenceInfo) {
        if (token.request.debug) {
            Log.i("TencentEngine", "handleGrade: $entry")
        }
        if (token.request.mode == ISpeechEngine.Mode.NORMAL) {
            handleNormalGrade(token, entry)
        } else {
            handlePhoneGrade(token, entry)
        }
    }

    /**
     * Produces word-level errors. A suggested score of 0 marks every space-separated word of the
     * text as an error. Otherwise it keeps the engine's words except those with matchTag 4 or 1.
     */
    private fun handleNormalGrade(token: ISpeechEngine.AudioToken, entry: Soe.TAIOralEvaluationSentenceInfo) {
        val errors = ArrayList<ISpeechEngine.ErrorPhrase>()
        val overallScore = entry.suggestedScore.toInt()
        val contentScores = entry.words
        val scores = ArrayList<Soe.TAIOralEvaluationWord>()
        val request = token.request
        if (overallScore == 0) {
            request.text.split(" ").forEach {
                scores.add(Soe.TAIOralEvaluationWord(ref = it, matchTag = 3))
            }
        } else {
            contentScores.filter { it.matchTag != 4 && it.matchTag != 1 }.forEach { scores.add(it) }
        }
        // The text is searched case-insensitively from the end of the last match, so repeated
        // words map to successive occurrences. For "the cat the dog" with words the, cat, the, the
        // matches fall at offsets 0, 4 and 8. A word that isn't found is skipped, and the offset
        // stays where it was.
        var offset = 0
        scores.forEach {
            if (offset >= request.text.length) return@forEach
            val offset2 = request.text.indexOf(it.word, offset, true)
            if (offset2 < 0) return@forEach
            offset = offset2 + it.word.length
            // Unmatched words are always errors, matched ones only when pronounced poorly
            if (it.matchTag != 0 || it.pronAccuracy <= request.lowScoreThreshold) errors.add(ISpeechEngine.ErrorPhrase(offset2, it.word))
        }
        // build()!! throws if the builder returns null for the audio file.
        val r = ISpeechEngine.RecognitionResult(
                text = request.text,
                audio = MediaSource.MediaSourceBuilder().setFile(token.audioFile).build()!!,
                overallScore = overallScore,
                errors = errors,
                accuracyScore = entry.pronAccuracy,
                fluencyScore = entry.pronFluency,
                integrityScore = entry.pronCompletion
        )
        request.listener.onIntermediateResult(this, request, r)
    }

    /**
     * Phone mode drops only words with matchTag 1. Accuracies are truncated to Int, and a word
     * with null phoneInfos gets an empty phone list.
     */
    private fun handlePhoneGrade(token: ISpeechEngine.AudioToken, entry: Soe.TAIOralEvaluationSentenceInfo) {
        val phoneWords = ArrayList<ISpeechEngine.PhoneWord>()
        val contentScores = entry.words
        val scores = ArrayList<Soe.TAIOralEvaluationWord>()
        contentScores.filter { it.matchTag != 1 }.forEach { scores.add(it) }
        scores.forEach {
            val phones = ArrayList<ISpeechEngine.Phone>()
            it.phoneInfos?.forEach { phone ->
                phones.add(ISpeechEngine.Phone(phone.pronAccuracy.toInt(), phone.phone))
            }
            phoneWords.add(ISpeechEngine.PhoneWord(it.pronAccuracy.toInt(), it.word, phones))
        }
        val errors = ArrayList<ISpeechEngine.ErrorPhrase>()
        val request = token.request
        var offset = 0
        phoneWords.forEach {
            if (offset >= request.text.length) return@forEach
            val offset2 = request.text.indexOf(it.word, offset, true)
            if (offset2 < 0) return@forEach
            offset = offset2 + it.word.length
            // Here a word is an error only by score, with no matchTag test, and the truncated Int
            // score is compared with the threshold.
            if (it.score <= request.lowScoreThreshold) errors.add(ISpeechEngine.ErrorPhrase(offset2, it.word))
        }
        val r = ISpeechEngine.RecognitionResult(
                text = request.text,
                audio = MediaSource.MediaSourceBuilder().setFile(token.audioFile).build()!!,
                overallScore = entry.suggestedScore.toInt(),
                errors = errors,
                phoneWords = phoneWords,
                accuracyScore = entry.pronAccuracy,
                fluencyScore = entry.pronFluency,
                integrityScore = entry.pronCompletion
        )
        request.listener.onIntermediateResult(this, request, r)
    }

    /**
     * Streaming transcripts are sent only in NORMAL mode. In debug mode the progress value and
     * transcript also go to onMessage.
     */
    private fun handlePhrases(token: ISpeechEngine.AudioToken, pc: Double, phrases: List<ISpeechEngine.Span2>) {
        if (token.request.mode != ISpeechEngine.Mode.NORMAL) return
        val p = ISpeechEngine.Transcript(token.request.text, phrases)
        if (token.request.debug) {
            val s = "pc: $pc, phrases: $p"
            Log.i("TencentEngine", s)
            token.request.listener.onMessage(s)
        }
        token.request.listener.onResult(this, token.request, p)
    }
}
