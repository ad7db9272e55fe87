/*
 * Draws a horizontal strip of day slots for a learning streak and animates the step from one day
 * to the next. Layout is fixed by onMeasure, which counts how many slots fit the width; the
 * targetDay setter then picks one of two layouts. In the linear layout days run from slot 0, and
 * in the scrolled layout the current day is pinned mid-strip. Each NORMAL frame stores the active
 * circle's position in targetCoords, which the FORWARD and SPREAD frames read.
 * startForwardAnimation therefore works only after at least one NORMAL frame has been drawn. When
 * the forward animator ends, it vibrates and chains into the spread animator.
 */
package com.solvilix.listen.learning.paragraph.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator

import androidx.core.content.ContextCompat

import com.solvilix.listen.R

import util.DensityUtils

class LearnProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * NORMAL draws the static strip, FORWARD slides the active circle one slot right, and SPREAD
     * draws a growing ring around it; state is set only when an animator starts and is never set
     * back to NORMAL.
     */
    enum class LearnProgressState {
        NORMAL, FORWARD, SPREAD
    }

    private val primaryPaint: Paint = Paint().apply {
        color = Color.parseColor("#28BEA0")
        style = Paint.Style.FILL
    }

    private val gradientPaint: Paint = Paint().apply {
        color = Color.parseColor("#6FDBB0")
        style = Paint.Style.FILL
    }

    /**
     * These two colours feed a new LinearGradient built on every frame, because the gradient's end
     * x follows the active circle.
     */
    private val gradientStartColor = Color.parseColor("#B7EDD7")
    private val gradientEndColor = Color.parseColor("#6FDBB0")

    private val inactivePaint: Paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val textPaint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.color_333333_ffffff)
        textSize = context.resources.getDimensionPixelSize(R.dimen.textsize14).toFloat()
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * Used for labels drawn over filled shapes (active circle, star); textPaint is used for plain
     * upcoming-day labels.
     */
    private val whiteTextPaint = Paint().apply {
        color = Color.WHITE
        textSize = context.resources.getDimensionPixelSize(R.dimen.textsize14).toFloat()
        textAlign = Paint.Align.CENTER
        isFakeBoldText = true
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    /**
     * Same RGB as primaryPaint with a low alpha prefix, so the spreading ring reads as a
     * translucent halo around the solid circle.
     */
    private val ringPaint: Paint = Paint().apply {
        color = Color.parseColor("#3328BEA0")
        style = Paint.Style.FILL
    }

    /**
     * Decoded once at construction and reused by every drawStar call.
     */
    private var starBitmap: Bitmap = BitmapFactory.decodeResource(
        context.resources, R.drawable.bg_phragraph_study_finish_star
    )

    private val dotRadius = DensityUtils.dp2px(context, 3f)
    private val activeRadius = DensityUtils.dp2px(context, 20f)
    /**
     * Half of the content height set in onMeasure; halfHeight - activeRadius is the vertical inset
     * of the gradient band used by every draw path.
     */
    private val halfHeight = DensityUtils.dp2px(context, 27f)

    /**
     * Horizontal gap between slots; one slot step is dotSpacing + 2 * dotRadius everywhere in this
     * class.
     */
    private val dotSpacing = context.resources.getDimensionPixelSize(R.dimen.width28)

    var targetDay = 1
        set(value) {
            field = value
            // The strip scrolls once the current day passes the middle slot, so the current day is
            // then pinned at slot visibleCount/2 - 1 and later days fill the right half. This uses
            // visibleCount from the last measure and is recomputed on each measure.
            scrolled = (value > visibleCount / 2)
            invalidate()
        }

    private var scrolled: Boolean = false

    /**
     * Number of whole slots that fit the measured width; 0 until onMeasure runs.
     */
    private var visibleCount = 0

    private var spreadAnimator: ValueAnimator? = null
    private var forwardAnimator: ValueAnimator? = null

    /**
     * Animated 0..1, and may briefly exceed 1 because of the OvershootInterpolator.
     */
    private var forwardProgress = 0f
    private var spreadProgress = 0f
    private var state = LearnProgressState.NORMAL
    /**
     * Centre x, centre y and text baseline of the active circle, recorded by the NORMAL draw
     * paths; null until the first NORMAL frame.
     */
    private var targetCoords: Triple<Float, Float, Float>? = null

    /**
     * Used when targetDay > visibleCount / 2. Example: visibleCount 10, targetDay 8 draws dots in
     * slots 0..3, the active circle labelled 7 in slot 4, and labels 8..12 in slots 5..9.
     */
    private fun drawScrolledProgress(canvas: Canvas) {

        var currentX = paddingLeft + activeRadius.toFloat()
        val centerY = height / 2f
        // Band ends at the centre of slot visibleCount/2 - 1, where the active circle sits, so the
        // circle covers the band's right end.
        val progressEndX = currentX + (dotSpacing + 2 * dotRadius) * (visibleCount / 2 - 1)
        val startRectY = halfHeight - activeRadius.toFloat()
        val progressShader = LinearGradient(
            0f,
            startRectY,
            progressEndX,
            height - startRectY,
            gradientStartColor,
            gradientEndColor,
            Shader.TileMode.CLAMP
        )
        gradientPaint.shader = progressShader
        // The band starts at x 0 rather than at paddingLeft, so it runs under the left padding
        // too.
        canvas.drawRect(0f, startRectY, progressEndX, height - startRectY, gradientPaint)

        for (day in 0 until visibleCount / 2) {
            if (day == visibleCount / 2 - 1) {
                val text = (targetDay - visibleCount / 2 + day).toString()
                // descent + ascent is negative for normal fonts, so subtracting half of it from
                // centerY centres the glyphs vertically on the circle.
                val baseLineDiff = textPaint.run {
                    descent() + ascent()
                }
                canvas.drawCircle(currentX, centerY, activeRadius.toFloat(), primaryPaint)
                val textBaseLineHigh = centerY - baseLineDiff / 2
                canvas.drawText(text, currentX, textBaseLineHigh, whiteTextPaint)
                // Saved so the forward and spread frames can start from this circle without
                // redoing the slot layout.
                targetCoords = Triple(currentX, centerY, textBaseLineHigh)
            } else {
                canvas.drawCircle(currentX, centerY, dotRadius.toFloat(), inactivePaint)
            }
            currentX += dotSpacing + 2 * dotRadius
        }

        for (day in visibleCount / 2 until visibleCount) {
            val realDay = targetDay - visibleCount / 2 + day
            val text = realDay.toString()
            val baseLineDiff = textPaint.run {
                descent() + ascent()
            }
            // Only the slot whose day number is 5 gets the star bitmap with white text; every
            // other upcoming day gets a plain dark label.
            if (realDay == 5) {
                val textWidth = whiteTextPaint.measureText(text)
                drawStar(
                    canvas,
                    currentX + textWidth / 4,
                    centerY,
                    activeRadius.toFloat(),
                    gradientPaint
                )
                canvas.drawText(text, currentX, centerY - baseLineDiff / 2, whiteTextPaint)
            } else {
                canvas.drawText(text, currentX, centerY - baseLineDiff / 2, textPaint)
            }
            currentX += dotSpacing + 2 * dotRadius
        }
    }

    /**
     * Used while targetDay <= visibleCount / 2. Example: targetDay 3 draws dots in slots 0 and 1,
     * the active circle labelled 2 in slot 2, and labels 3 up to visibleCount - 1 in the remaining
     * slots.
     */
    private fun drawLinearProgress(canvas: Canvas) {

        var currentX = paddingLeft + activeRadius.toFloat()
        val centerY = height / 2f
        // With targetDay 1 this is zero slots, so the band ends at the first circle's centre.
        val progressEndX = currentX + (dotSpacing + 2 * dotRadius) * (targetDay - 1)
        val startRectY = halfHeight - activeRadius.toFloat()
        val progressShader = LinearGradient(
            0f,
            startRectY,
            progressEndX,
            height - startRectY,
            gradientStartColor,
            gradientEndColor,
            Shader.TileMode.CLAMP
        )
        gradientPaint.shader = progressShader
        canvas.drawRect(0f, startRectY, progressEndX, height - startRectY, gradientPaint)

        for (day in 0 until targetDay) {
            if (day == targetDay - 1) {
                // The label is the slot index, which equals targetDay - 1 here, matching the
                // scrolled layout's active label.
                val text = day.toString()
                val baseLineDiff = textPaint.run {
                    descent() + ascent()
                }
                canvas.drawCircle(currentX, centerY, activeRadius.toFloat(), primaryPaint)
                val textBaseLineHigh = centerY - baseLineDiff / 2
                canvas.drawText(text, currentX, textBaseLineHigh, whiteTextPaint)
                targetCoords = Triple(currentX, centerY, textBaseLineHigh)
            } else {
                canvas.drawCircle(currentX, centerY, dotRadius.toFloat(), inactivePaint)
            }
            currentX += dotSpacing + 2 * dotRadius
        }

        // Upcoming labels equal their slot index, so they continue right after the active circle's
        // number.
        for (day in targetDay until visibleCount) {
            val text = day.toString()
            val baseLineDiff = textPaint.run {
                descent() + ascent()
            }
            if (day == 5) {
                val textWidth = whiteTextPaint.measureText(text)
                drawStar(canvas, currentX + textWidth / 4, centerY, activeRadius.toFloat(), gradientPaint)
                canvas.drawText(text, currentX, centerY - baseLineDiff / 2, whiteTextPaint)
            } else {
                canvas.drawText(text, currentX, centerY - baseLineDiff / 2, textPaint)
            }
            currentX += dotSpacing + 2 * dotRadius
        }
    }

    private fun drawStar(canvas: Canvas, x: Float, centerY: Float, radius: Float, paint: Paint) {
        // The bitmap's top-left is placed at (x - radius, centerY - radius); callers pass x
        // already shifted right by a quarter of the label width.
        canvas.drawBitmap(starBitmap, x - radius, centerY - radius, paint)
    }

    private fun drawProgress(canvas: Canvas) {
        if (scrolled) {
            drawScrolledProgress(canvas)
        } else {
            drawLinearProgress(canvas)
        }
    }

    /**
     * The band reuses whatever shader the last forward frame left on gradientPaint; at
     * forwardProgress 1 that shader already ends at this endX.
     */
    private fun drawSpreadProgress(canvas: Canvas) {
        val (centerX, centerY, baseLineHigh) = targetCoords ?: return
        val startRectY = halfHeight - activeRadius.toFloat()
        // One slot step right of the recorded circle, where the forward animation finished.
        val endX = centerX + (dotSpacing + 2 * dotRadius)
        canvas.drawRect(0f, startRectY, endX, height - startRectY, gradientPaint)
        drawDots(canvas)
        canvas.drawCircle(endX, centerY, activeRadius.toFloat(), primaryPaint)
        canvas.drawCircle(
            endX,
            centerY,
            activeRadius.toFloat() + startRectY * spreadProgress,
            ringPaint
        )
        // The new day number is drawn here, one higher than the label shown during the forward
        // slide.
        canvas.drawText(targetDay.toString(), endX, baseLineHigh, whiteTextPaint)
    }

    /**
     * Slides the active circle from its recorded slot toward the next one, stretching the gradient
     * band so it ends under the circle.
     */
    private fun drawForwardProgress(canvas: Canvas) {
        val (centerX, centerY, baseLineHigh) = targetCoords ?: return
        val startRectY = halfHeight - activeRadius.toFloat()
        // Example: with a 34px step and forwardProgress 0.5, the circle sits 17px right of its
        // NORMAL position.
        val endX = centerX + (dotSpacing + 2 * dotRadius) * forwardProgress
        val progressShader = LinearGradient(
            0f,
            startRectY,
            endX,
            height - startRectY,
            gradientStartColor,
            gradientEndColor,
            Shader.TileMode.CLAMP
        )
        gradientPaint.shader = progressShader
        canvas.drawRect(0f, startRectY, endX, height - startRectY, gradientPaint)
        drawDots(canvas)
        canvas.drawCircle(endX, centerY, activeRadius.toFloat(), primaryPaint)
        canvas.drawText((targetDay - 1).toString(), endX, baseLineHigh, whiteTextPaint)
    }

    /**
     * Repaints the slots without the active circle, so the animated circle can be drawn on top at
     * its moving position; slot positions match the NORMAL layout for the same scrolled value.
     */
    private fun drawDots(canvas: Canvas) {
        var currentX = paddingLeft + activeRadius.toFloat()
        val centerY = height / 2f

        val baseLineDiff = textPaint.descent() + textPaint.ascent()

        // In the scrolled layout the whole left half becomes small dots, including the slot the
        // active circle used to occupy.
        if (scrolled) {
            for (day in 0 until visibleCount / 2) {
                canvas.drawCircle(currentX, centerY, dotRadius.toFloat(), inactivePaint)
                currentX += dotSpacing + 2 * dotRadius
            }

            for (day in visibleCount / 2 until visibleCount) {
                val realDay = targetDay - visibleCount / 2 + day
                val text = realDay.toString()
                if (realDay == 5) {
                    val textWidth = whiteTextPaint.measureText(text)
                    drawStar(
                        canvas,
                        currentX + textWidth / 4,
                        centerY,
                        activeRadius.toFloat(),
                        gradientPaint
                    )
                    canvas.drawText(text, currentX, centerY - baseLineDiff / 2, whiteTextPaint)
                } else {
                    canvas.drawText(text, currentX, centerY - baseLineDiff / 2, textPaint)
                }
                currentX += dotSpacing + 2 * dotRadius
            }
        } else {
            for (day in 0 until targetDay) {
                canvas.drawCircle(currentX, centerY, dotRadius.toFloat(), inactivePaint)
                currentX += dotSpacing + 2 * dotRadius
            }
            for (day in targetDay until visibleCount) {
                val text = day.toString()
                if (day == 5) {
                    val textWidth = whiteTextPaint.measureText(text)
                    drawStar(
                        canvas,
                        currentX + textWidth / 4,
                        centerY,
                        activeRadius.toFloat(),
                        gradientPaint
                    )
                    canvas.drawText(text, currentX, centerY - baseLineDiff / 2, whiteTextPaint)
                } else {
                    canvas.drawText(text, currentX, centerY - baseLineDiff / 2, textPaint)
                }
                currentX += dotSpacing + 2 * dotRadius
            }
        }
    }

    /**
     * Runs for 150 ms. The start callback switches onDraw to SPREAD, and the update callback
     * redraws with the new spreadProgress.
     */
    private fun startSpreadAnimation() {
        if (spreadAnimator?.isRunning == true) spreadAnimator?.cancel()
        spreadAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 150
            interpolator = OvershootInterpolator()
            addUpdateListener {
                spreadProgress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    state = LearnProgressState.SPREAD
                    super.onAnimationStart(animation)
                }

                // Listeners are cleared once the animation ends, so a finished animator keeps no
                // references to this view.
                override fun onAnimationEnd(animation: Animator) {
                    spreadAnimator?.removeAllUpdateListeners()
                    spreadAnimator?.removeAllListeners()
                }
            })
        }
        spreadAnimator?.start()
    }

    /**
     * Gives a 100 ms buzz; before API 26 the duration-only vibrate call is used, and before API 31
     * the call is skipped if no Vibrator service is returned.
     */
    private fun vibrate() {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.getSystemService(
                context,
                VibratorManager::class.java
            )!!.defaultVibrator
        } else {
            ContextCompat.getSystemService(context, Vibrator::class.java) ?: return
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE)
            )
        } else {
            vibrator.vibrate(100)
        }
    }

    /**
     * Needs targetCoords from an earlier NORMAL frame, otherwise every FORWARD frame returns early
     * and draws nothing. A running forward animation is cancelled before the new one is built.
     */
    fun startForwardAnimation() {
        if (forwardAnimator?.isRunning == true) forwardAnimator?.cancel()
        forwardAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 700L
            interpolator = OvershootInterpolator()
            addUpdateListener {
                forwardProgress = it.animatedValue as Float
                invalidate()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    state = LearnProgressState.FORWARD
                    super.onAnimationStart(animation)
                }

                // Ending the forward slide hands off to the haptic pulse and then the spread ring,
                // so the two animations always run in that order.
                override fun onAnimationEnd(animation: Animator) {
                    forwardAnimator?.removeAllUpdateListeners()
                    forwardAnimator?.removeAllListeners()
                    vibrate()
                    startSpreadAnimation()
                }
            })
        }
        forwardAnimator?.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw paths are chosen only by state; scrolled picks the layout inside the NORMAL path
        // and drawDots.
        when (state) {
            LearnProgressState.NORMAL -> {
                drawProgress(canvas)
            }

            LearnProgressState.FORWARD -> {
                drawForwardProgress(canvas)
            }

            LearnProgressState.SPREAD -> {
                drawSpreadProgress(canvas)
            }
        }
    }

    /**
     * Height is fixed at 2 * halfHeight plus vertical padding, whatever the height spec says.
     * Width is taken as the spec size regardless of its mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = halfHeight * 2 + paddingTop + paddingBottom
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, height)

        // Count how many dot slots fit into the measured width
        var tempDiff = 0
        visibleCount = 0

        // Counts how many slots of dotSpacing + 2*dotRadius fit in the width. Example: spacing 28,
        // radius 3 gives a 34px slot, so a 350px width yields 10 visible slots. It stays 0 until
        // the first measure, so scrolled is recomputed here from the new count.
        while (tempDiff + dotSpacing + 2 * dotRadius <= width) {
            tempDiff += dotSpacing + dotRadius * 2
            visibleCount++
        }
        scrolled = (targetDay > visibleCount / 2)
    }

}
