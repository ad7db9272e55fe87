/*
 * Returns the normal sentence text color for day or night mode, checking the mode again on every
 * invoke rather than caching it.
 */
package com.solvilix.listen.learning.paragraph.sentence

import android.graphics.Color
import com.solvilix.biz.common.utils.DayNightModeUtils

internal object ParagraphSourceV2NormalTextColor2 : () -> Int {
    override fun invoke(): Int {
        return if (DayNightModeUtils.shouldUseNightMode()) {
            Color.parseColor("#FFFFFF")
        } else {
            Color.parseColor("#333333")
        }
    }
}
