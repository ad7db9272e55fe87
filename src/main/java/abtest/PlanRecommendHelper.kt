/*
 * Returns true from isNew only when the cached plan for its key is "new"; the read and reset both
 * pass "old" as default.
 */
package abtest

import android.content.Context
import app.abtest.AbTestUtils

object PlanRecommendHelper {
    fun isNew(context: Context): Boolean =
        "new" == AbTestUtils.getCachedPlan(context, EXPERIMENT_KEY, GROUP_OLD)

    fun reset(context: Context) {
        AbTestUtils.loadPlanWithFallback(context, EXPERIMENT_KEY, GROUP_OLD)
    }

    private const val EXPERIMENT_KEY = "hblsi"
    private const val GROUP_OLD = "old"
}
