/*
 * Replacement span that draws its text in one color, optionally over a bar covering the lower half
 * of the ascent-to-descent band. getSize returns the measured width and leaves the font metrics
 * alone, so line height follows the paint.
 */
package text.layout

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.style.ReplacementSpan

class HighlightSpan(private val textColor: Int, private val backgroundColor: Int? = null) : ReplacementSpan() {
    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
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
        if (backgroundColor != null) {
            val rectTop = y + paint.ascent().toInt()
            val rectBottom = y + paint.descent().toInt()
            // The bar runs from halfway between ascent and descent down to the descent. For
            // example, baseline 100 with ascent -20 and descent 6 gives top 80, bottom 106, and a
            // bar from 93 to 106.
            val bound = RectF(
                x, rectTop + ((rectBottom - rectTop) / 2).toFloat(),
                x + paint.measureText(text, start, end),
                (rectBottom).toFloat()
            )
            paint.color = backgroundColor
            canvas.drawRect(bound, paint)
        }
        paint.color = textColor
        // FILL_AND_STROKE at width 1 thickens the glyphs slightly. The color and style changes
        // stay on the passed paint object after drawing.
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.strokeWidth = 1f
        canvas.drawText(
            text,
            start,
            end,
            x, y.toFloat(), paint
        )
    }
}
