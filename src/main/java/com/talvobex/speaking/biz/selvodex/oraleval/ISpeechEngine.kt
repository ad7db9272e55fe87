/*
 * Defines the contract for a speech-evaluation engine and the value types it exchanges with
 * callers. A caller builds a Request that carries the reference text, time limits and a Listener,
 * then hands it to startRequest; startWithText takes plain text instead. Callbacks on the Listener
 * report progress and outcomes: intermediate evaluations arrive as RecognitionResult, with scores,
 * error phrases, phone-level detail and audio, and final results arrive as Transcript, a list of
 * indexed spans. Every value class overrides equals and hashCode over its constructor fields using
 * the 31-multiplier scheme, so instances compare by content and can serve as map keys.
 */
package com.talvobex.speaking.biz.selvodex.oraleval

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

import app.media2.MediaSource

import java.io.File

interface ISpeechEngine {

    /**
     * The numeric code does not follow declaration order: NORMAL is 2 and PHONE is 1. Code that
     * needs the code must read mode, never ordinal.
     */
    enum class Mode(val mode: Int) {
        NORMAL(2), PHONE(1)
    }

    interface Listener {
        fun onMessage(message: String) {}

        fun onReady(engine: ISpeechEngine) {}

        fun onCancelled(engine: ISpeechEngine, request: Request) {
        }

        fun onResult(engine: ISpeechEngine, request: Request, result: Transcript) {
        }

        /**
         * Unlike onMessage, onReady, onCancelled and onResult, these four callbacks have no default
         * body, so every Listener must implement them.
         */
        fun onIntermediateResult(engine: ISpeechEngine, request: Request, result: RecognitionResult)

        fun onError(engine: ISpeechEngine, request: Request, error: String)

        fun onStop(engine: ISpeechEngine, request: Request)

        fun onCancel(engine: ISpeechEngine, request: Request)
    }

    /**
     * onProgress has no default body, so every implementer must supply it. progressMs is in
     * milliseconds, like the Request timing fields.
     */
    interface ExtendedListener : Listener {
        fun onProgress(request: Request, progressMs: Long)
    }

    @Keep
    data class Phone(val score: Int, val phone: String)

    @Keep
    data class PhoneWord(val score: Int, val word: String, val phones: List<Phone>)

    /**
     * offset is a character index into the RecognitionResult text. getHighlightedText uses offset
     * plus content length as the exclusive end of the colored range.
     */
    @Keep
    data class ErrorPhrase(val offset: Int = 0, val content: String = "") {
        override fun toString(): String {
            return "ErrorPhrase(offset=$offset, content='$content')"
        }
    }

    /**
     * text is private and reaches callers only through getHighlightedText. The three sub-scores
     * stay null unless the producer supplies them.
     */
    class RecognitionResult(
        private val text: String,
        val audio: MediaSource,
        val audioType: String = "wav",
        val overallScore: Int,
        val errors: List<ErrorPhrase>,
        val phoneWords: List<PhoneWord>? = null,
        val fluencyScore: Double? = null,
        val accuracyScore: Double? = null,
        val integrityScore: Double? = null,
    ) {
        private var highlightedText: CharSequence? = null

        // The highlighted text is built once and cached, whatever color is passed later.
        fun getHighlightedText(color: Int): CharSequence? {
            // As an example, text "the cat sat" with an error at offset 4 and content "cat" colors
            // the range [4,7). Any error whose range falls outside text makes setSpan throw
            // IndexOutOfBoundsException.
            if (highlightedText == null) {
                val spannable = SpannableString(text)
                errors.forEach {
                    // Each error gets its own span, so overlapping errors are both colored.
                    // EXCLUSIVE_EXCLUSIVE means text later inserted at either edge of an error is
                    // not colored.
                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        it.offset,
                        it.offset + it.content.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                highlightedText = spannable
            }
            return highlightedText
        }

        /**
         * Prints only the error phrases, each followed by a comma, so a non-empty list leaves a
         * trailing comma and an empty list yields an empty string.
         */
        override fun toString(): String {
            return buildString {
                errors.forEach {
                    append(it)
                    append(",")
                }
            }
        }

        /**
         * Equality covers every constructor field but not the cached highlightedText, so a result
         * that has been highlighted still equals one that has not. Comparing audio depends on how
         * MediaSource defines equals.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecognitionResult) return false

            if (text != other.text) return false
            if (audio != other.audio) return false
            if (audioType != other.audioType) return false
            if (overallScore != other.overallScore) return false
            if (errors != other.errors) return false
            if (phoneWords != other.phoneWords) return false
            if (fluencyScore != other.fluencyScore) return false
            if (accuracyScore != other.accuracyScore) return false
            if (integrityScore != other.integrityScore) return false

            return true
        }

        /**
         * Matches equals field by field. Each null optional field contributes 0 before the next
         * multiply.
         */
        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + audio.hashCode()
            result = 31 * result + audioType.hashCode()
            result = 31 * result + overallScore
            result = 31 * result + errors.hashCode()
            result = 31 * result + (phoneWords?.hashCode() ?: 0)
            result = 31 * result + (fluencyScore?.hashCode() ?: 0)
            result = 31 * result + (accuracyScore?.hashCode() ?: 0)
            result = 31 * result + (integrityScore?.hashCode() ?: 0)
            return result
        }
    }

