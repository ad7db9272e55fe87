/*
 * Draws a right-aligned "current /max" counter and animates changes to the current number. The max
 * label sits flush with the right edge, and the current number is drawn just to its left, so the
 * measured widths decide where each piece goes. animState picks how onDraw paints the number.
 * animFraction, driven by a 300 ms ValueAnimator, runs either a roll-up from the previous number
 * or a short scale pulse. Both listeners return to ANIM_NORMAL with fraction 1 when the animation
 * ends or is cancelled.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.withSave
import com.solvilix.listen.R

class SpeakProgressText : View {

  companion object {
    private const val ANIM_NORMAL = 0
    private const val ANIM_TRANSITION = 1
    private const val ANIM_SHOW_BOLD = 2
  }

  /**
   * Property initializers, including paint, run before this body, so paint is ready here. In the
   * layout editor the view is frozen halfway through a 97 to 98 roll-up for preview.
   */
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    val r = context.resources
    paint.color = r.getColor(R.color.color_999999)
    paint.textSize = r.getDimension(R.dimen.textsize11)

    // Line height from ascent to descent. Text is drawn with this as its baseline, and the view is
    // twice this tall so a number can sit one line lower during a transition.
    textHeight = (paint.fontMetrics.descent - paint.fontMetrics.ascent).toInt()

    maxTextWidth = paint.measureText(maxText)
    currentTextWidth = paint.measureText(currentText)
    prevTextWidth = paint.measureText(prevText)

    if (isInEditMode) {
      animFraction = 0.5f
      animState = ANIM_TRANSITION
    }
  }

  private var progress: Int = 0

  private var max: Int = 100

  /**
   * Animation progress from 0 to 1. It rests at 1, so drawTransition shows only the current number
   * whenever it is reached outside an animation.
   */
  private var animFraction = 1f

  private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG)

  private var maxText = " /100"
  private var currentText = "98"
  private var prevText = "97"

  private val textHeight: Int

  private var maxTextWidth = 0f
  private var currentTextWidth = 0f
  private var prevTextWidth = 0f

  private var animState = ANIM_NORMAL

  private fun drawBoldCurrent(canvas: Canvas) {
    paint.isFakeBoldText = true
    canvas.translate(-currentTextWidth, 0f)
    // The pulse scale is 1 + 0.4·f·(1−f): 1 at both ends and 1.1 at f = 0.5. Scaling is around the
    // number's top-left corner, so it grows right and down.
    val s = -animFraction * (animFraction - 1) * 0.4f + 1
    canvas.scale(s, s)
    canvas.drawText(currentText, 0f, textHeight.toFloat(), paint)
    paint.isFakeBoldText = false
  }

  private fun drawCurrent(canvas: Canvas) {
    canvas.translate(-currentTextWidth, 0f)
    canvas.drawText(currentText, 0f, textHeight.toFloat(), paint)
  }

  private fun drawTransition(canvas: Canvas) {
    if (animFraction == 1f) {
      drawCurrent(canvas)
    } else {
      // The previous number rises from its normal line by up to one textHeight as the fraction
      // grows.
      canvas.translate(-prevTextWidth, (-textHeight) * animFraction)
      canvas.drawText(prevText, 0f, textHeight.toFloat(), paint)
      // The net vertical offset is textHeight·(1−f), so the new number starts one line below and
      // reaches the normal line at f = 1. The horizontal step re-aligns it against the max label
      // by its own width.
      canvas.translate(prevTextWidth - currentTextWidth, textHeight.toFloat())
      canvas.drawText(currentText, 0f, textHeight.toFloat(), paint)
    }
  }

  /**
   * The animator is returned without being started, so the caller must start it;
   * animateTransition, by contrast, starts its own.
   */
  fun animateBold(progress: Int): Animator {
    updateText(progress)
    return ValueAnimator.ofFloat(0f, 1f).apply {
      addUpdateListener { animator ->
        animFraction = animator.animatedValue as Float
        invalidate()
      }
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animator: Animator) {
          animState = ANIM_SHOW_BOLD
        }

        override fun onAnimationEnd(animation: Animator) {
          animState = ANIM_NORMAL
          animFraction = 1f
          invalidate()
        }

        override fun onAnimationCancel(animation: Animator) {
          onAnimationEnd(animation)
        }
      })
      duration = 300
    }
  }

  fun animateTransition(progress: Int) {
    updateText(progress)
    ValueAnimator.ofFloat(0f, 1f).apply {
      addUpdateListener { animator ->
        animFraction = animator.animatedValue as Float
        invalidate()
      }
      addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
          animState = ANIM_TRANSITION
        }

        override fun onAnimationEnd(animation: Animator) {
          animState = ANIM_NORMAL
          animFraction = 1f
          invalidate()
        }

        override fun onAnimationCancel(animation: Animator) {
          onAnimationEnd(animation)
        }
      })
      duration = 300
    }.start()
  }


  private fun updateText(progress: Int) {
    this.progress = progress
    // The outgoing number and its width are kept so drawTransition can slide it away. Only the new
    // text is measured, and no layout is requested.
    prevText = currentText
    prevTextWidth = currentTextWidth
    currentText = progress.toString()
    currentTextWidth = paint.measureText(currentText)
  }

  /**
   * Sets both values with no animation and leaves prevText as it was. requestLayout is needed
   * because the measured width depends on max.
   */
  fun setProgressAndMax(progress: Int, max: Int) {
    this.progress = progress
    this.max = max
    maxText = " /$max"
    maxTextWidth = paint.measureText(maxText)
    currentText = progress.toString()
    currentTextWidth = paint.measureText(currentText)
    requestLayout()
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    canvas.withSave {
      canvas.translate(canvas.width - maxTextWidth, 0f)
      canvas.drawText(maxText, 0f, textHeight.toFloat(), paint)
      when (animState) {
        ANIM_SHOW_BOLD -> drawBoldCurrent(canvas)
        ANIM_TRANSITION -> drawTransition(canvas)
        ANIM_NORMAL -> drawCurrent(canvas)
      }
    }
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

    // The width assumes the current number is never wider than max; for example, max 100 measures
    // "100 /100". The parent's specs are ignored, and both dimensions are forced to be exact.
    val text = "$max /$max"
    val measuredWidth = paint.measureText(text).toInt()

    val wSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY)
    val hSpec = View.MeasureSpec.makeMeasureSpec(textHeight * 2, View.MeasureSpec.EXACTLY)
    super.onMeasure(wSpec, hSpec)
  }
}
