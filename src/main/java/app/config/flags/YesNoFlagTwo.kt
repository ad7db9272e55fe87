/*
 * Has the same shape as YesNoFlag but uses the brcjzi/no keys, so the two read separate cached
 * plans. isYes is true only for exactly yes, and resetNo passes these keys to
 * loadPlanWithFallback.
 */
package app.config.flags

import android.content.Context
import app.abtest.AbTestUtils.getCachedPlan
import app.abtest.AbTestUtils.loadPlanWithFallback

/**
 * long name:
 * longRequestId = brcjzi
 * strategyAbbreviation = no
 */
object YesNoFlagTwo {

    fun isYes(context: Context): Boolean =
        "yes" == getCachedPlan(context, longName, abbrName)

    fun resetNo(context: Context) {
        loadPlanWithFallback(
            context,
            longName,
            abbrName
        )
    }

    private const val longName = "brcjzi"

    private const val abbrName = "no"
}