    /**
     * start and end form a half-open range, which toString shows as [start,end).
     */
    class Span2(
        val content: String,
        val start: Int,
        val end: Int,
        val index: Int
    ) {
        override fun toString(): String {
            return "(${content},${index},[${start},${end}))"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Span2) return false

            if (content != other.content) return false
            if (start != other.start) return false
            if (end != other.end) return false
            if (index != other.index) return false

            return true
        }

        override fun hashCode(): Int {
            var result = content.hashCode()
            result = 31 * result + start
            result = 31 * result + end
            result = 31 * result + index
            return result
        }

        /**
         * The empty companion object gives other code a place to hang extension functions such as
         * Span2.Companion factories.
         */
        companion object
    }

    /**
     * text is private and never printed. toString lists only the phrases, each followed by a
     * comma.
     */
    class Transcript(
        private val text: String,
        val phrases: List<Span2>
    ) {
        override fun toString(): String {
            return buildString {
                phrases.forEach {
                    append(it)
                    append(",")
                }
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Transcript) return false

            if (text != other.text) return false
            if (phrases != other.phrases) return false

            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + phrases.hashCode()
            return result
        }
    }

    /**
     * The defaults are a 45000 ms duration, a low-score threshold of 60, and -1 for both the vad
     * and pcd timeouts. audio is the only mutable field, and it takes part in equals and hashCode,
     * so changing it after a Request has been stored in a hash-based collection moves its hash.
     */
    class Request(
        val text: String,
        val durationMs: Long = 45000L,
        val lowScoreThreshold: Int = 60,
        val mode: Mode = Mode.NORMAL,
        var audio: String = "",
        val listener: Listener,
        val extra: Any? = null,
        val vadTimeoutMs: Long = -1L,
        val pcdTimeoutMs: Long = -1L,
        val autoStopAfterCompletionMs: Long = 500L,
        val debug: Boolean = false
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Request) return false

            if (text != other.text) return false
            if (durationMs != other.durationMs) return false
            if (lowScoreThreshold != other.lowScoreThreshold) return false
            if (mode != other.mode) return false
            if (audio != other.audio) return false
            // The listener is part of equality, so two requests with identical settings but
            // different listener instances are not equal.
            if (listener != other.listener) return false
            if (extra != other.extra) return false
            if (vadTimeoutMs != other.vadTimeoutMs) return false
            if (pcdTimeoutMs != other.pcdTimeoutMs) return false
            if (autoStopAfterCompletionMs != other.autoStopAfterCompletionMs) return false
            if (debug != other.debug) return false

            return true
        }

        override fun hashCode(): Int {
            var result = text.hashCode()
            result = 31 * result + durationMs.hashCode()
            result = 31 * result + lowScoreThreshold
            result = 31 * result + mode.hashCode()
            result = 31 * result + audio.hashCode()
            result = 31 * result + listener.hashCode()
            result = 31 * result + (extra?.hashCode() ?: 0)
            result = 31 * result + vadTimeoutMs.hashCode()
            result = 31 * result + pcdTimeoutMs.hashCode()
            result = 31 * result + autoStopAfterCompletionMs.hashCode()
            result = 31 * result + (if (debug) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Request(text=$text, durationMs=$durationMs, lowScoreThreshold=$lowScoreThreshold, mode=$mode, audio=$audio, listener=$listener, extra=$extra, vadTimeoutMs=$vadTimeoutMs, pcdTimeoutMs=$pcdTimeoutMs, autoStopAfterCompletionMs=$autoStopAfterCompletionMs, debug=$debug)"
        }

    }

    /**
     * The internal constructor means only code in this module can create a token. cookie is an int
     * that pairs the request with its recorded audioFile.
     */
    @RestrictTo
    class AudioToken internal constructor(
        val request: Request,
        val cookie: Int,
        val audioFile: File,
        private val audioType: String = "wav"
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AudioToken) return false

            if (request != other.request) return false
            if (cookie != other.cookie) return false
            if (audioFile != other.audioFile) return false
            // audioType is private, yet it still separates tokens that differ only in type.
            if (audioType != other.audioType) return false

            return true
        }

        override fun hashCode(): Int {
            var result = request.hashCode()
            result = 31 * result + cookie
            result = 31 * result + audioFile.hashCode()
            result = 31 * result + audioType.hashCode()
            return result
        }

        override fun toString(): String {
            return "Token(request=$request, cookie=$cookie, audio=$audioFile, audioType=$audioType)"
        }
    }

    /**
     * The parameter is named like RecognitionResult.audioType, which defaults to "wav".
     */
    fun setAudioType(audioType: String)

    fun setVerbose(verbose: Boolean)

    fun startWithText(text: String)

    fun startRequest(request: Request)

    fun isRecording(): Boolean

    fun release()
}
