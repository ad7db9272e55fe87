package app.util

import app.impl.SuppressionHelperImpl

/** @suppress Singleton instance for [SuppressionHelper].*/
object SuppressionHelperHolder {
    /**
     * Created once on first access; callers share this single instance.
     */
    @JvmField val helper: SuppressionHelper = SuppressionHelperImpl()
}
