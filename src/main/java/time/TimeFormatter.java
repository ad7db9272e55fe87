package time;

import java.util.TimeZone;

import app.ext.DateExtensionsKt;

/**
 * Server timestamps (ISO 8601, UTC) as local date and time, e.g. "2024-05-21T08:30:00Z" gives
 * "2024-05-21 16:30" in UTC+8.
 */
public class TimeFormatter {

    public static String format(String timestamp) {
        if (timestamp == null) {
            return "";
        }
        try {
            return DateExtensionsKt.formatDate(DateExtensionsKt.parseDate(timestamp,
                    "yyyy-MM-dd'T'HH:mm:ss", TimeZone.getTimeZone("UTC")), "yyyy-MM-dd HH:mm", TimeZone.getDefault());
        } catch (Exception e) {
            // Not in the expected form (a ParseException): shown as it came.
            return timestamp;
        }
    }
}
