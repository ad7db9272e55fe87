/*
 * Reports whether AbTestUtils.getCachedPlan returns "ad" for its experiment key; reset reloads
 * that key, and both calls pass "noad" as default.
 */
package abtest

import android.content.Context
import app.abtest.AbTestUtils

object AdConfig {
    fun isAd(context: Context): Boolean =
        GROUP_AD == AbTestUtils.getCachedPlan(context, EXPERIMENT_KEY, GROUP_NO_AD)

    fun reset(context: Context) {
        AbTestUtils.loadPlanWithFallback(context, EXPERIMENT_KEY, GROUP_NO_AD)
    }

    private const val EXPERIMENT_KEY = "duqjp"
    private const val GROUP_NO_AD = "noad"
    private const val GROUP_AD = "ad"
}
