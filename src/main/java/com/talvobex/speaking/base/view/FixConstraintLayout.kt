/*
 * A ConstraintLayout that keeps only the bottom system-window inset, zeroing top, left and right
 * on both the legacy Rect path and the WindowInsets path before the superclass applies them.
 */
package com.talvobex.speaking.base.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.WindowInsets
import androidx.constraintlayout.widget.ConstraintLayout

class FixConstraintLayout @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attr, defStyle) {

    override fun fitSystemWindows(insets: Rect): Boolean {
        // The Rect is changed in place, so the caller's object also loses these three sides.
        insets.top = 0
        insets.left = 0
        insets.right = 0
        return super.fitSystemWindows(insets)
    }

    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        val resolvedInsets = insets.replaceSystemWindowInsets(
            0, 0, 0, insets.systemWindowInsetBottom
        )
        val wrapped = super.onApplyWindowInsets(resolvedInsets)
        return wrapped
    }

}
