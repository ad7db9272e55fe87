/*
 * Binds one right-hand message in the exam review list: the user's avatar, a voice clip with its
 * length, selectable text, and a grammar-check result with advice that can be expanded. Each bind
 * stores the RhsMessageData in currentData and registers this holder as a playback listener on
 * runtime.board, and detaching unregisters it. Playback callbacks update the data's playbackState
 * and switch the voice icon between a running wave animation and a still icon. Per-item view state
 * lives on the data object, so it survives rebinding.
 */
package com.talvobex.speaking.biz.exam.review.board

import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.solvilix.listen.R
import app.ids.DrawableIds
import app.list.BindViewHolder
import app.list.RenderItem
import app.media2.MediaSource

import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.base.view.WordSelectionView
import com.talvobex.speaking.biz.exam.api.ExamApi
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.databinding.ItemExamReviewRhsMessageBinding
import com.talvobex.speaking.utils.ApplicationHolder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.biz.common.glide.GlideHelper

class RhsMessageRenderer(binding: ItemExamReviewRhsMessageBinding) :
    BindViewHolder<ItemExamReviewRhsMessageBinding, RhsMessageRenderer.RhsMessageData>(binding),
    View.OnClickListener, WordsAudioPlayer.PlaybackListener, WordSelectionView.OnWordSelectedListener {

    /**
     * Spinner used as the left compound drawable of grammarState while grammarResult is null; its
     * bounds are set in init because setCompoundDrawables draws at existing bounds.
     */
    private val loadingAnimation: Animatable =
        ContextCompat.getDrawable(binding.root.context, DrawableIds.anim_grammar_loading) as Animatable
    /**
     * Set by onBind; the playback callbacks dereference it with !!, which holds because the holder
     * registers as a listener only inside onBind, after this is assigned.
     */
    private var currentData: RhsMessageData? = null
    /**
     * One wave animation per holder, played in ivVoice while the bound clip plays and stopped in
     * any other state or on detach.
     */
    private val waveAnimation =
        ContextCompat.getDrawable(binding.root.context, DrawableIds.anim_ai_speak_wave_green) as AnimationDrawable

    init {
        // Square bounds of width8 on each side; without them the spinner would have empty bounds
        // and not show.
        val size = ApplicationHolder.getDimenPixelSize(R.dimen.width8)
        (loadingAnimation as Drawable).setBounds(0, 0, size, size)
    }

    /**
     * Item data for one message, carrying the view state onBind redraws from. A null grammarResult
     * means analysis is still running; INVALID means there is no result to show.
     */
    @BindRenderer(RhsMessageRenderer::class)
    class RhsMessageData(
        val runtime: ReviewSession,
        filePath: String?,
        val durationMs: Long,
        var content: String?,
        var grammarResult: ExamApi.GrammarCheckResult? = ExamApi.GrammarCheckResult.INVALID,
        var expanded: Boolean = false
    ) : RenderItem() {
        val item: MediaSource = MediaSource.MediaSourceBuilder()
            .setFilePath(filePath)
            .build()
        /**
         * Whole seconds rounded down, plus one: 2500 ms gives 2 + 1 = 3 and shows as 3", and
         * exactly 3000 ms shows as 4".
         */
        val durationLabel: String = "${durationMs / 1000 + 1}\""
        var visible: Boolean = true
            private set
        var playbackState = PLAYBACK_IDLE
        /**
         * Built from grammarResult by renderGrammarState on first render and kept so the text is
         * built once per item.
         */
        var advice: CharSequence? = null

        /**
         * Splits content at each occurrence of correctedSentence and puts grammarInserted where
         * each occurrence was. For content "a X b" and correctedSentence "X" the pieces are "a "
         * and " b", giving "a " + grammarInserted + " b".
         */
        fun buildAdvice(grammar: ExamApi.GrammarCheckResult): CharSequence {
            val list = grammar.content.split(grammar.correctedSentence)
            if (list.isEmpty()) return grammar.content
            val insertSpan = grammar.grammarInserted
            val ssb = SpannableStringBuilder()
            for (i in 0..<list.size - 1) {
                ssb.append(list[i])
                ssb.append(insertSpan)
            }
            ssb.append(list[list.size - 1])
            return ssb
        }

        // Chainable setters
        fun withVisible(visible: Boolean): RhsMessageData {
            this.visible = visible
            return this
        }

        fun withText(text: String): RhsMessageData {
            content = text
            return this
        }
    }

    override fun onBind(data: RhsMessageData) {
        currentData = data
        GlideHelper.with(data.runtime.requestManager)
            .load(data.runtime.userDetail.avatarUrl)
            .into(binding.ivHead)
            .start()
        binding.messageContainer.setOnClickListener(this)
        binding.tvVoiceDuration.text = data.durationLabel
        // Pairs with removeListener in onViewDetached; it comes after currentData is set so
        // callbacks can read it.
        currentData!!.runtime.board.addListener(this)
        binding.content.setContent(data.content)
        binding.content.setOnWordSelectedListener(this)
        binding.messageContainer.visibility = if (data.visible) View.VISIBLE else View.GONE
        renderGrammarState(data)
        renderPlaybackState(data)
    }

    private fun renderGrammarState(data: RhsMessageData) {
        if (data.grammarResult == null) {
            binding.grammarState.text = "分析中"
            binding.grammarState.setOnClickListener(null)
            binding.grammarState.visibility = View.VISIBLE
            binding.advice.visibility = View.GONE
            binding.adviceLine.visibility = View.GONE
            binding.grammarState.setCompoundDrawables(loadingAnimation as Drawable, null, null, null)
            loadingAnimation.start()
            return
        } else {
            // Stops a spinner a recycled holder may still be running from an earlier item that was
            // being analysed.
            loadingAnimation.stop()
        }
        if (data.grammarResult == ExamApi.GrammarCheckResult.INVALID) {
            // INVISIBLE rather than GONE keeps the label's space so the layout doesn't shift.
            binding.grammarState.visibility = View.INVISIBLE
            binding.advice.visibility = View.GONE
            binding.adviceLine.visibility = View.GONE
            binding.grammarState.setOnClickListener(null)
            return
        }
        val grammarResult = data.grammarResult!!
        binding.grammarState.visibility = View.VISIBLE
        // Advice is built only on the first render of this item and reused on later rebinds.
        if (data.advice === null) {
            data.advice = data.buildAdvice(grammarResult)
        }
        binding.advice.text = data.advice
        if (!grammarResult.hasGrammarError) {
            binding.grammarState.text = "语法正确"
            binding.grammarState.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(getItemContext(), DrawableIds.icon_ai_speak_grammar_right),
                null,
                null,
                null
            )
            binding.advice.visibility = View.GONE
            binding.adviceLine.visibility = View.GONE
            binding.grammarState.setOnClickListener(null)
        } else {
            binding.grammarState.text = "语法纠错"
            // The click flips the expanded flag stored on the data, so the open or closed state
            // survives rebinding; renderAdviceArrow shows or hides the advice to match.
            binding.grammarState.setOnClickListener { view ->
                onGrammarToggle(data, view)
            }
            renderAdviceArrow(data)
        }
    }

    override fun onIdle(item: MediaSource?) {
        // Unlike onPlaying and onLoading, this does not compare the item, so any idle callback
        // from the board resets the bound message.
        currentData!!.playbackState = PLAYBACK_IDLE
        renderPlaybackState(currentData!!)
    }

    private fun renderPlaybackState(data: RhsMessageData) {
        if (data.item === null) {
            // 没有音频数据的场景，需要保留图标占位，确保文字对齐
            binding.ivVoice.visibility = View.INVISIBLE
            binding.tvVoiceDuration.visibility = View.INVISIBLE
            return
        }
        binding.ivVoice.visibility = View.VISIBLE
        binding.tvVoiceDuration.visibility = View.VISIBLE

        if (data.playbackState == PLAYBACK_PLAYING) {
            Log.d("RhsMsgRenderer", "renderPlaybackState: start: ${data.content}")
            binding.ivVoice.setImageDrawable(waveAnimation)
            waveAnimation.start()
        } else {
            Log.d("RhsMsgRenderer", "renderPlaybackState: stop: ${data.content}")
            waveAnimation.stop()
            binding.ivVoice.setImageResource(DrawableIds.icon_ai_speak_sentence_speech_green_wave_2)
        }
    }

    override fun onViewDetached() {
        waveAnimation.stop()
        loadingAnimation.stop()
        val data = currentData ?: return
        // Both animations are stopped even if nothing was bound; unregistering keeps the detached
        // holder from getting further callbacks.
        data.runtime.board.removeListener(this)
    }

    override fun onPlaying(item: MediaSource) {
        // The board reports every clip it plays; only the clip this holder shows changes its icon.
        if (item !== currentData!!.item) {
            return
        }
        currentData!!.playbackState = PLAYBACK_PLAYING
        renderPlaybackState(currentData!!)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        currentData?.let {
            // Hands this message's clip to the board; the onLoading, onPlaying and onIdle
            // callbacks that follow drive the icon, not this click.
            it.runtime.board.play("rhs_msg", it.item, 1f)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onLoading(item: MediaSource) {
        if (item !== currentData!!.item) {
            return
        }
        // While a clip loads the icon stays still; the wave starts only on onPlaying.
        currentData!!.playbackState = PLAYBACK_IDLE
        renderPlaybackState(currentData!!)
    }

    override fun onWordSelected(view: WordSelectionView, word: String) {
        // Passes the selected word and its view on to the host; does nothing if no data is bound.
        currentData?.runtime?.host?.highlightWord(view, word)
    }

    @SensorsDataInstrumented
    private fun onGrammarToggle(data: RhsMessageData, view: View) {
        data.expanded = !data.expanded
        renderAdviceArrow(data)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun renderAdviceArrow(data: RhsMessageData) {
        // Expanded shows advice and its divider with an up arrow on the right; collapsed hides
        // both with a down arrow.
        if (data.expanded) {
            binding.advice.visibility = View.VISIBLE
            binding.adviceLine.visibility = View.VISIBLE
            binding.grammarState.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(getItemContext(), DrawableIds.icon_ai_speak_arrow_up),
                null
            )
        } else {
            binding.advice.visibility = View.GONE
            binding.adviceLine.visibility = View.GONE
            binding.grammarState.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(getItemContext(), DrawableIds.icon_ai_speak_arrow_down),
                null
            )
        }
    }

    companion object {
        // Values of RhsMessageData.playbackState
        private const val PLAYBACK_IDLE = 0
        private const val PLAYBACK_PLAYING = 1
    }
}
