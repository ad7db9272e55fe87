package com.talvobex.speaking.biz.selvodex.speak

import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.ids.DrawableIds
import app.list.BindViewHolder
import app.list.RenderItem
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.selvodex.scene.subtitle.SentenceSubtitle
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.talvobex.speaking.databinding.ItemSelvoDexSentenceSpeechBinding
import com.talvobex.speaking.utils.TimeFormatter
import com.solvilix.listen.R
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler
import com.solvilix.lib.texas.renderer.RenderElement
import com.solvilix.lib.texas.renderer.selection.Selection
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView
import span.WordSpan
import com.solvilix.listen.analytics.EventTracker

/**
 * Binds one sentence row: the sentence text is drawn in a ParagraphView, an optional score sits
 * above it, and a state container swaps between idle, recording and loading panels according to
 * RenderData.state. All taps are forwarded to the callbacks held in RenderData.
 */
class SentenceSpeechRenderer(binding: ItemSelvoDexSentenceSpeechBinding) :
    BindViewHolder<ItemSelvoDexSentenceSpeechBinding, SentenceSpeechRenderer.RenderData>(binding) {

    /**
     * Wave animation shown on the AI playback button while data.aiSpeaking is true.
     */
    private val aiWaveDrawable =
        ContextCompat.getDrawable(binding.root.context, DrawableIds.anim_ai_speak_wave_green) as AnimationDrawable
    /**
     * Wave animation for the user's own recording button, started only when a result exists and
     * data.userSpeaking is true.
     */
    private val userWaveDrawable =
        ContextCompat.getDrawable(binding.root.context, DrawableIds.anim_ai_speak_wave_green) as AnimationDrawable
    private val timeFormatter = TimeFormatter()
    /**
     * Data from the latest onBind; the paragraph listeners are set once in init and read it here,
     * so they always act on the row currently bound and do nothing before the first bind.
     */
    private var currentData: RenderData? = null

    init {
        // Only WordSpan spans whose clickable flag is set react to touch, so plain text runs fall
        // through to onClicked.
        binding.sentence.setSpanTouchEventHandler(object : SpanTouchEventHandler {
            override fun isSpanTouchable(span: Any?): Boolean {
                val wordSpan = span as WordSpan?
                return wordSpan != null && wordSpan.clickable
            }

            // Span identity is plain equality, so a span counts as the same or selected only when
            // it equals the previous one.
            override fun isSameSpan(lastSpan: Any?, curSpan: Any?): Boolean {
                return lastSpan == curSpan
            }

            override fun isSpanSelected(lastSpan: Any?, curSpan: Any?): Boolean {
                return lastSpan == curSpan
            }

        })
        binding.sentence.setOnClickedListener(object : ParagraphView.OnClickedListener {
            // A long press on a word behaves exactly like a short tap on it.
            override fun onSpanLongClicked(paragraphView: ParagraphView, event: RenderElement, span: Any?) {
                onSpanClicked(paragraphView, event, span)
            }

            // A tap outside any touchable span is reported through onEmptyClicked.
            override fun onClicked(paragraphView: ParagraphView, event: RenderElement) {
                val data = currentData ?: return
                data.onEmptyClicked(data)
            }

            override fun onSpanClicked(paragraphView: ParagraphView, event: RenderElement, span: Any?) {
                val data = currentData ?: return
                // A span tap with no span is ignored; otherwise the WordSpan's word and the view's
                // current selection go to onWordClicked.
                span ?: return
                data.onWordClicked(data, paragraphView.selection, (span as WordSpan).word)
            }

            // Long presses outside a span are deliberately ignored.
            override fun onLongClicked(paragraphView: ParagraphView, event: RenderElement) {
            }

        })
    }

    /**
     * Stopped means the static wave icon replaces the animation; talking means the drawable is
     * installed first and then started, so it animates inside the ImageView.
     */
    private fun updateWaveIcon(
        imageView: ImageView, waveDrawable: AnimationDrawable, talking: Boolean
    ) {
        if (!talking) {
            waveDrawable.stop()
            imageView.setImageResource(DrawableIds.icon_ai_speak_sentence_speech_green_wave_2)
        } else {
            imageView.setImageDrawable(waveDrawable)
            waveDrawable.start()
        }
    }

    /**
     * Every state method stops whatever the other states may have started before showing its own
     * panel, so only one panel and one animation run at a time.
     */
    private fun showIdleState(data: RenderData) {
        aiWaveDrawable.stop()
        userWaveDrawable.stop()
        binding.containerRecording.loading.cancelAnimation()
        binding.containerLoading.loading.cancelAnimation()
        binding.containerIdle.root.isVisible = true
        binding.containerRecording.root.isVisible = false
        binding.containerLoading.root.isVisible = false
        val aiView = binding.containerIdle.ai
        val userView = binding.containerIdle.user
        updateWaveIcon(aiView, aiWaveDrawable, data.aiSpeaking)
        // The user playback button only makes sense once a recording has been scored; isInvisible
        // keeps its space so the AI button does not shift.
        if (data.result != null) {
            binding.containerIdle.containerUserAudio.isInvisible = false
            updateWaveIcon(userView, userWaveDrawable, data.userSpeaking)
        } else {
            binding.containerIdle.containerUserAudio.isInvisible = true
        }
        // Click listeners are reset on each bind so they capture the current data rather than a
        // recycled row's data.
        binding.containerIdle.startRec.setOnClickListener {
            data.onRecToggleClicked(data)
            EventTracker.getInstance().event(data.trackerName).put("icon_name", "录音").track()
        }
        binding.containerIdle.ai.setOnClickListener {
            data.onAiAudioClicked(data)
        }
        binding.containerIdle.user.setOnClickListener {
            data.onUserAudioClicked(data)
        }
    }

    /**
     * The loading panel plays a Lottie asset from the ai_speak folder; the recording panel's
     * animation is cancelled because both could otherwise run.
     */
    private fun showLoadingState() {
        aiWaveDrawable.stop()
        userWaveDrawable.stop()
        binding.containerRecording.loading.cancelAnimation()
        binding.containerIdle.root.isVisible = false
        binding.containerRecording.root.isVisible = false
        binding.containerLoading.root.isVisible = true
        binding.containerLoading.loading.apply {
            imageAssetsFolder = "ai_speak/"
            setAnimation("ai_speak/loading.json")
            playAnimation()
        }
    }

    private fun showRecordingState(data: RenderData) {
        aiWaveDrawable.stop()
        userWaveDrawable.stop()
        binding.containerLoading.loading.cancelAnimation()
        binding.containerIdle.root.isVisible = false
        binding.containerRecording.root.isVisible = true
        binding.containerLoading.root.isVisible = false
        binding.containerRecording.loading.apply {
            imageAssetsFolder = "ai_speak/"
            setAnimation("ai_speak/record.json")
            playAnimation()
        }
        // The timer text starts at zero and the first update comes one second later.
        binding.containerRecording.timeline.text = "00:00"
        // Self-reposting tick: every second it shows the time elapsed since data.startTime, e.g.
        // 3000 ms after startTime the formatter receives 3000.
        binding.containerRecording.timeline.postDelayed(object : Runnable {
            override fun run() {
                // Stop ticking once the item has left the recording state
                if (data.state != 2) return
                val currentTimestamp = SystemClock.elapsedRealtime()
                binding.containerRecording.timeline.text = timeFormatter.formatDuration(
                    currentTimestamp - data.startTime
                )
                binding.containerRecording.timeline.postDelayed(this, 1000)
            }

        }, 1000)
        // The stop button uses the same toggle callback as the idle panel's start button; only the
        // tracked icon label differs.
        binding.containerRecording.stopRec.setOnClickListener {
            data.onRecToggleClicked(data)
            EventTracker.getInstance().event(data.trackerName).put("icon_name", "句子发送键").track()
        }
    }

    override fun onBind(data: RenderData) {
        this.currentData = data
        // With a result, the score is shown and the cue is given the score and error phrases;
        // without one, the score hides but keeps its space and the cue is cleared with score 0 and
        // no errors.
        if (data.result != null) {
            data.result!!.run {
                binding.score.apply {
                    isVisible = true
                    // Scores of 60 and up use the theme green; 59 or lower gets a fixed red.
                    setTextColor(
                        if (this@run.overallScore >= 60)
                            ContextCompat.getColor(
                                binding.root.context, R.color.color_28bea0_25a58b
                            )
                        else
                            0xFFFF6056.toInt()
                    )
                    text = this@run.overallScore.toString()
                }
                data.cue.setErrorPhrases(overallScore, this@run.errors)
            }
        } else {
            binding.score.isInvisible = true
            data.cue.setErrorPhrases(0, null)
        }
        // The cue gets its error phrases before its layout is handed to the view.
        binding.sentence.setSource(data.cue.layout)
        binding.sentence.createRendererOption().apply {
            setEnabled(data.enabled)
            binding.sentence.setRendererOption(this)
        }
        // A disabled row stops every animation and hides the whole state area, returning before
        // the state switch, so its state value is never checked.
        if (!data.enabled) {
            aiWaveDrawable.stop()
            userWaveDrawable.stop()
            binding.containerRecording.loading.cancelAnimation()
            binding.containerLoading.loading.cancelAnimation()
            binding.containerState.isVisible = false
            return
        }
        binding.containerState.isVisible = true
        // States: 1 = idle, 2 = recording, 3 = loading
        if (data.state == 2) {
            showRecordingState(data)
        } else if (data.state == 3) {
            showLoadingState()
        } else if (data.state == 1) {
            showIdleState(data)
        } else {
            throw IllegalStateException("Unknown speech state: ${data.state}")
        }
    }

    /**
     * Mutable fields (aiSpeaking, result, userSpeaking, state, enabled) are changed by callers and
     * then re-bound; the callbacks receive the same instance back so callers can update it.
     */
    @BindRenderer(SentenceSpeechRenderer::class)
    data class RenderData(
        val cue: SentenceSubtitle,
        var aiSpeaking: Boolean = false,
        var result: ISpeechEngine.RecognitionResult? = null,
        var userSpeaking: Boolean = false,
        var state: Int = 1,
        var enabled: Boolean = false,
        val trackerName: String = "Listen_AIOralCourse_SentencesReadingClick",
        val onRecToggleClicked: (RenderData) -> Unit,
        val onUserAudioClicked: (RenderData) -> Unit,
        val onAiAudioClicked: (RenderData) -> Unit,
        val onWordClicked: (RenderData, Selection, String) -> Unit,
        val onEmptyClicked: (RenderData) -> Unit
    ) : RenderItem() {
        /**
         * Set when the instance is created and not part of equals; the recording timer counts from
         * it, so callers must reset it when recording starts to get a correct duration.
         */
        var startTime: Long = SystemClock.elapsedRealtime()

        /**
         * The sentence text is used as the string form instead of the generated data-class output.
         */
        override fun toString(): String {
            return cue.sentence.content
        }

        companion object
    }
}
