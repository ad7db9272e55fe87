/*
 * Reads and reloads the A/B plan under the brawwp/tab_only keys. isTagAndTab is true only when the
 * cached plan is exactly tag&tab, and resetTabOnly passes the same keys to loadPlanWithFallback.
 */
package app.config.flags

import android.content.Context
import app.abtest.AbTestUtils.getCachedPlan
import app.abtest.AbTestUtils.loadPlanWithFallback

/**
 * long name:
 * longRequestId = brawwp
 * strategyAbbreviation = tab_only
 */
object TabOnlyFlag {

    fun isTagAndTab(context: Context): Boolean =
        "tag&tab" == getCachedPlan(context, longName, abbrName)

    fun resetTabOnly(context: Context) {
        loadPlanWithFallback(
            context,
            longName,
            abbrName
        )
    }

    private const val longName = "brawwp"

    private const val abbrName = "tab_only"
}
