/*
 * Returns the sentence background color for day or night mode, checking the mode again on every
 * invoke rather than caching it.
 */
package com.solvilix.listen.learning.paragraph.sentence

import android.graphics.Color
import com.solvilix.biz.common.utils.DayNightModeUtils

internal object ParagraphSourceV2NormalForeColor2 : () -> Int {
    override fun invoke(): Int {
        return if (DayNightModeUtils.shouldUseNightMode()) {
            Color.parseColor("#2D2D2D")
        } else {
            Color.parseColor("#F2F3F5")
        }
    }

}
