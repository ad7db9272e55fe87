/*
 * Draws a filled shape whose right corners are rounded with radius cutSize and whose left edge
 * slants, and it switches color while the host view is pressed. onBoundsChange rebuilds the path
 * for new bounds, onStateChange picks the paint color, and draw only fills the stored path.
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

class LeftCutDrawable(
    private val cutSize: Int = 0,
    private val normalColor: Int = Color.TRANSPARENT,
    private val pressedColor: Int = normalColor
) : Drawable() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = normalColor
        style = Paint.Style.FILL
    }

    private val path = Path()

    private var hostAlpha: Int? = null

    override fun draw(canvas: Canvas) {
        canvas.drawPath(path, paint)
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun isStateful(): Boolean {
        return true
    }

    /**
     * Starts at the bottom-left, runs along the bottom, and rounds the bottom-right and top-right
     * corners. The top edge then stops 0.75 cutSize short of the left, and a diagonal returns to
     * the start. With cutSize 40, the top ends at left + 30 and the corners curve from right − 40.
     * A cutSize of 0 gives a plain rectangle.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        path.reset()
        val left = bounds.left.toFloat()
        val top = bounds.top.toFloat()
        val right = bounds.right.toFloat()
        val bottom = bounds.bottom.toFloat()
        path.moveTo(left, bottom)
        path.lineTo(right - cutSize, bottom)
        path.arcTo(
            RectF(right - cutSize * 2, bottom - cutSize * 2, right, bottom),
            90f,
            -90f
        )
        path.lineTo(right, top + cutSize)
        path.arcTo(
            RectF(right - cutSize * 2, top, right, top + cutSize * 2),
            0f,
            -90f
        )
        path.lineTo(left + cutSize * 0.75f, top)
        path.lineTo(left, bottom)
        path.close()
    }

    /**
     * Setting paint.color also resets the paint alpha to that color's own alpha. Once setAlpha has
     * been called, hostAlpha then replaces that alpha outright. Returning true requests a redraw
     * on every state change.
     */
    override fun onStateChange(state: IntArray): Boolean {
        if (state.contains(android.R.attr.state_pressed)) {
            paint.color = pressedColor
        } else {
            paint.color = normalColor
        }
        hostAlpha?.let { paint.alpha = it }
        invalidateSelf()
        return true
    }

    override fun setAlpha(alpha: Int) {
        hostAlpha = alpha
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
