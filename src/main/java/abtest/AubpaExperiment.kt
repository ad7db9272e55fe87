/*
 * Checks whether the cached plan for its experiment key equals "experimental"; the read and the
 * reset reload both pass "control" as default.
 */
package abtest

import android.content.Context
import android.text.TextUtils
import app.abtest.AbTestUtils

class AubpaExperiment {
    companion object {
        private const val EXPERIMENT_KEY = "aubpa"
        private const val EXPERIMENT_CONTROL = "control"

        /**
         * TextUtils.equals accepts a null plan and returns false for it.
         */
        fun isExperimental(context: Context): Boolean =
            TextUtils.equals(AbTestUtils.getCachedPlan(context, EXPERIMENT_KEY, EXPERIMENT_CONTROL), "experimental")

        fun reset(context: Context) {
            AbTestUtils.loadPlanWithFallback(context, EXPERIMENT_KEY, EXPERIMENT_CONTROL)
        }
    }
}
