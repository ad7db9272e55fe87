/*
 * Holds shared SimpleDateFormat patterns and small helpers that parse, format and convert date
 * text, returning null instead of throwing when an exception occurs.
 */
package app.util2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

object DateUtils2 {

    @JvmStatic
    fun format(date: Date?, sdf: SimpleDateFormat) = try {
        sdf.format(date)
    } catch (e: Exception) {
        null
    }

    /**
     * Parses with fromSdf and then formats with toSdf; if parsing fails the result is null and no
     * formatting happens.
     */
    @JvmStatic
    fun convert(fromSdf: SimpleDateFormat, toSdf: SimpleDateFormat, date: String?) =
        parse(fromSdf, date)?.let { format(it, toSdf) }

    @JvmStatic
    fun parse(sdf: SimpleDateFormat, date: String?) = try {
        sdf.parse(date)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun daysBetween(date1: Date?, date2: Date?): Long {
        return if (date1 == null || date2 == null) {
            0
        } else abs((date1.time - date2.time) / 1000 / (60 * 60 * 24))
    }

    @JvmStatic
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)

    @JvmStatic
    val monthDayYearFormat = SimpleDateFormat("MMMM d.yyyy", Locale.ENGLISH)

    @JvmStatic
    val chineseDateFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)

    @JvmStatic
    val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)

    private val chineseMonthDayTimeFormat = SimpleDateFormat("MM月dd日HH:mm", Locale.CHINA)

    @JvmStatic
    val weekdayFormat = SimpleDateFormat("MMM d, EEEE", Locale.ENGLISH)

    /**
     * The Z pattern writes the offset in the form +0800, without a colon.
     */
    @JvmStatic
    val isoDateTimeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.CHINA)

    @JvmStatic
    val chineseDateTimeFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)

    @JvmStatic
    val longDateFormat = SimpleDateFormat("MMMM dd yyyy", Locale.ENGLISH)
}
