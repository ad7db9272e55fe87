/*
 * Renders one subtitle cue as a list row. The English paragraph shows the cue's layout for the
 * given highlight option, and the translation line shows or hides with that option. Touch handling
 * is wired once in the constructor and reads whichever Data was bound last, so events on a
 * recycled row reach its current cue. Word taps pass the paragraph selection and the tapped word
 * to the Data's onSpanClicked; other taps go to onCueClicked.
 */
package com.talvobex.speaking.biz.selvodex.scene.subtitle

import android.view.View
import com.talvobex.speaking.base.ext.BindRenderer
import com.talvobex.speaking.databinding.ItemSelvoDexVideoSceneCueBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.lib.texas.renderer.RenderElement
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler
import com.solvilix.lib.texas.renderer.selection.Selection
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView
import app.list.BindViewHolder
import app.list.RenderItem
import span.WordSpan

class CueRenderer(
    binding: ItemSelvoDexVideoSceneCueBinding,
) : BindViewHolder<ItemSelvoDexVideoSceneCueBinding, CueRenderer.Data>(binding) {
    /**
     * The last bound item. The listeners set up in init read it, and it stays null until the first
     * onBind, so events before then are ignored.
     */
    private var currentData: Data? = null

    class CueSpanTouchHandler : SpanTouchEventHandler {
        override fun isSpanTouchable(payload: Any?): Boolean {
            // A null payload is not touchable, and a WordSpan is touchable only when its clickable
            // flag is set.
            val span = payload as WordSpan?
            return span != null && span.clickable
        }

        override fun isSpanSelected(payload: Any?, event: Any?): Boolean = false

        /**
         * Spans are matched by equality of payload and event.
         */
        override fun isSameSpan(payload: Any?, event: Any?): Boolean = payload == event
    }

    init {
        binding.en.setSpanTouchEventHandler(CueSpanTouchHandler())
        binding.en.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                val data = currentData ?: return
                // The source is rebuilt on reattach because onViewDetached clears it to null.
                binding.en.setSource(data.cue.getLayoutFor(data.subtitleRenderOption))
            }

            override fun onViewDetachedFromWindow(v: View) {
            }
        })
        binding.en.setOnClickedListener(object : ParagraphView.OnClickedListener {
            override fun onLongClicked(
                paragraphView: ParagraphView?,
                element: RenderElement?,
            ) {
            }

            override fun onClicked(
                paragraphView: ParagraphView?,
                element: RenderElement?,
            ) {
                val data = currentData ?: return
                // A tap on the paragraph outside a span is treated like a tap on the whole row.
                data.onCueClicked(data)
            }

            override fun onSpanClicked(
                paragraphView: ParagraphView,
                event: RenderElement,
                span: Any?,
            ) {
                val data = currentData ?: return
                // The span is cast to WordSpan, which is the payload type isSpanTouchable checks.
                data.onSpanClicked(data, paragraphView.selection, (span as WordSpan).word)
            }

            override fun onSpanLongClicked(
                paragraphView: ParagraphView?,
                element: RenderElement?,
                span: Any?,
            ) {
            }
        })
    }

    override fun onBind(data: Data) {
        currentData = data

        // The layout is requested for the current render option, so a later highlight or toggle
        // change needs a rebind to show.
        val clientLayout = data.cue.getLayoutFor(data.subtitleRenderOption)
        binding.en.setSource(clientLayout)

        // A selected render option means the translation line is hidden.
        if (data.subtitleRenderOption.isSelected) {
            binding.cn.visibility = View.GONE
        } else {
            binding.cn.visibility = View.VISIBLE
            binding.cn.setSource(data.cue.translationLayout)
        }

        // This is set again on each bind so the closure captures this row's data and not data from
        // an earlier bind of a recycled holder.
        binding.root.setOnClickListener { view ->
            data.onCueClicked(data)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    override fun onViewDetached() {
        // Releases the paragraph's resources when the row leaves the window; reattaching or the
        // next onBind sets the source again.
        binding.en.setSource(null)
    }

    /**
     * Each callback receives the Data itself, so a handler can reach the cue and the option of the
     * row that fired it.
     */
    @BindRenderer(CueRenderer::class)
    data class Data(
        val subtitleRenderOption: SubtitleHighlight,
        val cue: SentenceSubtitle,
        val onSpanClicked: (Data, Selection?, String) -> Unit,
        val onCueClicked: (Data) -> Unit,
    ) : RenderItem()
}
