package com.solvilix.biz.exam.plan.common.util.date

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The day as yyyy-MM-dd. */
fun Date.formatDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(this)

/**
 * How long before this date the server time (ISO, e.g. 2026-12-01T08:00:00) was: 刚刚, n分钟前,
 * n小时前, n天前, or the day itself after a month.
 */
fun Date.prettyDate(time: String): String {
    val then = try {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(time.take(19))
    } catch (e: Exception) {
        null
    } ?: return time
    val minutes = (this.time - then.time) / 60000
    return when {
        minutes < 1 -> "刚刚"
        minutes < 60 -> "${minutes}分钟前"
        minutes < 24 * 60 -> "${minutes / 60}小时前"
        minutes < 30 * 24 * 60 -> "${minutes / (24 * 60)}天前"
        else -> then.formatDate()
    }
}
