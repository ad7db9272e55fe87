/*
 * Renders one chat message row: paragraph text with tappable word spans, an audio button with its
 * duration, and optional grammar feedback with an advice panel that can be opened and closed.
 * onBind stores the item in currentData, so the click listener set up in init can send word taps
 * to that item's onWordClicked callback. The playback and grammar visuals are driven by the item's
 * mutable isPlaying, suggestion and isShowGrammarError fields. One wave animation belongs to each
 * holder; renderPlaybackState starts or stops it, and onViewDetached stops it.
 */
package com.talvobex.speaking.biz.selvodex.msg

import android.graphics.drawable.AnimationDrawable
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import app.ids.DrawableIds
import app.list.BindViewHolder
import app.list.RenderItem
import app.media2.MediaSource
import span.WordSpan
import com.solvilix.listen.analytics.EventTracker
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.databinding.ItemSelvoDexRhsMessageBinding
import com.solvilix.lib.texas.renderer.RenderElement
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler
import com.solvilix.lib.texas.renderer.selection.Selection
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView

class RhsMsgRenderer(binding: ItemSelvoDexRhsMessageBinding) :
    BindViewHolder<ItemSelvoDexRhsMessageBinding, RhsMsgRenderer.RhsMsg>(binding) {

    @BindRenderer(RhsMsgRenderer::class)
    data class RhsMsg(
        val text: ParagraphView.ParagraphSource,
        val audio: MediaSource?,
        val audioDurationSec: Int,
        var isPlaying: Boolean = false,
        var suggestion: SelvoDexApi.Suggestion? = null,
        var isShowGrammarError: Boolean = false,
        val trackerName: String,
        val onAudioClicked: (RhsMsg) -> Unit,
        val onWordClicked: (RhsMsg, Selection, String) -> Unit
    ) : RenderItem() {
        init {
            // Let the audio source refer back to the message it belongs to
            audio?.setPayload(this)
        }
    }

    /**
     * Replaced on every onBind and null before the first bind, so span clicks that arrive before
     * any bind are ignored.
     */
    private var currentData: RhsMsg? = null

    /**
     * Created once per holder and reused across binds. The cast requires the resource to inflate
     * to an AnimationDrawable.
     */
    private val waveDrawable: AnimationDrawable

    init {
        binding.content.setSpanTouchEventHandler(TouchHandler())
        binding.content.setOnClickedListener(object : ParagraphView.OnClickedListener {
            override fun onSpanClicked(view: ParagraphView, el: RenderElement, payload: Any?) {
                // Non-null payloads are treated as WordSpan, and the span's word and the view's
                // current selection go to the bound item's callback.
                currentData?.let { data ->
                    if (payload != null) {
                        data.onWordClicked.invoke(data, view.selection, (payload as WordSpan).word)
                    }
                }
            }

            // A long press on a span behaves exactly like a tap.
            override fun onSpanLongClicked(view: ParagraphView, el: RenderElement, payload: Any?) {
                onSpanClicked(view, el, payload)
            }

            // Clicks on the paragraph outside any span do nothing.
            override fun onClicked(view: ParagraphView, el: RenderElement) {}
            override fun onLongClicked(view: ParagraphView, el: RenderElement) {}
        })
        waveDrawable = ContextCompat.getDrawable(
            binding.root.context,
            DrawableIds.anim_ai_speak_wave_green
        ) as AnimationDrawable
    }

    /**
     * Called only when the suggestion reports a grammar error. True shows the advice and its
     * divider with an up arrow at the end of grammarState; false hides them and shows a down
     * arrow.
     */
    private fun renderGrammarState(data: RhsMsg) {
        if (data.isShowGrammarError) {
            binding.advice.visibility = View.VISIBLE
            binding.adviceLine.visibility = View.VISIBLE
            binding.grammarState.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    itemContext,
                    DrawableIds.icon_ai_speak_arrow_up
                ),
                null
            )
        } else {
            binding.advice.visibility = View.GONE
            binding.adviceLine.visibility = View.GONE
            binding.grammarState.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(
                    itemContext,
                    DrawableIds.icon_ai_speak_arrow_down
                ),
                null
            )
        }
    }

    private fun renderPlaybackState(data: RhsMsg) {
        if (data.audio == null) {
            // INVISIBLE rather than GONE, so the row keeps the space for the audio controls.
            binding.ivVoice.visibility = View.INVISIBLE
            binding.tvVoiceDuration.visibility = View.INVISIBLE
        } else {
            binding.ivVoice.visibility = View.VISIBLE
            binding.tvVoiceDuration.visibility = View.VISIBLE

            if (data.isPlaying) {
                Log.d(TAG, "renderPlaybackState: start: ${data.text}")
                // The shared drawable is set and started only while this item is playing;
                // otherwise it is stopped and swapped for a static icon.
                binding.ivVoice.setImageDrawable(waveDrawable)
                waveDrawable.start()
            } else {
                Log.d(TAG, "renderPlaybackState: stop: ${data.text}")
                waveDrawable.stop()
                binding.ivVoice.setImageResource(DrawableIds.icon_ai_speak_sentence_speech_green_wave_2)
            }
        }
    }

    override fun onBind(data: RhsMsg) {
        currentData = data
        binding.content.source = data.text
        // For example, an audioDurationSec of 5 shows as 5″.
        binding.tvVoiceDuration.text = data.audioDurationSec.toString() + "″"
        // The listener captures this bind's item, so a recycled holder always reports the item it
        // currently shows.
        binding.ivVoice.setOnClickListener {
            data.onAudioClicked.invoke(data)
        }

        renderPlaybackState(data)

        // With no suggestion the grammar label keeps its space but is hidden, and the advice area
        // is removed.
        if (data.suggestion == null) {
            binding.grammarState.visibility = View.INVISIBLE
            binding.advice.visibility = View.GONE
            binding.adviceLine.visibility = View.GONE
        } else {
            // suggestion is a var, so it is read again with !! after the null check instead of
            // being smart-cast.
            val suggestion = data.suggestion!!
            binding.grammarState.visibility = View.VISIBLE
            binding.advice.text = "${suggestion.title}\n${suggestion.content}"
            if (!suggestion.hasGrammarError) {
                binding.grammarState.text = "语法正确"
                binding.grammarState.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(
                        itemContext,
                        DrawableIds.icon_ai_speak_grammar_right
                    ),
                    null,
                    null,
                    null
                )
                binding.advice.visibility = View.GONE
                binding.adviceLine.visibility = View.GONE
                // The listener is cleared so a recycled view does not keep the toggle from an
                // earlier item with an error.
                binding.grammarState.setOnClickListener(null)
            } else {
                binding.grammarState.text = "语法纠错"
                binding.grammarState.setOnClickListener {
                    if (data.trackerName.isNotEmpty()) {
                        EventTracker.getInstance()
                            .event(data.trackerName)
                            .put("icon_name", "语法纠错")
                            .send()
                    }
                    // The flag is kept on the item itself, so the open or closed state survives
                    // later rebinds of the same item.
                    data.isShowGrammarError = !data.isShowGrammarError
                    renderGrammarState(data)
                }
                // Applies the item's current flag right away, before any tap.
                renderGrammarState(data)
            }
        }
    }

    /**
     * Stops the wave when the row leaves the window, since the drawable is not stopped anywhere
     * else unless the item stops playing.
     */
    override fun onViewDetached() {
        waveDrawable.stop()
        super.onViewDetached()
    }

    /**
     * Only non-null WordSpans marked clickable accept touches; selection and span identity both
     * use equals.
     */
    private class TouchHandler : SpanTouchEventHandler {
        override fun isSpanTouchable(s: Any?): Boolean {
            val span = s as WordSpan?
            return span != null && span.clickable
        }

        override fun isSpanSelected(a: Any?, b: Any?): Boolean {
            return a == b
        }

        override fun isSameSpan(a: Any?, b: Any?): Boolean {
            return a == b
        }
    }

    companion object {
        private const val TAG = "RhsMsgRenderer"
    }
}
