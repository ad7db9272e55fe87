/*
 * Closes a nullable resource; with a primary error present, any close failure is added to it as
 * suppressed.
 */
package util.resource

fun AutoCloseable?.closeSafely(e: Throwable?) {
    if (this == null) return
    if (e == null) {
        close()
    } else {
        try {
            close()
        } catch (closeException: Throwable) {
            e.addSuppressed(closeException)
        }
    }
}
