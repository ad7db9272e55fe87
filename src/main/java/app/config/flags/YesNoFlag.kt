/*
 * Reads and reloads the A/B plan under the aejcn/no keys. isYes is true only for a cached plan of
 * exactly yes, and resetNo passes the same keys to loadPlanWithFallback.
 */
package app.config.flags

import android.content.Context
import app.abtest.AbTestUtils.getCachedPlan
import app.abtest.AbTestUtils.loadPlanWithFallback

/**
 * long name:
 * longRequestId = aejcn
 * strategyAbbreviation = no
 */
object YesNoFlag {

    fun isYes(context: Context): Boolean =
        "yes" == getCachedPlan(context, longName, abbrName)

    fun resetNo(context: Context) {
        loadPlanWithFallback(
            context,
            longName,
            abbrName
        )
    }

    private const val longName = "aejcn"

    private const val abbrName = "no"
}
