/*
 * Covers each whitespace-separated word of the text with a nine-patch mask, drawn into an
 * off-screen bitmap, and lets the user wipe the mask away by dragging. setContent splits the text
 * into words with character offsets. After the next layout, each word's rectangle is computed.
 * onDraw paints the mask over those rectangles, erases along the touch path with a DST_OUT stroke,
 * and draws the bitmap over the text. onMeasure creates the bitmap the mask canvas draws into. A
 * tap inside a word that is more than 70% erased reports the word to the listener and highlights
 * it with a rounded green span.
 */
package com.solvilix.listen.learning.extensive.practice.widget

import app.analytics.ListenEventTracker
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.NinePatch
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ReplacementSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.solvilix.listen.R
import kotlin.math.abs
import kotlin.math.ceil

/**
 * @description 刮刮乐效果
 */
class ScratchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * One word of the text, with the offsets of its first and last character; bounds stays null
     * until the layout listener in splitWords fills it in view coordinates.
     */
    private class Word(val word: String, val startIndex: Int, val endIndex: Int) {
        var bounds: RectF? = null
    }

    /**
     * When false while scratching is enabled, onTouchEvent hands every event to the superclass, so
     * nothing is erased or tapped.
     */
    private var erasable = true
    private var scratchEnabled = true
    /**
     * A move must pass this distance in pixels to be drawn, and a release farther than this from
     * the down point is not a tap.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    private val erasePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Has no bitmap until onMeasure attaches scratchBitmap to it.
     */
    private val maskCanvas = Canvas()
    private val maskBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.bg_extensive_practice_text_mask)
    private val deepMaskBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.bg_extensive_practice_text_mask_deep)
    private val scratchPath = Path()
    /**
     * Drawn over every word rectangle; setErasable swaps it between the two mask bitmaps, and
     * resetState sets it back to the lighter one.
     */
    private var overlay: NinePatch
    private val words = mutableListOf<Word>()
    private var downX = 0f
    private var lastX = 0f
    private var downY = 0f
    private var lastY = 0f
    private var upX = 0f
    private var upY = 0f
    /**
     * View-sized ARGB bitmap that holds the masks with the erased strokes cut out of them.
     */
    private var scratchBitmap: Bitmap? = null
    private var itemClickListener: OnItemClickListener? = null
    /**
     * Set once a move passes touchSlop and cleared only on the next down; it decides whether the
     * release is logged as a scratch.
     */
    private var moved = false
    private val highlightSpan = HighlightSpan(resources.getColor(R.color.color_2ba_green_186_green))
    private var spannableText = SpannableStringBuilder("")

    init {
        erasePaint.color = ContextCompat.getColor(context, android.R.color.white)
        erasePaint.style = Paint.Style.STROKE
        // DST_OUT removes the destination wherever the stroke lands, so erased pixels become fully
        // transparent, which is the value 0 that isAreaErased counts.
        erasePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        erasePaint.strokeWidth = resources.getDimension(R.dimen.width12)
        erasePaint.strokeJoin = Paint.Join.ROUND
        erasePaint.strokeCap = Paint.Cap.ROUND

        overlay = NinePatch(maskBitmap, maskBitmap.ninePatchChunk, null)
    }

    // 判断指定区域是否被刮净，即绘制完透明色覆盖
    private fun isAreaErased(rect: RectF): Boolean {
        // With scratching disabled every word counts as uncovered.
        if (!scratchEnabled) return true

        scratchBitmap?.run {
            var transparentPixelCount = 0
            val width = rect.width().toInt()
            val height = rect.height().toInt()
            // The rectangle is truncated to whole pixels: a rect of 40.6 by 20.9 reads 40 by 20,
            // which is 800 pixels.
            val areaPixels = IntArray(width * height)
            getPixels(
                areaPixels,
                0,
                rect.width().toInt(),
                rect.left.toInt(),
                rect.top.toInt(),
                rect.width().toInt(),
                rect.height().toInt()
            )
            areaPixels.forEach {
                if (it == 0) {
                    transparentPixelCount++
                }
            }
            // The integer percent must be above 70: of 800 pixels, 561 transparent gives 70 and
            // fails, while 568 gives 71 and passes.
            if (transparentPixelCount * 100 / areaPixels.size > 70) {
                return true
            }
            return false
        }

        // Before the first measure there is no bitmap, and the word counts as uncovered.
        return true
    }

    private fun drawScratchPath() {
        // The whole path is drawn each time, so every stroke since the last path reset is erased
        // again over the freshly drawn masks.
        maskCanvas.drawPath(scratchPath, erasePaint)
    }

    private fun checkWordTap(x: Float, y: Float) {
        // Only the first word whose bounds contain the point is reported, and words without bounds
        // never match.
        words.forEach {
            if (it.bounds?.contains(x, y) == true && isAreaErased(it.bounds!!)) {
                itemClickListener?.onItemClick(it.word)
                applyHighlight(it)
                return
            }
        }
    }

    // 按空格分割单词，记录单词的首个字母下标和末尾字母下标
    private fun splitWords(sequence: CharSequence) {
        // The text is split on every single whitespace character, so offsets follow the text as
        // shown. Runs of whitespace give empty entries, which are skipped.
        val split = sequence.toString().split(Regex("\\s"))
        var index = 0
        split.forEach {
            // For "ab  cd", "ab" gets 0..1 and index becomes 3; the empty entry sets end to 2 and
            // index to 4; "cd" gets 4..5, matching its place in the text.
            val end = index + it.length - 1
            // Words are appended; setContent clears the list in resetState before calling this.
            if (it.isNotEmpty()) words.add(Word(it, index, end))
            index = end + 2   // 为空格考虑
        }

        // 获取单词bounds
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so bounds come from the first
                // layout after setContent.
                viewTreeObserver.removeGlobalOnLayoutListener(this)
                var lineNumber: Int
                val lineBounds = Rect()
                words.forEach { word ->
                    val wordRect = RectF()
                    lineNumber = layout.getLineForOffset(word.startIndex)
                    layout.getLineBounds(lineNumber, lineBounds)
                    // When the line is taller than the text size plus the extra spacing, that
                    // spacing is taken off the bottom; otherwise the full line bottom is kept.
                    if (lineBounds.height().toFloat() > textSize + lineSpacingExtra) {
                        wordRect.bottom = lineBounds.bottom - lineSpacingExtra
                    } else {
                        wordRect.bottom = lineBounds.bottom.toFloat()
                    }
                    wordRect.top = lineBounds.top.toFloat()
                    wordRect.left = layout.getPrimaryHorizontal(word.startIndex)
                    // The right edge is the position just after the last character, rounded up to
                    // a whole pixel.
                    wordRect.right =
                        ceil(layout.getSecondaryHorizontal(word.endIndex + 1))// +1 包含最后一个字母
                    word.bounds = wordRect
                    // Layout coordinates start inside the padding, so the padding is added; the
                    // rect is already stored in word.bounds, so the offset still applies to it.
                    wordRect.offset(paddingLeft.toFloat(), paddingTop.toFloat())
                }
            }
        })
    }

    private fun resetState() {
        // Clearing the bitmap, the word list and the path together leaves nothing from the
        // previous text.
        maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR)
        words.clear()
        scratchPath.reset()
        overlay = NinePatch(maskBitmap, maskBitmap.ninePatchChunk, null)
    }

    // 词型字母加绿色底框
    private fun applyHighlight(word: Word?) {
        // A single shared span is used, so at most one word is highlighted at a time.
        spannableText.removeSpan(highlightSpan)
        if (word == null) {
            text = spannableText
            return
        }
        spannableText.setSpan(
            highlightSpan,
            word.startIndex,
            word.endIndex + 1,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        setText(spannableText, TextView.BufferType.SPANNABLE)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over a stroke; the hold is released on up
                // or cancel.
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        super.dispatchTouchEvent(event)
        // The event is always reported as consumed, whatever the superclass returned.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!scratchEnabled) return

        // Masks are painted over every word on each draw and the path is erased again afterwards,
        // so erasures last only as long as scratchPath keeps them.
        words.forEach {
            it.bounds?.let { bounds ->
                overlay.draw(maskCanvas, bounds)
            }
        }
        drawScratchPath()
        scratchBitmap?.let { canvas.drawBitmap(it, 0f, 0f, bitmapPaint) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Each measure frees the old bitmap and creates a blank one of the new size; the next
        // onDraw rebuilds its content from the words and the path.
        scratchBitmap?.run {
            if (!isRecycled) {
                recycle()
            }
        }
        scratchBitmap = null
        maskCanvas.setBitmap(null)
        // A zero size leaves no bitmap, so nothing is drawn over the text.
        if (measuredWidth > 0 && measuredHeight > 0) {
            scratchBitmap = Bitmap.createBitmap(
                measuredWidth,
                measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            maskCanvas.setBitmap(scratchBitmap)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // With scratching disabled, touches still reach the code below, so taps report words
        // without any erasing.
        if (event == null || (scratchEnabled && !erasable)) {
            return super.onTouchEvent(event)
        }

        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                moved = false
                downX = x
                downY = y
                lastX = x
                lastY = y
                // Each down starts a new subpath in the same path, so earlier strokes stay erased.
                scratchPath.moveTo(x, y)
            }
            MotionEvent.ACTION_MOVE -> {
                // Small moves below touchSlop are not added to the path, and lastX and lastY stay
                // until the finger has moved far enough.
                if (abs(x - lastX) > touchSlop || abs(y - lastY) > touchSlop) {
                    // The control point equals the previous end point, so each segment is a
                    // straight line to the new point.
                    scratchPath.quadTo(lastX, lastY, x, y)
                    moved = true
                    lastX = x
                    lastY = y
                }
            }
            MotionEvent.ACTION_UP -> {
                upX = x; upY = y
                // 如果滑动位置超出可点击区域则不触发点击事件
                if (abs(downX - x) > touchSlop || abs(downY - upY) > touchSlop) {
                } else {
                    checkWordTap(downX, downY)
                }
                // 如果进行了滑动操作，认为是用户主动进行的刮屏操作
                if (moved) {
                    // 日志埋点
                    ListenEventTracker.getInstance().logListenTrainingClick(EXTENSIVE_CLICK_ELEMENT_GUA)
                }
            }
        }


        // The view is redrawn after every event so that new segments are erased at once.
        invalidate()
        return true
    }

    // region framework interface
    fun setContent(text: CharSequence) {
        // A SpannableStringBuilder is kept as it is, so later highlight spans are set on the
        // caller's object; any other text is wrapped in a new builder.
        spannableText = if (text is SpannableStringBuilder) {
            text
        } else {
            SpannableStringBuilder(text)
        }
        resetState()
        splitWords(text)
        setText(spannableText)
        // Scratching is turned back on even after disableScratch.
        scratchEnabled = true
    }

    /**
     * 设置是否可擦除
     */
    fun setErasable(erasable: Boolean) {
        this.erasable = erasable
        // The deep mask is used while erasable, and the lighter one otherwise.
        overlay = if (erasable) {
            NinePatch(deepMaskBitmap, deepMaskBitmap.ninePatchChunk, null)
        } else {
            NinePatch(maskBitmap, maskBitmap.ninePatchChunk, null)
        }
        invalidate()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.itemClickListener = listener
    }

    fun clearHighlight() {
        applyHighlight(null)
    }

    fun disableScratch() {
        // Masks are no longer drawn, and every word becomes tappable; the path is kept.
        scratchEnabled = false
        invalidate()
    }

    fun enableScratch() {
        scratchEnabled = true
        // Clearing the path brings back the full mask on every word at the next draw.
        scratchPath.reset()
        invalidate()
    }
    // endregion

    // region listener
    interface OnItemClickListener {
        fun onItemClick(wordText: String)
    }
    // endregion

    companion object {
        private const val EXTENSIVE_CLICK_ELEMENT_GUA = "\u522e\u5f00"
    }

    /**
     * Draws the spanned text in white over a rounded rectangle of bgColor that reaches padding
     * pixels past the text on each side.
     */
    class HighlightSpan(private val bgColor: Int) : ReplacementSpan() {
        companion object {
            private const val padding = 2f
            private const val radius = 5f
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
            paint.let {
                val bgPaint = Paint().apply {
                    color = bgColor
                }
                val textWidth = it.measureText(text, start, end).toInt()
                val left = x - padding
                val right = x + padding + textWidth
                // The box runs from ascent to descent around the baseline, with 2 pixels added
                // above and below.
                val top = (y + it.ascent() - padding).toInt()
                val bottom = (y + it.descent() + padding).toInt()
                val rectF = RectF(left, top.toFloat(), right, bottom.toFloat())
                canvas.drawRoundRect(rectF, radius, radius, bgPaint)
                val spanText = text.subSequence(start, end).toString()
                it.color = Color.WHITE
                canvas.drawText(spanText, x, y.toFloat(), it)
            }
        }

        override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
        ): Int {
            // Only the text width is reported, without the padding, and fm is left untouched, so
            // the line height does not change.
            return paint.measureText(text, start, end).toInt()
        }
    }
}
