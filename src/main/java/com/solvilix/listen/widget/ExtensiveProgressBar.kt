/*
 * Draws a horizontal bar: a background drawable fills the whole view, and a second drawable is
 * drawn over it from the left edge, as wide as the view's width times progress. Setting progress
 * redraws the view.
 */
package com.solvilix.listen.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.solvilix.listen.R

class ExtensiveProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var progress: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    private val backgroundDrawable: Drawable =
        ContextCompat.getDrawable(context, R.drawable.bg_extensive_listen_practice_mode)!!
    private val progressDrawable: Drawable =
        ContextCompat.getDrawable(context, R.drawable.bg_rectangle_28bead_corner_2dp)!!

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Bounds are set again on every draw, so the bar follows any change in view size.
        backgroundDrawable.setBounds(0, 0, width, height)
        backgroundDrawable.draw(canvas)
        // Truncated toward zero: width 200 at progress 0.25 gives 50 px. A result of zero or less
        // skips the fill.
        val progressWidth = (width * progress).toInt()
        if (progressWidth > 0) {
            progressDrawable.setBounds(0, 0, progressWidth, height)
            progressDrawable.draw(canvas)
        }
    }

}
