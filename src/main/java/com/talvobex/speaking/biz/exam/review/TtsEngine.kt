/*
 * Turns text into an MP3 file with the Azure Speech SDK and reports the file's path and duration.
 * speak() fetches a TTS token through ChatApiService. Then, on an io thread, it builds or reuses a
 * cached file under the DirProvider directory, measures it and hands the result to the main
 * thread. The text is wrapped in SSML built from the partner's MsTtsConfig. After release() no new
 * request starts, a request that has not reached the file step fails with
 * TtsEngineShutDownException, and a finished one does not call onSuccess.
 */
package com.talvobex.speaking.biz.exam.review

import android.util.Log
import storage.DirProvider
import com.microsoft.cognitiveservices.speech.AudioDataStream
import com.microsoft.cognitiveservices.speech.ResultReason
import com.microsoft.cognitiveservices.speech.SpeechConfig
import com.microsoft.cognitiveservices.speech.SpeechSynthesisOutputFormat
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer
import com.talvobex.speaking.biz.chat.api.ChatApi
import com.talvobex.speaking.biz.chat.api.ChatApiService
import com.talvobex.speaking.biz.partner.api.PartnersApi
import com.talvobex.speaking.utils.MediaDurationUtils
import com.solvilix.lib.runtime.ui.Renderable
import rx.android.schedulers.AndroidSchedulers
import rx.Observer
import rx.schedulers.Schedulers
import java.io.File

class TtsEngine(
    private val ttsConfig: PartnersApi.MsTtsConfig,
    private val dataManager: DirProvider,
) {

    companion object

    private var released = false

    fun speak(
        runtime: ReviewSession,
        ns: String,
        text: String,
        uuid: String = System.currentTimeMillis().toString(),
        onSuccess: (String, String, Long, String) -> Unit,
        onFailure: (Throwable) -> Unit,
    ) {
        if (released) return
        val disposable = ChatApiService.getInstance(runtime.host.context).fetchTtsToken()
            .map { fetchAudioFile(it, ns, text, uuid).let { f -> f.absolutePath to MediaDurationUtils.getDuration(f.absolutePath) } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Pair<String, Long>> {
                override fun onNext(v: Pair<String, Long>) {
                    if (!released) {
                        // The fixed "mp3" label matches the output format set in synthesizeToFile.
                        onSuccess(text, v.first, v.second, "mp3")
                    }
                }

                override fun onError(e: Throwable) {
                    Log.e("TtsEngine", "convert onError", e)
                    // This runs for token, synthesis and shutdown errors alike, even after
                    // release.
                    onFailure(e)
                }

                override fun onCompleted() { }
            })
        // stop the request once the host is destroyed
        runtime.host.runOnState(Renderable.State.DESTROY) { disposable.unsubscribe() }
    }

    fun release() {
        released = true
    }

    class TtsEngineShutDownException(message: String) : RuntimeException(message)

    private fun fetchAudioFile(token: ChatApi.TtsToken, ns: String, text: String, uuid: String): File {
        /**
         * Checked again here because release() may happen while the token request is in flight.
         */
        if (released) throw TtsEngineShutDownException("TtsEngine has been released")
        val ttsLocalDirectory = File(dataManager.getDirPath())
        if (!ttsLocalDirectory.exists()) ttsLocalDirectory.mkdirs()
        /**
         * The file is keyed by ns and uuid, and an existing file is returned without calling the
         * service; for example, ns "q1" with uuid "42" always reuses v2_q1_42.mp3.
         */
        val audioFile = File(ttsLocalDirectory, "v2_${ns}_${uuid}.mp3")
        if (audioFile.exists()) {
            return audioFile
        }

        return audioFile.apply { synthesizeToFile(token, this, buildSsml(text)) }
    }

    private fun synthesizeToFile(token: ChatApi.TtsToken, file: File, ssml: String) {
        // Blocks the io thread until synthesis ends; each use closes the config, synthesizer,
        // result and stream, even when an exception is thrown.
        SpeechConfig.fromAuthorizationToken(token.token, token.region).use { speechConfig ->
            val audioType = SpeechSynthesisOutputFormat.Audio48Khz96KBitRateMonoMp3
            speechConfig.setSpeechSynthesisOutputFormat(audioType)
            // A null audio config keeps the audio off the device speaker, so it is only available
            // through the result.
            SpeechSynthesizer(speechConfig, null).use { synthesizer ->
                synthesizer.run {
                    // Each event's arguments are closed right away to free their native resources.
                    SynthesisStarted.addEventListener { _, eventArgs -> eventArgs.close() }
                    Synthesizing.addEventListener { _, eventArgs -> eventArgs.close() }
                    SynthesisCompleted.addEventListener { _, eventArgs -> eventArgs.close() }
                    SynthesisCanceled.addEventListener { _, eventArgs -> eventArgs.close() }
                    WordBoundary.addEventListener { _, _ ->  }
                    SpeakSsmlAsync(ssml).get().use { result ->
                        if (result.reason != ResultReason.SynthesizingAudioCompleted) {
                            throw RuntimeException("Speech synthesis did not complete: ${result.reason}")
                        }
                        AudioDataStream.fromResult(result).use { stream -> stream.saveToWavFile(file.absolutePath) }
                    }
                }
            }
        }
    }

    private fun escapeXml(s: String): String {
        // The ampersand is replaced first so the entities added by the later replacements are not
        // escaped again; "a<b" becomes "a&lt;b".
        return s.replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")
    }

    /**
     * Text is escaped before it is placed into the XML, so markup characters in it stay plain text.
     */
    private fun buildSsml(text: String): String {
        return """
    <speak version="1.0" xmlns="http://www.w3.org/2001/10/synthesis"
           xmlns:mstts="https://www.w3.org/2001/mstts" xml:lang="${ttsConfig.language}">
        <voice name="${ttsConfig.voiceName}">
            <mstts:express-as style="${ttsConfig.style}">
                ${escapeXml(text)}
            </mstts:express-as>
        </voice>
    </speak>
    """.trimIndent()
    }
}
