/*
 * Renders one answer sentence as a list row. The row shows a tappable paragraph of words with its
 * translation. When the row is expanded, it also shows a speaking panel that switches between
 * idle, recording and recognizing views according to the item's speech state. onBind stores the
 * item, picks colours and score display from the expand flag and score, and pushes highlight and
 * error settings into the paragraph source before handing that source and a renderer option to the
 * paragraph view. Taps on words, empty space, the buttons and the countdown all report back
 * through callbacks carried by the item, so its owner changes state and rebinds.
 */
package com.solvilix.listen.question.renderer

import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.core.content.ContextCompat
import app.list.BindViewHolder
import app.list.RenderItem
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.solvilix.lib.texas.renderer.RenderElement
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler
import com.solvilix.lib.texas.renderer.selection.Selection
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView
import com.solvilix.listen.R
import com.solvilix.listen.databinding.ItemAnswerSentenceSpeakBinding
import com.solvilix.listen.learning.extensive.practice.widget.SpeakCountDownTextView
import com.solvilix.listen.question.model.SpeechState
import com.solvilix.listen.question.model.UserAnswerContent
import com.solvilix.listen.question.speak.ErrorHighlightParagraph
import span.WordSpan

class AnswerSentenceRenderer(binding: ItemAnswerSentenceSpeakBinding) :
    BindViewHolder<ItemAnswerSentenceSpeakBinding, AnswerSentenceRenderer.AnswerSentenceData>(binding) {
    /**
     * Item from the latest onBind. The listeners installed once in init read it, so a recycled
     * holder routes clicks to the item it currently shows; before the first bind it is null and
     * paragraph clicks are ignored.
     */
    private var currentData: AnswerSentenceData? = null

    /**
     * Fires the same toggle callback as the stop button, so the owner sees a countdown timeout
     * exactly like a user stopping the recording.
     */
    private class CountDownFinishListener(private val data: AnswerSentenceData) : SpeakCountDownTextView.OnFinishListener {
        override fun onFinish() {
            data.onRecToggleClicked.invoke(data)
        }
    }

    /**
     * Decides which paragraph spans react to touch and how a touch is matched across events.
     */
    private class AnswerSentenceSpanHandler : SpanTouchEventHandler {
        override fun isSpanTouchable(event: Any?): Boolean {
            // A null event yields false; otherwise only a WordSpan whose clickable flag is true is
            // touchable.
            return (event as WordSpan?)?.clickable == true
        }

        /**
         * Uses equals, so a span counts as the same when both events refer to equal objects.
         */
        override fun isSameSpan(originalElement: Any?, newElement: Any?): Boolean {
            return originalElement == newElement
        }

        /**
         * Same equality rule as isSameSpan, applied to the objects the events came from.
         */
        override fun isSpanSelected(originalEventComingFrom: Any?, newEventComingFrom: Any?): Boolean {
            return originalEventComingFrom == newEventComingFrom
        }
    }

    init {
        binding.pvAnswerSentence.setSpanTouchEventHandler(AnswerSentenceSpanHandler())
        binding.pvAnswerSentence.setOnClickedListener(object : ParagraphView.OnClickedListener {
            // A long press on a word is handled exactly like a tap.
            override fun onSpanLongClicked(paragraphView: ParagraphView, element: RenderElement, event: Any?) {
                onSpanClicked(paragraphView, element, event)
            }

            override fun onSpanClicked(paragraphView: ParagraphView, element: RenderElement, event: Any?) {
                this@AnswerSentenceRenderer.currentData?.let { data ->
                    if (event != null) {
                        data.onWordClicked(paragraphView.selection, (event as WordSpan).word)
                    }
                }
            }

            // A tap on the paragraph outside any word counts as a tap on empty space, the same
            // callback the row root uses.
            override fun onClicked(paragraphView: ParagraphView, element: RenderElement) {
                this@AnswerSentenceRenderer.currentData?.let { data ->
                    data.onEmptyClicked.invoke(data)
                }
            }

            // Long presses outside words are deliberately ignored.
            override fun onLongClicked(paragraphView: ParagraphView, event: RenderElement) {
            }

        })
    }

    /**
     * Shows the idle panel and hides the other two. When recognizing is true, as for the uploading
     * state, the animated placeholder replaces the score.
     */
    private fun bindIdleState(data: AnswerSentenceData, recognizing: Boolean = false) {
        // Stops the animations of the panels being hidden so they do not keep running out of
        // sight.
        binding.containerRecording.waveLine.cancelAnimation()
        binding.containerLoading.lavLoading.cancelAnimation()
        binding.containerIdle.root.visibility = View.VISIBLE
        binding.containerRecording.root.visibility = View.GONE
        binding.containerLoading.root.visibility = View.GONE
        if (recognizing) {
            binding.containerIdle.llScoreContainer.visibility = View.GONE
            binding.containerIdle.llScoreRecognizingContainer.visibility = View.VISIBLE
            startScoreAnimation()
        } else {
            stopScoreAnimation()
            binding.containerIdle.llScoreRecognizingContainer.visibility = View.GONE
            binding.containerIdle.llScoreContainer.visibility =
                if (data.userAnswerContent.score == null) View.GONE else View.VISIBLE
            // Null falls back to 0 only for the text and colour, which stay hidden in that case.
            val score = data.userAnswerContent.score ?: 0
            binding.containerIdle.tvScore.text = score.toString()
            // The pass mark is 60: a score of 59 is drawn red, and 60 is drawn green.
            val textColor = if (score >= 60) {
                ContextCompat.getColor(itemContext, R.color.color_14cca7_14b191)
            } else {
                ContextCompat.getColor(itemContext, R.color.color_ff6056_dc5d5d)
            }
            binding.containerIdle.tvScore.setTextColor(textColor)
            binding.containerIdle.tvScoreUnit.setTextColor(textColor)
        }
        // The icon only signals whether a user recording exists; the click listener below is
        // attached either way.
        if (data.userAnswerContent.userAudio.isNullOrEmpty()) {
            binding.containerIdle.tvMyRecord.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(itemContext, R.drawable.icon_extensive_speak_my_record_btn_inactive),
                null,
                null
            )
        } else {
            binding.containerIdle.tvMyRecord.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(itemContext, R.drawable.icon_extensive_speak_my_record_btn_active),
                null,
                null
            )
        }
        // Listeners are reattached on every bind because each one captures the current data item.
        binding.containerIdle.tvRecord.setOnClickListener {
            data.onRecToggleClicked.invoke(data)
        }
        binding.containerIdle.tvPlay.setOnClickListener {
            data.onSentenceAudioClicked.invoke(data)
        }
        binding.containerIdle.tvMyRecord.setOnClickListener {
            data.onUserAudioClicked.invoke(data)
        }
    }

    /**
     * Shows the loading panel with its animation. No click listeners are set, so nothing in this
     * panel responds to taps.
     */
    private fun showRecognizing() {
        binding.containerRecording.waveLine.cancelAnimation()
        binding.containerIdle.root.visibility = View.GONE
        binding.containerRecording.root.visibility = View.GONE
        binding.containerLoading.root.visibility = View.VISIBLE
        binding.containerLoading.lavLoading.imageAssetsFolder = "ai_speak/"
        binding.containerLoading.lavLoading.setAnimation("ai_speak/loading.json")
        binding.containerLoading.lavLoading.playAnimation()
    }

    /**
     * Shows the recording panel and starts the wave animation and the countdown.
     */
    private fun showRecording(data: AnswerSentenceData) {
        binding.containerLoading.lavLoading.cancelAnimation()
        binding.containerIdle.root.visibility = View.GONE
        binding.containerRecording.root.visibility = View.VISIBLE
        binding.containerLoading.root.visibility = View.GONE
        binding.containerRecording.waveLine.imageAssetsFolder = "ai_speak/"
        binding.containerRecording.waveLine.setAnimation("ai_speak/record.json")
        binding.containerRecording.waveLine.playAnimation()
        // Restarts a 120 × 1000 = 120000 ms (two minute) countdown on every bind in the recording
        // state.
        binding.containerRecording.countDown.startCountDown(120 * 1000L)
        binding.containerRecording.countDown.setOnFinishListener(CountDownFinishListener(data))
        binding.containerRecording.ivStop.setOnClickListener {
            data.onRecToggleClicked.invoke(data)
        }
    }

    /**
     * Starts only if the image drawable is a frame animation; otherwise nothing happens.
     */
    private fun startScoreAnimation() {
        val drawable = binding.containerIdle.ivScoreRecognizing.drawable
        (drawable as? AnimationDrawable)?.start()
    }

    private fun stopScoreAnimation() {
        val drawable = binding.containerIdle.ivScoreRecognizing.drawable
        (drawable as? AnimationDrawable)?.stop()
    }

    override fun onBind(data: AnswerSentenceData) {
        currentData = data
        binding.pvAnswerSentenceTranslate.text = data.userAnswerContent.translation
        val paragraphRender: ParagraphView.RendererOption = binding.pvAnswerSentence.createRendererOption()
        // Expanded rows show the speaking panel and error highlights; collapsed rows show only the
        // corner score badge.
        if (data.expand) {
            // Unscored sentences get the plain text colour, and scored ones the accent colour.
            if (data.userAnswerContent.score == null) {
                paragraphRender.setTextColor(
                    ContextCompat.getColor(
                        itemContext,
                        R.color.color_cc222222_ccd2d2d2
                    )
                )
            } else {
                paragraphRender.setTextColor(
                    ContextCompat.getColor(
                        itemContext,
                        R.color.color_37b8bf_14b191
                    )
                )
            }
            binding.pvAnswerSentenceTranslate.setTextColor(
                ContextCompat.getColor(
                    itemContext,
                    R.color.color_66222222_66d2d2d2
                )
            )
            binding.flScoreCornerContainer.visibility = View.GONE
            // The source must be configured before setSource further down, which hands it to the
            // paragraph view.
            data.source.setHighlightIndex(data.userAnswerContent.score)
            data.source.setErrorPhrases(data.errors)
            binding.flSpeakContainer.visibility = View.VISIBLE
            // Uploading reuses the idle panel with the recognizing placeholder, while recognizing
            // switches to the separate loading panel.
            when (data.speechState) {
                SpeechState.STATE_IDLE -> {
                    bindIdleState(data)
                }

                SpeechState.STATE_RECORDING -> {
                    showRecording(data)
                }

                SpeechState.STATE_RECOGNIZING -> {
                    showRecognizing()
                }

                SpeechState.STATE_UPLOADING -> {
                    bindIdleState(data, true)
                }
            }
        } else {
            paragraphRender.setTextColor(
                ContextCompat.getColor(
                    itemContext,
                    R.color.color_52222222_52d2d2d2
                )
            )
            binding.pvAnswerSentenceTranslate.setTextColor(
                ContextCompat.getColor(
                    itemContext,
                    R.color.color_29222222_29d2d2d2
                )
            )
            // The collapsed badge uses the same pass mark: below 60 gets the red background,
            // otherwise green.
            if (data.userAnswerContent.score == null) {
                binding.flScoreCornerContainer.visibility = View.GONE
            } else {
                binding.flScoreCornerContainer.visibility = View.VISIBLE
                // Only reached with a non-null score, so the fallback to 0 never applies here.
                val score = data.userAnswerContent.score ?: 0
                binding.tvScoreCorner.text = score.toString()
                if (score < 60) {
                    binding.flScoreCornerContainer.background =
                        ContextCompat.getDrawable(itemContext, R.drawable.icon_extensive_speak_card_rectangle_red)
                } else {
                    binding.flScoreCornerContainer.background =
                        ContextCompat.getDrawable(itemContext, R.drawable.icon_extensive_speak_card_rectangle_green)
                }
            }
            // Clears errors and highlight so the collapsed text draws without marks.
            data.source.setErrorPhrases(null)
            data.source.setHighlightIndex(null)
            // Animations are cancelled because the speak container is hidden in the collapsed
            // state.
            binding.containerRecording.waveLine.cancelAnimation()
            binding.containerLoading.lavLoading.cancelAnimation()
            binding.flSpeakContainer.visibility = View.GONE
        }
        binding.pvAnswerSentence.setSource(data.source)
        // The renderer option is enabled only while the row is expanded.
        paragraphRender.setEnabled(data.expand)
        binding.pvAnswerSentence.setRendererOption(paragraphRender)
        // A tap anywhere on the row reports an empty click for this item.
        binding.root.setOnClickListener { view ->
            data.onEmptyClicked.invoke(data)
        }
    }

    /**
     * List item model bound to this renderer. expand, speechState and errors are read only during
     * onBind, so changing them takes effect on the next bind.
     */
    @BindRenderer(AnswerSentenceRenderer::class)
    data class AnswerSentenceData(
        val userAnswerContent: UserAnswerContent,
        val source: ErrorHighlightParagraph,
        var expand: Boolean = false,
        var complete: Boolean = false,
        var speechState: SpeechState = SpeechState.STATE_IDLE,
        var errors: List<ISpeechEngine.ErrorPhrase>? = null,
        val onRecToggleClicked: (AnswerSentenceData) -> Unit,
        val onUserAudioClicked: (AnswerSentenceData) -> Unit,
        val onSentenceAudioClicked: (AnswerSentenceData) -> Unit,
        val onWordClicked: (Selection, String) -> Unit,
        val onEmptyClicked: (AnswerSentenceData) -> Unit
    ) : RenderItem()

}
