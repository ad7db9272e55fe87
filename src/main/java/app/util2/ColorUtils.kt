/*
 * Turns a color string sent by the server into an int, and gives transparent when it cannot.
 */
package app.util2

import android.graphics.Color

object ColorUtils {

    /**
     * 服务端下发的颜色（如 "#FF8A00"）转成 int；为空或格式不对时返回透明色
     */
    @JvmStatic
    fun parseColor(color: String?): Int {
        if (color.isNullOrEmpty()) {
            return Color.TRANSPARENT
        }
        return try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            // This catches a value with no "#" such as "FF8A00", or an unknown color name.
            Color.TRANSPARENT
        }
    }
}
