/*
 * Maps one experiment's cached plan, read with "a" as default, to three group checks that are
 * mutually exclusive for any one value; a value other than "a", "b" or "c" matches none, and reset
 * reloads the key.
 */
package abtest

import android.content.Context
import app.abtest.AbTestUtils

object BszlzeConfig {
    fun isGroupA(context: Context): Boolean =
        AbTestUtils.getCachedPlan(context, EXPERIMENT_KEY, "a") == "a"

    fun isGroupB(context: Context): Boolean =
        AbTestUtils.getCachedPlan(context, EXPERIMENT_KEY, "a") == "b"

    fun isGroupC(context: Context): Boolean =
        AbTestUtils.getCachedPlan(context, EXPERIMENT_KEY, "a") == "c"

    fun reset(context: Context) {
        AbTestUtils.loadPlanWithFallback(context, EXPERIMENT_KEY, "a")
    }

    private const val EXPERIMENT_KEY = "bszlze"
}
