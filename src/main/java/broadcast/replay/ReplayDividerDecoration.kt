/*
 * Draws a 2-pixel line in the given color under each visible child, inset by dp2px(context, 20f)
 * on both sides; getItemOffsets reserves that same 2-pixel gap, so the line sits between rows
 * instead of over them.
 */
package broadcast.replay

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.solvilix.biz.base.ktx.dp2px

class ReplayDividerDecoration(@ColorInt color: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply {
        this.color = color
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Raw pixels, not converted, so this value has to match the +2 used in onDraw.
        outRect.bottom = 2
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            val left = child.left + dp2px(child.context, 20f)
            val bottom = child.bottom
            val right = child.right - dp2px(child.context, 20f)
            // Despite its name this is the lower edge: the rect runs from the child's bottom down
            // 2 pixels into the reserved gap.
            val top = bottom + 2

            c.drawRect(left.toFloat(), bottom.toFloat(), right.toFloat(), top.toFloat(), paint)
        }
    }
}
