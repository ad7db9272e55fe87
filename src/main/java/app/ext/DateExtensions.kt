/*
 * Formats and parses dates through a fresh SimpleDateFormat per call, using the default locale and
 * a given time zone.
 */
package app.ext

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

fun Date.formatDate(dateFormat: String, timeZone: TimeZone = TimeZone.getDefault()): String {
    val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
    sdf.timeZone = timeZone
    return sdf.format(this)
}

fun String.parseDate(dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss", timeZone: TimeZone = TimeZone.getDefault()): Date {
    val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
    sdf.timeZone = timeZone
    // Throws ParseException if the text doesn't match.
    return sdf.parse(this)
}
