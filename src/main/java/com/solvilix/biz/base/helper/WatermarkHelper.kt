/*
 * Returns a Drawable that repeats the given text over its bounds at a -30 degree angle, drawn with
 * a Paint built from the TextStyle.
 */
package com.solvilix.biz.base.helper

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable

/**
 * 水印: 把文字斜着铺满整个区域
 */
object WatermarkHelper {

    fun createWatermark(context: Context, text: String, style: TextStyle): Drawable = WatermarkDrawable(text, style)

    private class WatermarkDrawable(private val text: String, style: TextStyle) : Drawable() {

        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = style.textSize
            color = style.textColor
            // textAlpha is a 0..1 fraction scaled to 0..255 and clamped, e.g. 0.3 gives 76.
            alpha = (style.textAlpha * 255).toInt().coerceIn(0, 255)
            typeface = if (style.isBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        }

        override fun draw(canvas: Canvas) {
            val width = bounds.width().toFloat()
            val height = bounds.height().toFloat()
            // The horizontal step is the text width plus two text sizes, and rows are four text
            // sizes apart. E.g. 100px-wide text at size 20 steps 140px across and 80px down.
            val step = paint.measureText(text) + paint.textSize * 2
            canvas.save()
            canvas.rotate(-30f, width / 2, height / 2)
            // The grid runs from minus one to two times the width and height, so the rotated text
            // still covers the corners of the bounds.
            var y = -height
            while (y < height * 2) {
                var x = -width
                while (x < width * 2) {
                    canvas.drawText(text, x, y, paint)
                    x += step
                }
                y += paint.textSize * 4
            }
            canvas.restore()
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
