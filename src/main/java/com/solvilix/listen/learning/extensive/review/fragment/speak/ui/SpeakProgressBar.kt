/*
 * Draws a segmented bar with one slot per sentence. Slots are filled up to a fractional value,
 * shown, that animates toward progress. setProgressAndCount jumps straight to a value.
 * animateProgress and animateToCurrent build 300 ms animators that run from the drawn value to
 * progress. Slot positions depend on the laid-out width, so before layout every slot, and every
 * reported position, is 0.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.solvilix.listen.R

/**
 * 跟读进度条: 每个句子一格, 已读的格子填满; 进度变化时填充以动画推进.
 */
class SpeakProgressBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

  /**
   * The target value; shown may lag behind it while an animation runs.
   */
  var progress: Int = 0
    private set

  private var count: Int = 0

  // 已画出的进度, 动画时介于旧进度和新进度之间
  private var shown: Float = 0f

  /**
   * A 2 dp gap is cut from the right of each slot.
   */
  private val gap = resources.displayMetrics.density * 2
  private val rect = RectF()
  private val filledPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = ContextCompat.getColor(context, R.color.color_28bea0)
  }
  private val emptyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = ContextCompat.getColor(context, R.color.color_e0e0e0)
  }

  fun setProgressAndCount(progress: Int, count: Int) {
    this.progress = progress
    this.count = count
    shown = progress.toFloat()
    invalidate()
  }

  /**
   * 把填充推进到 progress; start 为 false 时由调用方启动返回的动画.
   * onProgress 在动画结束时收到填充末端的 x.
   */
  fun animateProgress(progress: Int, start: Boolean = true, onProgress: ((Float) -> Unit)? = null): Animator {
    this.progress = progress
    val animator = fillAnimator()
    if (onProgress != null) {
      animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
          // Reports the right edge of the last slot to be filled. For example, width 300, count 10
          // and progress 4 give 30 * 4 = 120.
          onProgress(slotWidth() * progress)
        }
      })
    }
    if (start) {
      animator.start()
    }
    return animator
  }

  /**
   * Builds the animator without starting it, and without the end callback.
   */
  fun animateToCurrent(): Animator = fillAnimator()

  /**
   * 第 index 格 (从 1 起) 的中心在本视图中的位置, 写入 loc[0], loc[1]
   */
  fun getStripLocation(index: Int, loc: IntArray): IntArray {
    // Slot center from a 1-based index. For example, width 300, count 10 and index 3 give 30 * 2.5
    // = 75.
    loc[0] = (slotWidth() * (index - 0.5f)).toInt()
    loc[1] = height / 2
    return loc
  }

  private fun fillAnimator(): ValueAnimator {
    // Starts from the drawn value, so a new animation continues from what is currently on screen
    // rather than from the old progress.
    return ValueAnimator.ofFloat(shown, progress.toFloat()).apply {
      addUpdateListener {
        shown = it.animatedValue as Float
        invalidate()
      }
      duration = 300
    }
  }

  /**
   * A count of 0 yields 0 instead of dividing by zero.
   */
  private fun slotWidth(): Float = if (count > 0) width.toFloat() / count else 0f

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    val slot = slotWidth()
    for (i in 0 until count) {
      val left = slot * i
      rect.set(left, 0f, left + slot - gap, height.toFloat())
      canvas.drawRect(rect, emptyPaint)
      // For example, shown = 2.4 fills slots 0 and 1 fully, slot 2 to 40 percent, and leaves the
      // rest empty.
      val fill = (shown - i).coerceIn(0f, 1f)
      if (fill > 0f) {
        rect.right = left + (slot - gap) * fill
        canvas.drawRect(rect, filledPaint)
      }
    }
  }
}
