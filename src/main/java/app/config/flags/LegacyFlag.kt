/*
 * Passes the btjjuc/old experiment keys to loadPlanWithFallback. Unlike the other flag objects
 * here, it has no getter for the cached plan.
 */
package app.config.flags

import android.content.Context
import app.abtest.AbTestUtils.loadPlanWithFallback

/**
 * long name:
 * longRequestId = btjjuc
 * strategyAbbreviation = old
 */
object LegacyFlag {

    fun markOld(context: Context) {
        loadPlanWithFallback(context, LegacyFlag.longName, LegacyFlag.abbrName)
    }

    private const val longName = "btjjuc"

    private const val abbrName = "old"
}
