/*
 * Caps how many times practice audio plays: one function limits a count to seven, the other
 * derives a count of at most five from the duration.
 */
package listen.practice2

object PlayCountLimits {
    @JvmStatic
    fun clampToSeven(originalCount: Int): Int {
        return minOf<Int>(originalCount, 7)
    }

    // 取 0.3 倍并向上取整，最大为 5
    @JvmStatic
    fun suggestedCount(durationInSeconds: Int): Int {
        // For 1 s, ceil(0.3) gives 1. For 12 s, ceil(3.6) gives 4. For 20 s the product is 6 or
        // more, which is cut to 5. A duration of 0 gives 0.
        val value = kotlin.math.ceil(
            0.3f * durationInSeconds
        ).toInt()
        if (value > 5) {
            return 5
        }
        return value
    }
}
