/*
 * Highlights a phrase or a single word in the text when the user long-presses it. Every touch goes
 * to a GestureDetector. A long press maps the point to a character offset and searches the
 * phrase-tag map for a segment holding it, falling back to the word list. The chosen segments are
 * then drawn with a rounded green background and white text by rebuilding a spannable from
 * originalText. selectedPhrase and selectedWord remember the current choice, so repeating it does
 * nothing.
 */
package com.solvilix.listen.misc.cview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.solvilix.listen.R
import com.solvilix.listen.learning.grammy.model.TextSegment

class ColorfulWordsSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LineForegroundTextView(context, attrs, defStyleAttr) {

    private var mPhraseTagMap: Map<String, List<TextSegment>> = emptyMap()
    private var mWords: List<TextSegment> = emptyList()

    private var selectedPhrase: String? = null
    private var selectedWord: TextSegment? = null

    private var originalText: CharSequence = ""

    fun getOnWordSelectedListener(): OnWordSelectedListener? = null

    fun setOnWordSelectedListener(listener: OnWordSelectedListener) {
    }

    /**
     * 用于处理用户动作的工具类
     *
     */
    private val mGestureDetector: GestureDetector by lazy {
        GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true here lets the view consume ACTION_DOWN, so it keeps receiving the
            // rest of the gesture and the detector can report a long press.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }

            override fun onLongPress(e: MotionEvent) {
                getPhraseAt(e.x, e.y)?.let {
                    val phraseText = it.first
                    val selectRange = it.second
                    // A hit segment with an empty translation, or no phrase hit at all, falls back
                    // to the single word at the same offset.
                    if (phraseText.isNotEmpty() && selectRange.isNotEmpty()) {
                        //是否选择了短语
                        selectPhrase(phraseText, selectRange)
                    } else {
                        //是否选择了某个词
                        getWordAt(getOffset(e.x, e.y))?.let { selectWord(it) }
                    }
                } ?: kotlin.run {
                    getWordAt(getOffset(e.x, e.y))?.let { selectWord(it) }
                }
            }

            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                getOnWordSelectedListener()?.let {
                }
                return false
            }
        })
    }

    /**
     * Turns view coordinates into a text offset by removing padding and adding scroll. For
     * example, a touch at x=50 with 10 px left padding and no scroll lands at layout x=40. Points
     * outside the layout, or no layout yet, give -1.
     */
    private fun getOffset(touchX: Float, touchY: Float): Int {
        layout?.let {
            val x = touchX - totalPaddingLeft + scrollX
            val y = touchY - totalPaddingTop + scrollY
            if (x < 0 || x > layout.width || y < 0 || y > layout.height) return -1
            val line = it.getLineForVertical(y.toInt())
            return it.getOffsetForHorizontal(line, x)
        }
        return -1
    }

    /**
     * Scans groups in map iteration order and returns on the first segment containing the offset,
     * paired with that segment's whole group and keyed by its translation.
     */
    private fun getPhraseAt(x: Float, y: Float): Pair<String, List<TextSegment>>? {
        val offset = getOffset(x, y)
        mPhraseTagMap.values.forEach { segments ->
            segments.forEach {
                if (it.contains(offset)) {
                    return Pair(it.translation, segments)
                }
            }
        }
        return null
    }

    private fun getWordAt(offset: Int): TextSegment? {
        return mWords.find { it.contains(offset) }
    }

    /**
     * 选择整个短语
     *
     * @param phrase
     * @param range
     */
    private fun selectPhrase(phrase: String, range: List<TextSegment>) {
        // A second long press on the same phrase keeps the current highlight instead of rebuilding
        // the spans.
        if (selectedPhrase == phrase) return

        selectedPhrase = phrase
        setSelectedEffect(range)
    }

    /**
     * 选择一个单词
     *
     * @param word
     */
    private fun selectWord(word: TextSegment?) {
        if (word != null && selectedWord != word) {
            selectedWord = word
            // Clearing the phrase lets a later long press select a phrase again even if it was the
            // last phrase chosen.
            selectedPhrase = null
            setSelectedEffect(listOf(word))
        }
    }

    /**
     * 设置被选择状态的高亮显示效果
     *
     * @param range
     */
    private fun setSelectedEffect(range: List<TextSegment>) {
        // Restoring the plain text first drops the spans of the previous selection, so the earlier
        // highlight does not remain.
        setText(originalText)

        if (originalText.isEmpty() || range.isEmpty()) return

        val spannable = SpannableString(originalText)
        range.forEach {
            val start = it.start
            val end = it.end
            // Segment start and end are used as span bounds directly, so they must lie within
            // originalText or setSpan throws.
            spannable.setSpan(BackgroundSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setText(spannable, TextView.BufferType.SPANNABLE)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return mGestureDetector.onTouchEvent(event)
    }

    interface OnWordSelectedListener

    /**
     * Paints the selected range itself: a rounded background box wider than the text by padding on
     * each side, then the text on top in white.
     */
    inner class BackgroundSpan : ReplacementSpan() {
        private val padding = 2f
        private val backgroundColor = ContextCompat.getColor(context, R.color.color_2ba_green_186_green)
        private var bgPaint: Paint = Paint()
        private val basePaint: Paint = Paint()
        override fun getSize(
            paint: Paint,
            text: CharSequence?,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // Reports only the text width and leaves the font metrics untouched, so the
            // highlighted text keeps its line height.
            return paint.measureText(text, start, end).toInt()
        }

        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            bgPaint.set(basePaint)
            bgPaint.color = backgroundColor
            // The box spans the baseline plus ascent and descent, padded by 2 and cut to whole
            // pixels. With y=100, ascent -30 and descent 8, it runs from 68 to 110 with corner
            // radius 5.
            canvas.drawRoundRect(
                x - padding,
                (y + paint.ascent() - padding).toInt().toFloat(),
                x + padding + paint.measureText(text, start, end),
                (y + paint.descent() + padding).toInt().toFloat(),
                5f,
                5f,
                bgPaint
            )
            // This recolors the paint object handed in by the caller rather than a local one.
            paint.setColor(Color.WHITE)
            canvas.drawText(text, start, end, x, y.toFloat(), paint)


        }

    }
}
