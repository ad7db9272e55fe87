/*
 * Formats ints as text: cents become yuan by exact decimal division (150 → "1.5"), and counts from
 * 10000 up become 万 units.
 */
package app.util2

import java.math.BigDecimal

object NumberFormatUtils {

    /**
     * 分 转 元
     */
    @JvmStatic
    fun centToYuan(cent: Int): String {
        return BigDecimal.valueOf(cent.toLong())
            .divide(BigDecimal(100))
            .toString()
    }

    @JvmStatic
    fun formatWanCount(count: Int) = when {
        count < 10000 -> count.toString()
        else -> "%.1f万".format(1F * count / 10000)
    }
}
