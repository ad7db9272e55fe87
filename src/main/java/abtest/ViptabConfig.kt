/*
 * Answers isNoViptab as true only for a cached plan of exactly "No_Viptab"; "Have_Viptab" is the
 * default passed to both the read and reset, and any other value yields false.
 */
package abtest

import android.content.Context
import app.abtest.AbTestUtils

object ViptabConfig {
    fun isNoViptab(context: Context): Boolean =
        GROUP_NO_VIPTAB == AbTestUtils.getCachedPlan(context, EXPERIMENT_KEY, GROUP_HAVE_VIPTAB)

    fun reset(context: Context) {
        AbTestUtils.loadPlanWithFallback(context, EXPERIMENT_KEY, GROUP_HAVE_VIPTAB)
    }

    private const val EXPERIMENT_KEY = "nijpx"
    private const val GROUP_HAVE_VIPTAB = "Have_Viptab"
    private const val GROUP_NO_VIPTAB = "No_Viptab"
}
