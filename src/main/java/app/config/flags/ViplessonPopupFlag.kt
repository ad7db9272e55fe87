/*
 * Reads and reloads the A/B plan under the dcmpi/listen_viplesson_popup keys. isNoPopup is true
 * only for a cached plan of exactly listen_viplesson_nopopup, and resetPopup passes the same keys
 * to loadPlanWithFallback.
 */
package app.config.flags

import android.content.Context
import app.abtest.AbTestUtils.getCachedPlan
import app.abtest.AbTestUtils.loadPlanWithFallback

/**
 * long name:
 * longRequestId = dcmpi
 * strategyAbbreviation = listen_viplesson_popup
 */
object ViplessonPopupFlag {

    fun isNoPopup(context: Context): Boolean =
        "listen_viplesson_nopopup" == getCachedPlan(context, longName, abbrName)

    fun resetPopup(context: Context) {
        loadPlanWithFallback(
            context,
            longName,
            abbrName
        )
    }

    private const val longName = "dcmpi"

    private const val abbrName = "listen_viplesson_popup"
}
