/*
 * Draws pill-shaped strips, each moving in a straight line from its own start point toward its end
 * point as one shared progress value, set through setAbs, grows. onDraw lays out each strip into a
 * single reused RectF via layoutStrip. It paints a stroke-coloured rectangle enlarged by
 * strokeWidth on every side, then the fill colour on top, which leaves a border. setPath and
 * clearStrips do not invalidate, so their effect appears on the next redraw.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.solvilix.listen.R

class StripPrefectView(context: Context, attrs: AttributeSet) : View(context, attrs) {

  /**
   * The start and end points give the strip's top-left corner. acc scales how fast progress turns
   * into travel, and fullSize selects stripHeightMax instead of stripHeight.
   */
  data class Strip(
      val startX: Float,
      val startY: Float,
      val endX: Float,
      val endY: Float,
      val fullSize: Boolean,
      val acc: Float
  )

  private var debugMode = false
  private val rect = RectF()
  private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

  private val stripWidth: Int
  private val stripHeight: Int
  private val stripHeightMax: Int
  private val pendingColor: Int
  private val strokeColor: Int
  private val strokeWidth: Int

  private var strips: List<Strip>? = null
  private var abs: Float = 0f

  init {
    paint.strokeWidth = 4f
    stripWidth = resources.getDimensionPixelSize(R.dimen.strip_width)
    stripHeight = resources.getDimensionPixelSize(R.dimen.strip_height)
    stripHeightMax = resources.getDimensionPixelSize(R.dimen.strip_height_max)
    pendingColor = resources.getColor(R.color.strip_color_pending_progress)
    strokeColor = resources.getColor(R.color.strip_color_pending_progress_stroke)
    strokeWidth = resources.getDimensionPixelSize(R.dimen.strip_stroke_width)

    // Editor preview at progress 0.5: the acc 8, 6 and 4 strips are already at their end, acc 2 is
    // halfway at (155, 405), and acc 1 has covered a quarter of the way.
    if (isInEditMode) {
      strips = listOf(
          Strip(300f, 800f, 10f, 10f, false, 8f),
          Strip(300f, 800f, 10f, 10f, false, 6f),
          Strip(300f, 800f, 10f, 10f, false, 4f),
          Strip(300f, 800f, 10f, 10f, false, 2f),
          Strip(300f, 800f, 10f, 10f, true, 1f)
      )
      abs = 0.5f
    }
  }

  private fun layoutStrip(strip: Strip, target: RectF, progress: Float) {
    val acc = strip.acc
    val sx = strip.startX
    val sy = strip.startY
    val ex = strip.endX
    val ey = strip.endY
    val dx = (sx - ex)
    val dy = (sy - ey)

    // Accelerated travel fraction, kept within [0, 1]
    val abs = if (progress == 0f) {
      0f
    } else {
      (acc * progress * progress).coerceIn(0f, 1f)
    }

    // Interpolates sx + (ex − sx)·abs. With acc 1 and progress 0.5 the strip has covered a quarter
    // of the way, while any acc of 4 or more reaches the end by progress 0.5.
    val left = sx - dx * abs
    val top = sy - dy * abs

    val h = if (strip.fullSize) stripHeightMax else stripHeight
    target.set(left, top, left + stripWidth, top + h)
  }

  fun clearStrips() {
    strips = null
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    strips?.forEach { strip ->
      layoutStrip(strip, rect, abs)
      paint.color = strokeColor
      val strokeWidth = strokeWidth
      // This is the border: the rectangle grown by strokeWidth on each side. The fill drawn next
      // covers all but that margin.
      canvas.drawRoundRect(rect.left - strokeWidth, rect.top - strokeWidth, rect.right + strokeWidth, rect.bottom + strokeWidth, 100f, 100f, paint)
      paint.color = pendingColor
      canvas.drawRoundRect(rect, 100f, 100f, paint)
    }
    if (debugMode) {
      paint.color = Color.RED
      strips?.forEach { strip ->
        canvas.drawCircle(strip.endX, strip.endY, 2f, paint)
      }
    }
  }

  /**
   * Sets the shared progress for all strips, and invalidate redraws them at their new positions.
   */
  fun setAbs(value: Float) {
    abs = value
    invalidate()
  }

  fun setPath(path: List<Strip>) {
    strips = path
  }
}
