/*
 * Turns a byte count into a short display string with a unit.
 */
package com.solvilix.biz.exam.plan.common.util.file

import java.util.Locale

/**
 * 文件大小的显示: 字节数按 B, KB, MB, GB 取一位小数, 例如 1536 为 "1.5KB"
 */
object FileSizeFormatter {

    private val UNITS = arrayOf("B", "KB", "MB", "GB")

    fun format(size: Long): String {
        var value = size.coerceAtLeast(0L).toDouble()
        var unit = 0
        // Divides by 1024 until below 1024 or at GB; larger sizes stay in GB, for example 2048 GB.
        while (value >= 1024 && unit < UNITS.size - 1) {
            value /= 1024
            unit++
        }
        // Plain bytes print as an integer, such as 512B, and negative sizes print as 0B.
        return if (unit == 0) "${size.coerceAtLeast(0L)}B" else String.format(Locale.US, "%.1f%s", value, UNITS[unit])
    }
}
