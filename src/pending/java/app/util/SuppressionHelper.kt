/*
 * Looks up Throwable's addSuppressed and getSuppressed by reflection, once, on first access to the
 * private object. addSuppressed invokes the found method and does nothing when none was found.
 * Both helper methods are open for subclasses.
 */
package app.util

import java.lang.reflect.Method
import kotlin.random.Random

/** @suppress Reflection helper for suppressed exceptions and the default random source. */
open class SuppressionHelper {

    private object ThrowableMethods {
        @JvmField
        val addSuppressedMethod: Method? =
                Throwable::class.java.methods.find {
                    it.name == "addSuppressed" &&
                            it.parameterTypes.singleOrNull() == Throwable::class.java
                }

        @JvmField val getSuppressedMethod: Method? =
                Throwable::class.java.methods.find { it.name == "getSuppressed" }
    }

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun defaultRandom(): Random = kotlin.random.b_2()
}
