/*
 * Returns a new empty RectF on every call.
 */
package com.solvilix.listen.learning.extensive.practice.widget

import android.graphics.RectF

internal object ShadowTextViewCellRect : () -> RectF {
    override fun invoke(): RectF {
        return RectF()
    }

}
