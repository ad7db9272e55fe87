/*
 * Renders a left-side chat message. The message text sits in a ParagraphView with tappable words,
 * a translation line can be toggled in place, and an optional audio button shows a wave animation.
 * The click listener set in init reads currentData, which onBind sets before it refreshes the
 * translation and audio views from the item's mutable flags. Translate taps flip the item's own
 * flag, while audio and word taps go to the item's callbacks.
 */
package com.talvobex.speaking.biz.selvodex.msg

import android.annotation.SuppressLint
import android.graphics.drawable.AnimationDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.databinding.ItemSelvoDexLhsMessageBinding
import com.solvilix.lib.texas.renderer.RenderElement
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler
import com.solvilix.lib.texas.renderer.selection.Selection
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView
import app.ids.DrawableIds
import app.list.BindViewHolder
import app.list.RenderItem
import app.media2.MediaSource
import span.WordSpan
import com.solvilix.listen.analytics.EventTracker

class LhsMsgRenderer(binding: ItemSelvoDexLhsMessageBinding) : BindViewHolder<ItemSelvoDexLhsMessageBinding, LhsMsgRenderer.LhsMsg>(binding) {

    /**
     * One drawable per holder is shared by every item bound to it; updateAudioState starts or
     * stops it and onViewDetached stops it.
     */
    private val waveDrawable: AnimationDrawable = ContextCompat.getDrawable(binding.root.context, DrawableIds.anim_ai_speak_wave_green) as AnimationDrawable
    /**
     * This is null until the first bind; the init listener reads it so clicks reach whichever item
     * is bound now.
     */
    private var currentData: LhsMsg? = null

    init {
        binding.tvVoiceContent.setSpanTouchEventHandler(WordTouchHandler())
        binding.tvVoiceContent.setOnClickedListener(object : ParagraphView.OnClickedListener {

            override fun onSpanClicked(paragraphView: ParagraphView, event: RenderElement, o: Any?) {
                currentData?.also { data ->
                    if (o != null) {
                        val selection = paragraphView.selection
                        val word = (o as WordSpan).word
                        data.onWordClicked(data, selection, word)
                    }
                }
            }

            override fun onClicked(paragraphView: ParagraphView, event: RenderElement) {}

            // A long press on a word behaves exactly like a tap.
            override fun onSpanLongClicked(paragraphView: ParagraphView, event: RenderElement, o: Any?) {
                onSpanClicked(paragraphView, event, o)
            }

            override fun onLongClicked(paragraphView: ParagraphView, event: RenderElement) {}
        })
    }


    /**
     * INVISIBLE rather than GONE keeps the icon's layout space when there is no audio.
     */
    private fun updateAudioState(data: LhsMsg) {
        if (data.audio == null) {
            binding.ivVoice.visibility = View.INVISIBLE
            binding.tvVoiceDuration.visibility = View.INVISIBLE
        } else {
            binding.ivVoice.visibility = View.VISIBLE
            binding.tvVoiceDuration.visibility = View.VISIBLE
            // This only reflects isPlaying: true shows the wave and starts it, false stops it and
            // shows the static icon.
            if (data.isPlaying) {
                binding.ivVoice.setImageDrawable(waveDrawable)
                waveDrawable.start()
            } else {
                waveDrawable.stop()
                binding.ivVoice.setImageResource(DrawableIds.icon_ai_speak_sentence_speech_green_wave_2)
            }
        }
    }

    private fun updateTranslationState(data: LhsMsg) {
        // Shown translation pairs with the _off icon and hidden translation with the _on icon.
        if (data.isShowTranslate) {
            binding.ivVoiceTranslation.setImageResource(DrawableIds.icon_ai_speak_msg_translate_off)
            binding.tvVoiceContentCn.visibility = View.VISIBLE
            binding.tvVoiceContentCnLine.visibility = View.VISIBLE
        } else {
            binding.ivVoiceTranslation.setImageResource(DrawableIds.icon_ai_speak_msg_translate_on)
            binding.tvVoiceContentCn.visibility = View.GONE
            binding.tvVoiceContentCnLine.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBind(data: LhsMsg) {
        currentData = data
        binding.tvVoiceContent.setSource(data.text)
        binding.tvVoiceContentCn.text = data.translate
        updateTranslationState(data)
        // The listener captures this bind's data and is replaced on each bind.
        binding.ivVoiceTranslation.setOnClickListener {
            // An empty tracker name skips tracking, but the toggle still runs.
            if (data.trackerName.isNotEmpty()) {
                EventTracker.getInstance()
                        .event(data.trackerName)
                        .put("icon_name", "老师翻译")
                        .send()
            }
            // The flag is stored on the item, so the state returns when the row is rebound after
            // scrolling.
            data.isShowTranslate = !data.isShowTranslate
            updateTranslationState(data)
        }

        updateAudioState(data)
        // The text is set even when audio is null, while the view stays invisible; for example, 7
        // is shown as 7″.
        binding.tvVoiceDuration.text = "${data.audioDurationSec}″"
        binding.ivVoice.setOnClickListener {
            if (data.trackerName.isNotEmpty()) {
                EventTracker.getInstance()
                        .event(data.trackerName)
                        .put("icon_name", "老师播放")
                        .send()
            }
            // Playback is left to the callback; the wave changes only after isPlaying is updated
            // and the row is rebound.
            data.onAudioClicked(data)
        }
    }

    @BindRenderer(LhsMsgRenderer::class)
    data class LhsMsg(
        val text: ParagraphView.ParagraphSource,
        val translate: CharSequence,
        var isShowTranslate: Boolean = false,
        var audio: MediaSource?,
        var isPlaying: Boolean = false,
        var audioDurationSec: Int,
        val trackerName: String,
        val onAudioClicked: (LhsMsg) -> Unit,
        val onWordClicked: (LhsMsg, Selection, String) -> Unit
    ) : RenderItem() {
        /**
         * This runs only at construction, so assigning a new audio later does not set its payload.
         */
        init {
            // Lets the audio source refer back to the message it belongs to
            audio?.setPayload(this)
        }
    }

    /**
     * This stops the shared animation off-screen; a later bind restarts it if isPlaying is still
     * true.
     */
    override fun onViewDetached() {
        waveDrawable.stop()
        super.onViewDetached()
    }

    /**
     * Only non-null WordSpans with clickable set react to touch.
     */
    class WordTouchHandler : SpanTouchEventHandler {
        override fun isSpanTouchable(span: Any?): Boolean {
            return if (span == null) false else (span as WordSpan).clickable
        }

        /**
         * Sameness and selection both use equality, so two equal WordSpans count as one span.
         */
        override fun isSameSpan(span: Any?, target: Any?): Boolean = span == target

        override fun isSpanSelected(span: Any?, target: Any?) = span == target
    }
}
