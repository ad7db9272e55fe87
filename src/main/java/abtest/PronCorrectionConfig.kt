/*
 * Turns the PronCorrection feature on only when the cached plan for its key exactly equals
 * "with_PronCorrection", case included; the read and reset both pass "without_PronCorrection" as
 * default.
 */
package abtest

import android.content.Context
import app.abtest.AbTestUtils

object PronCorrectionConfig {
    fun isEnabled(context: Context): Boolean =
        EXPERIMENT_GROUP_WITH_PRON_CORRECTION == AbTestUtils.getCachedPlan(context, EXPERIMENT_KEY, INITIAL_GROUP)

    fun reset(context: Context) {
        AbTestUtils.loadPlanWithFallback(context, EXPERIMENT_KEY, INITIAL_GROUP)
    }

    private const val EXPERIMENT_KEY = "xudce"
    private const val INITIAL_GROUP = "without_PronCorrection"
    private const val EXPERIMENT_GROUP_WITH_PRON_CORRECTION = "with_PronCorrection"
}
