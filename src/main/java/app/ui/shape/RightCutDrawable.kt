/*
 * Draws a filled shape whose left corners are rounded with radius cutSize and whose right edge
 * slants, and it switches color while the host view is pressed. onBoundsChange rebuilds the path,
 * onStateChange sets color and alpha, and draw only fills the stored path.
 */
package app.ui.shape

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Log

class RightCutDrawable(
    private val cutSize: Int = 0,
    private val normalColor: Int = Color.TRANSPARENT,
    private val pressedColor: Int = normalColor
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = normalColor
        style = Paint.Style.FILL
    }

    private val path = Path()

    /**
     * Alpha given by the host. It stays 255 until setAlpha is called, so state colors keep their
     * own alpha until then.
     */
    private var baseAlpha = 255

    override fun draw(canvas: Canvas) {
        Log.d("RightCutDrawable", "draw: ")
        canvas.drawPath(path, paint)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun isStateful(): Boolean {
        return true
    }

    /**
     * Starts at the top-right, runs left along the top, and rounds the top-left and bottom-left
     * corners. The bottom edge then stops 0.75 cutSize short of the right, and a diagonal climbs
     * back to the start. With cutSize 40, the bottom ends at right − 30.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        Log.d("RightCutDrawable", "onBoundsChange: ")
        path.reset()
        val left = bounds.left.toFloat()
        val top = bounds.top.toFloat()
        val right = bounds.right.toFloat()
        val bottom = bounds.bottom.toFloat()
        path.moveTo(right, top)
        path.lineTo(left + cutSize, top)
        path.arcTo(RectF(left, top, left + cutSize * 2, top + cutSize * 2), -90f, -90f)
        path.lineTo(left, bottom - cutSize)
        path.arcTo(RectF(left, bottom - cutSize * 2, left + cutSize * 2, bottom), 180f, -90f)
        path.lineTo(right - cutSize * 0.75f, bottom)
        path.lineTo(right, top)
        path.close()
    }

    override fun onStateChange(state: IntArray): Boolean {
        if (state.contains(android.R.attr.state_pressed)) {
            paint.color = pressedColor
        } else {
            paint.color = normalColor
        }
        // Scales the color's own alpha by baseAlpha instead of replacing it. For example, a color
        // alpha of 128 with baseAlpha 200 gives 128 * 200 / 255 = 100 after integer division.
        paint.alpha = Color.alpha(paint.color) * baseAlpha / 255
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {
        baseAlpha = alpha
        // Until the next state change, the paint uses this value as given, not scaled by the
        // color's alpha.
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
