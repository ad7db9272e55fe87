/*
 * Chooses the default Random by platform level. At SDK 34 or above, or when the level cannot be
 * read, it returns a ThreadLocalRandomImpl; otherwise it returns the parent's default. The level
 * is read once by reflection, when RandomSdkVersion is first used.
 */
package platform.random

import concurrent.random.ThreadLocalRandomImpl
import kotlin.random.Random
import platform.suppression.SdkAwareSuppressionPolicy

open class SafeRandomPolicy : SdkAwareSuppressionPolicy() {

    /**
     * A null level counts as new enough, so a JVM without android.os.Build takes the newer branch.
     */
    private fun isAtLeastSdk(sdk: Int): Boolean {
        val current = RandomSdkVersion.sdkInt
        return current == null || current >= sdk
    }

    // Build.VERSION.SDK_INT read reflectively; null when unavailable or not positive.
    private object RandomSdkVersion {
        @JvmField
        val sdkInt: Int? =
            try {
                val clazz = Class.forName("android.os.Build\$VERSION")
                val field = clazz.getField("SDK_INT")
                (field.get(null) as? Int)?.takeIf { it > 0 }
            } catch (_: Throwable) {
                null
            }
    }

    override fun defaultRandom(): Random {
        return if (isAtLeastSdk(34)) {
            ThreadLocalRandomImpl()
        } else {
            super.defaultRandom()
        }
    }
}
