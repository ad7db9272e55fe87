/*
 * Shows one exam question as a tappable paragraph of bold words, with its translation text
 * underneath. The init block installs, once per holder, a touch handler that makes only clickable
 * WordSpan spans touchable, plus a click listener. onBind then stores the item in currentData,
 * which the listener reads, so a word tap reports the paragraph's selection and the word through
 * the item's onWordClicked callback. Plain taps and long presses outside words are ignored.
 */
package com.solvilix.listen.question.renderer

import com.talvobex.speaking.base.ext.BindRenderer
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.lib.texas.renderer.RenderElement
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler
import com.solvilix.lib.texas.renderer.selection.Selection
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView
import com.solvilix.listen.databinding.ItemQuestionBinding
import com.solvilix.listen.question.speak.ErrorHighlightParagraph
import app.list.BindViewHolder
import app.list.RenderItem
import span.WordSpan

class ExamQuestionRenderer(binding: ItemQuestionBinding) :
    BindViewHolder<ItemQuestionBinding, ExamQuestionRenderer.ExamQuestionData>(binding) {

    /**
     * This stays null until the first onBind, so word taps that arrive before then are dropped.
     */
    private var currentData: ExamQuestionData? = null

    init {
        binding.pvQuestion.setSpanTouchEventHandler(SpanTouchHandler())
        binding.pvQuestion.setOnClickedListener(object : ParagraphView.OnClickedListener {
            override fun onSpanClicked(
                paragraphView: ParagraphView,
                event: RenderElement,
                span: Any?
            ) {
                // A short tap on a word is routed to the long-press path, so both gestures report
                // the word the same way.
                onSpanLongClicked(paragraphView, event, span)
            }

            override fun onClicked(
                paragraphView: ParagraphView,
                event: RenderElement
            ) {
                // 不处理
            }

            override fun onSpanLongClicked(
                paragraphView: ParagraphView,
                event: RenderElement,
                span: Any?
            ) {
                if (span != null && currentData != null) {

                    currentData!!.onWordClicked.invoke(paragraphView.selection, (span as WordSpan).word)
                }
            }

            override fun onLongClicked(
                paragraphView: ParagraphView,
                event: RenderElement
            ) {
                // 不处理
            }
        })
    }

    override fun onBind(data: ExamQuestionData) {
        currentData = data
        binding.pvQuestion.setSource(data.source)
        // Renderer options are rebuilt on every bind and set after the source, which applies the
        // bold typeface to this item's paragraph.
        val paragraphRenderer = binding.pvQuestion.createRendererOption()
        val boldTypeface = FontUtils.getTypeface(
            itemContext,
            "Roboto-Bold.otf"
        )
        paragraphRenderer.setTypeface(boldTypeface)
        binding.pvQuestion.setRendererOption(paragraphRenderer)

        binding.tvQuestionTranslate.text = data.translate
    }

    /**
     * 自定义实现的手势处理器
     * 1. 需要实现 isTouchable 方法，告诉 paragraphView 哪些 span 可以接收手势事件
     * 2. 需要实现 isSamePressedSpan 方法，来确定 pressed 的对象到底是不是 move up 所在的 span
     */
    private class SpanTouchHandler : SpanTouchEventHandler {
        override fun isSpanTouchable(span: Any?): Boolean {
            val wordSpan = span as WordSpan?
            return wordSpan != null && wordSpan.clickable
        }

        override fun isSpanSelected(span: Any?, other: Any?): Boolean {
            // Spans are matched by equals, so a press and a release count as the same span only
            // when the two span objects compare equal.
            return span == other
        }

        override fun isSameSpan(span: Any?, other: Any?): Boolean {
            return span == other
        }
    }


    @BindRenderer(ExamQuestionRenderer::class)
    data class ExamQuestionData(
        val source: ErrorHighlightParagraph,
        val translate: String,
        val onWordClicked: (Selection?, String) -> Unit
    ) : RenderItem()
}
