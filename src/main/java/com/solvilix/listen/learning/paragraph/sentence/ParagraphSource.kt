/*
 * Builds a Paragraph once per instance, with one span per raw word of the sentence, and tags each
 * span with a WordsTag holding its position in rawWords. All spans share one text style and one
 * foreground renderer. Both look up that position in the ParagraphRenderState when they paint, so
 * the current word and wrongly spoken words get their own text colors, and the current word gets
 * its own rounded background. Changing fields on the state object changes the colors chosen at the
 * next paint without building a new paragraph.
 */
package com.solvilix.listen.learning.paragraph.sentence

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import geometry.HorizontalBounds
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.lib.texas.renderer.RendererContext
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView
import com.solvilix.lib.texas.text.Paragraph
import com.solvilix.listen.learning.paragraph.api.ParagraphApi
import com.solvilix.listen.learning.paragraph.renderer.ParagraphRenderState
import app.segment.TextStyle
import layout.MixState

class ParagraphSource(
    private val sentence: ParagraphApi.Sentence,
    private val paragraphRenderOption: ParagraphRenderState
) :
    ParagraphView.ParagraphSource() {

    //当前选中颜色 28BEA0
    private val currentColor: Int = Color.parseColor("#28BEA0")

    //选词错误颜色 FF6056
    private val wrongColor: Int = Color.parseColor("#FF6056")

    //单词粒度的背景色
    private val highLightForeTextColor: Int by lazy {
        // Night mode is checked once, on first access, so a later mode switch does not change this
        // instance's colors; the other lazy colors behave the same way.
        if (DayNightModeUtils.shouldUseNightMode()) {
            Color.parseColor("#224740")
        } else {
            Color.parseColor("#D4F2EC")
        }
    }

    //句子正常颜色 333333 (白天)
    private val normalTextColor: Int by lazy {
        if (DayNightModeUtils.shouldUseNightMode()) {
            Color.parseColor("#FFFFFF")
        } else {
            Color.parseColor("#333333")
        }
    }

    //句子粒度的背景色 F2F3F5
    private val normalForeColor: Int by lazy {
        if (DayNightModeUtils.shouldUseNightMode()) {
            Color.parseColor("#2D2D2D")
        } else {
            Color.parseColor("#F2F3F5")
        }
    }


    private var paragraph: Paragraph? = null

    override fun buildParagraph(mixState: MixState?): Paragraph {
        // The first build is cached and returned on every later call, even when a different
        // mixState is passed.
        if (paragraph != null) return paragraph!!
        val builder = Paragraph.Builder.create(mixState)
        val style: TextStyle = object : TextStyle() {
            override fun apply(textPaint: TextPaint, tag: Any?) {
                // Spans without a WordsTag keep the paint's color. When a word is both current and
                // in the wrong list, the current color wins.
                if (tag is WordsTag) {
                    if (tag.index == paragraphRenderOption.highLightIndex) {
                        textPaint.color = currentColor
                        return
                    }
                    if (paragraphRenderOption.speakWrongIndexList?.contains(tag.index) == true) {
                        textPaint.color = wrongColor
                        return
                    }
                    textPaint.color = normalTextColor
                }
            }
        }

        val render: SentenceRenderer = object : SentenceRenderer() {
            override fun drawLayer(
                canvas: Canvas,
                paint: Paint,
                inner: HorizontalBounds,
                outer: HorizontalBounds,
                drawContext: RendererContext
            ) {
                // Every span built here carries a WordsTag, so this cast holds for this
                // paragraph's spans.
                val tag = drawContext.mainTag as WordsTag
                if (tag.index == paragraphRenderOption.highLightIndex) {
                    paint.color = highLightForeTextColor
                } else {
                    paint.color = normalForeColor
                }
                val distance = 6f
                // The rectangle runs from outer top to outer bottom and sits halfway between the
                // outer and inner edges horizontally: outer.left 0 and inner.left 10 give a left
                // edge of 5. Corner radii are 6 px.
                canvas.drawRoundRect(
                    (outer.left + inner.left) / 2,
                    outer.top, (outer.right + inner.right) / 2, outer.bottom,
                    distance, distance, paint
                )
            }

            // Backgrounds are drawn only while showForeground is set, and the check happens
            // against the live state.
            override fun canRender(): Boolean {
                return paragraphRenderOption.showForeground
            }

            override fun isSameKey(currentTag: Any, nextTag: Any): Boolean {
                return currentTag == nextTag
            }
        }
        // This forEachIndexed index is the value that highLightIndex and speakWrongIndexList refer
        // to.
        sentence.rawWords.forEachIndexed { index, word ->
            builder.beginSpan()
                .text(word.text)
                .tag(WordsTag(word, index))
                .textStyle(style)
                .foreground(render)
                .end()
        }
        paragraph = builder.build()
        return paragraph!!
    }


    /**
     * Two tags are equal only when both word and index match, so the same Word at two positions
     * gives two different tags.
     */
    class WordsTag(val word: ParagraphApi.Word, val index: Int) {
        override fun toString(): String {
            return "WordsTag(word=${word.text}, index=$index)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is WordsTag) return false
            if (word != other.word) return false
            if (index != other.index) return false
            return true
        }

        override fun hashCode(): Int {
            var result = word.hashCode()
            result = 31 * result + index
            return result
        }
    }

}
