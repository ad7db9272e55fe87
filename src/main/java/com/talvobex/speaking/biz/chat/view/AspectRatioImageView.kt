package com.talvobex.speaking.biz.chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.solvilix.ui.cview.iv.ImageView
import kotlin.math.roundToInt

class AspectRatioImageView : ImageView {
    private var aspectRatio = 1f

    constructor(paramContext: Context) : this(paramContext, null, 0)

    constructor(paramContext: Context, paramAttributeSet: AttributeSet?) : this(paramContext, paramAttributeSet, 0)

    constructor(paramContext: Context, paramAttributeSet: AttributeSet?, paramInt: Int) : super(paramContext, paramAttributeSet, paramInt)

    override fun onMeasure(paramInt1: Int, paramInt2: Int) {
        // A zero ratio falls back to default measuring, since dividing by it would fail.
        if (aspectRatio == 0f) {
            super.onMeasure(paramInt1, paramInt2)
        } else {
            // Width is half the measure spec size, and height follows the ratio: a 400 px spec
            // with ratio 1 gives 200 × 200.
            val i = View.MeasureSpec.getSize(paramInt1) / 2
            setMeasuredDimension(i, (i / aspectRatio).roundToInt())
        }
    }
}
