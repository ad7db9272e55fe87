/*
 * Attaches a suppressed exception to its cause. At SDK 19 or above, or when the level is unknown,
 * it calls Throwable.addSuppressed directly; below that it defers to SuppressionHelper.
 */
package platform.suppression

import app.util.SuppressionHelper

open class SdkAwareSuppressionPolicy : SuppressionHelper() {

    /**
     * A null level counts as meeting the check. SDK 18 goes to super, while 19 goes direct.
     */
    private fun isAtLeastSdk(sdk: Int): Boolean {
        val current = PlatformSdkVersion.sdkInt
        return current == null || current >= sdk
    }

    // Build.VERSION.SDK_INT read reflectively; null when unavailable or not positive.
    private object PlatformSdkVersion {
        @JvmField
        val sdkInt: Int? =
            try {
                // The class is looked up by name, so this runs where Build is absent; any
                // Throwable there gives null.
                val clazz = Class.forName("android.os.Build\$VERSION")
                val field = clazz.getField("SDK_INT")
                (field.get(null) as? Int)?.takeIf { it > 0 }
            } catch (_: Throwable) {
                null
            }
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isAtLeastSdk(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
