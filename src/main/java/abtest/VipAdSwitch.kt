package abtest

import android.content.Context
import app.abtest.AbTestUtils

/**
 * The lesson page's "try membership" advert in the subtitle list: on only for the "vipad" plan.
 */
object VipAdSwitch {

    fun isEnabled(context: Context): Boolean =
        "vipad" == AbTestUtils.getCachedPlan(context, EXPERIMENT_KEY, "novipad")

    private const val EXPERIMENT_KEY = "vipad"
}
