/*
 * Measures itself at half the width spec's size, with the height set to that width divided by
 * aspectRatio; if aspectRatio is 0 it falls back to the superclass measurement.
 */
package com.talvobex.speaking.biz.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.solvilix.ui.cview.iv.ImageView
import kotlin.math.roundToInt

class AspectRatioImageView : ImageView {
    private var aspectRatio = 1f

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio == 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            // The height spec is ignored here, so a 600 px width spec gives 300 px wide and, at
            // the 1f ratio, 300 / 1 = 300 px tall.
            val width = View.MeasureSpec.getSize(widthMeasureSpec) / 2
            setMeasuredDimension(width, (width / aspectRatio).roundToInt())
        }
    }
}
