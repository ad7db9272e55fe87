/*
 * Draws highlight backgrounds behind the text of a radio button. Shadow text is rebuilt so every
 * space-separated word ends with a space, and each word's character range is recorded. After the
 * next layout pass, the global layout callback turns those ranges into rectangles, one per word or
 * one per run of words on a line, and invalidates so onDraw paints them as nine-patch masks or
 * flat colour fills. Separately, when the foreground is enabled, onDrawForeground fills each text
 * line's bounds with a colour that depends on the selection state.
 */
package com.solvilix.listen.misc.cview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.solvilix.listen.R
import kotlin.jvm.JvmOverloads
import kotlin.math.ceil

open class LineForegroundTextView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatRadioButton(context, attrs, defStyleAttr), ViewTreeObserver.OnGlobalLayoutListener {
    enum class ShadowStyle {
        WORD_STYLE,
        LINE_STYLE
    }

    /**
     * Shared by the line-style fill in onDraw and the per-line fill in onDrawForeground; each sets
     * its own colour before drawing.
     */
    private val foregroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val lineBound: Rect = Rect()
    private val words: MutableList<WordSpan?> = mutableListOf()
    private val mMaskBitmap: Bitmap = BitmapFactory.decodeResource(
        resources,
        R.drawable.bg_extensive_practice_text_mask_deep
    )
    private var foregroundEnabled = false
    private val lineRect: Rect = Rect()
    private val shadowRect: Rect = Rect()
    private var mShadowStyle: ShadowStyle = ShadowStyle.WORD_STYLE
    /**
     * Filled only by onGlobalLayout and read by onDraw; every entry added is a copy of shadowRect,
     * so later edits to shadowRect do not change it.
     */
    private val shadowRects: MutableList<Rect?> = ArrayList()
    /**
     * Built from the mask bitmap's own nine-patch chunk, so in word style the mask stretches to
     * fit each word rectangle.
     */
    private var mNinePatch: NinePatch = NinePatch(mMaskBitmap, mMaskBitmap.getNinePatchChunk(), null)
    var mShowShadow: Boolean = false

    private fun buildWordText(originText: CharSequence): String {
        words.clear()
        val rst = StringBuilder()
        //  trim surrounding whitespace, then split into words on spaces
        val text = originText.toString().trim()
        val sentences = text.split(" ", ignoreCase = false)
        //  offset of the current word in the rebuilt text
        var currentIndex = 0
        for (sentence in sentences) {
            rst.append(sentence).append(" ")
            // Start and end are inclusive offsets into the rebuilt text: "hi there" becomes "hi
            // there " with hi at 0..1 and there at 3..7, and the next word would start at 9. Two
            // spaces in a row give an empty word whose end is one less than its start.
            words.add(WordSpan(sentence, currentIndex, currentIndex + sentence.length - 1))
            currentIndex += sentence.length + 1
        }
        // The layout of the new text is not known yet, so the rectangles are computed in
        // onGlobalLayout, which removes this listener after its first call.
        this.viewTreeObserver.addOnGlobalLayoutListener(this)
        return rst.toString()
    }

    fun setShadowText(text: CharSequence, shadow: Boolean) {
        this.mShowShadow = shadow
        if (shadow) {
            setText(buildWordText(text))
        } else {
            setText(text)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!mShowShadow) {
            return
        }
        // The rectangles were shaped by the style in effect at the last layout callback, so
        // changing the style alone does not reshape them.
        if (mShadowStyle == ShadowStyle.WORD_STYLE) {
            for (i in shadowRects) {
                mNinePatch.draw(canvas, i!!)
            }
        } else {
            foregroundPaint.setColor(ContextCompat.getColor(this.context, R.color.color_dcf8f0_384f48))
            for (i in shadowRects) {
                canvas.drawRect(i!!, foregroundPaint)
            }
        }
    }

    override fun onDrawForeground(canvas: Canvas) {
        super.onDrawForeground(canvas)
        if (!foregroundEnabled) return
        if (isSelected) {
            foregroundPaint.setColor(ContextCompat.getColor(this.context, R.color.color_f2fbf9))
        } else {
            foregroundPaint.setColor(ContextCompat.getColor(this.context, R.color.color_f7f7f7))
        }
        val layout = layout
        val extraSpacing = lineSpacingExtra
        val lineCount: Int = getLineCount()
        for (i in 0..<lineCount) {
            layout.getLineBounds(i, lineBound)
            // The last line stops at the end of its text. Earlier lines drop the extra line
            // spacing from their bottom and then extend it by 4 pixels.
            if (i == getLineCount() - 1) {
                lineBound.right = layout.getLineRight(i).toInt()
            } else {
                lineBound.bottom = (lineBound.bottom - extraSpacing).toInt() + 4
            }
            canvas.drawRect(lineBound, foregroundPaint)
        }
    }

    override fun onGlobalLayout() {
        this.viewTreeObserver.removeOnGlobalLayoutListener(this)
        shadowRects.clear()
        var lastLine = -1
        for (span in words) {
            // Stops at the first word lying past the current text. Rectangles already added are
            // kept, and the invalidate below is skipped.
            if (text.length <= span!!.end) return
            val line = layout.getLineForOffset(span.start)
            layout.getLineBounds(line, lineRect)
            // A line taller than the text size plus the extra spacing carries that spacing below
            // its glyphs, so the spacing is trimmed. Otherwise the full line bottom is used.
            if ((lineRect.bottom - lineRect.top) > textSize + lineSpacingExtra) {
                shadowRect.bottom =
                    ceil((lineRect.bottom - lineSpacingExtra).toDouble()).toInt()
            } else {
                shadowRect.bottom = ceil(lineRect.bottom.toDouble()).toInt()
            }
            shadowRect.top = lineRect.top
            shadowRect.left = layout.getPrimaryHorizontal(span.start).toInt()
            // end + 1 is the offset just past the word, where the appended space sits, so the
            // rectangle covers the whole word.
            shadowRect.right = ceil(
                layout.getSecondaryHorizontal(span.end + 1).toDouble()
            ).toInt()
            // In line style, a word on the same line as the previous one widens the last rectangle
            // instead of adding a new one, so each line's run of words becomes one bar.
            if (mShadowStyle == ShadowStyle.WORD_STYLE || shadowRects.isEmpty() || lastLine != line) {
                shadowRects.add(Rect(shadowRect))
            } else {
                shadowRects[shadowRects.size - 1]!!.right = shadowRect.right
            }
            lastLine = line
        }
        this.invalidate()
    }

    fun setForegroundEnable(enable: Boolean) {
        this.foregroundEnabled = enable
        this.invalidate()
    }

    /**
     * Only stores the style. It neither recomputes the rectangles nor invalidates the view.
     */
    fun setShadowStyle(style: ShadowStyle) {
        this.mShadowStyle = style
    }

    private inner class WordSpan(val word: String, val start: Int, val end: Int)
}
