/*
 * Supplies a paragraph of answer text whose words can be painted as errors. buildParagraph
 * tokenizes the content once into spans that are tagged with a WordSpan and share one TextStyle,
 * then keeps returning that cached paragraph. The style reads errorPhrases and highlightIndex each
 * time it is applied, so setErrorPhrases and setHighlightIndex change colors on later draws
 * without a rebuild. A null or negative index, or a missing phrase list, leaves the paint
 * untouched.
 */
package com.solvilix.listen.question.speak

import android.graphics.Color
import android.text.TextPaint
import androidx.collection.SparseArrayCompat
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine.ErrorPhrase
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView
import com.solvilix.lib.texas.text.Paragraph
import com.solvilix.lib.texas.text.tokenizer.Token
import app.segment.TextStyle
import span.WordSpan
import layout.MixState

class ErrorHighlightParagraph(private val content: String) : ParagraphView.ParagraphSource() {

    private var cachedParagraph: Paragraph? = null
    private var errorPhrases: SparseArrayCompat<ErrorPhrase>? = null
    private var highlightIndex: Int? = null

    fun setErrorPhrases(phrases: List<ErrorPhrase>?) {
        if (phrases == null) {
            errorPhrases = null
        } else {
            errorPhrases = SparseArrayCompat<ErrorPhrase>(phrases.size)
            // Phrases are keyed by their offset, so a later phrase with the same offset replaces
            // the earlier one. An empty list still gives a non-null map that matches no word.
            for (it in phrases) {
                errorPhrases!!.put(it.offset, it)
            }
        }
    }

    fun setHighlightIndex(index: Int?) {
        highlightIndex = index
    }

    override fun buildParagraph(mixState: MixState?): Paragraph {
        // Only the mixState passed on the first call is used; later calls return the cached
        // paragraph unchanged.
        if (cachedParagraph == null) {
            cachedParagraph = Paragraph.Builder.create(mixState).also { builder ->
                val colorTextStyle = object : TextStyle() {
                    override fun apply(textPaint: TextPaint, span: Any?) {
                        applyErrorColor(
                            highlightIndex,
                            errorPhrases,
                            textPaint,
                            span as WordSpan?
                        )
                    }
                }
                builder.tokenize(content, 0, content.length) { token ->
                    buildTokenSpan(colorTextStyle, token)
                }
            }.build()
        }

        return cachedParagraph!!
    }

    private fun applyErrorColor(
        highlightIndex: Int?,
        phrases: SparseArrayCompat<ErrorPhrase>?,
        textPaint: TextPaint,
        wordSpan: WordSpan?
    ) {
        if (highlightIndex == null || highlightIndex < 0 || phrases == null) {
            return
        }

        // Index 0 paints every span with the fixed color, whether or not that span has an error
        // phrase.
        if (highlightIndex == 0) {
            textPaint.color = 0xFFFF6056.toInt()
            return
        }

        if (wordSpan == null) {
            return
        }

        val phrase = phrases.get(wordSpan.start) ?: return
        // A word is colored only when the phrase starting at it reaches the word's end. For a word
        // spanning 4 to 9, a 5-character phrase gives 9 >= 9 and is painted, while a 3-character
        // phrase gives 7 < 9 and is not.
        if (wordSpan.start + phrase.content.length >= wordSpan.end) {
            if (DayNightModeUtils.shouldUseNightMode()) {
                textPaint.color = Color.parseColor("#DC5D5D")
            } else {
                textPaint.color = Color.parseColor("#FF6056")
            }
        }
    }

    private fun buildTokenSpan(
        colorTextStyle: TextStyle,
        token: Token
    ): Paragraph.Span {
        return Paragraph.Span.obtain(token.charSequence, token.start, token.end)
            .setTag(WordSpan.of(token.toString(), token.start, token.end))
            .setTextStyle(colorTextStyle)
    }

    override fun toString(): String {
        return content
    }
}
