package time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Server timestamps (ISO 8601, UTC) as local date and time, e.g. "2024-05-21T08:30:00Z" gives
 * "2024-05-21 16:30" in UTC+8.
 */
public class TimeFormatter {

    public static String format(String timestamp) {
        if (timestamp == null) {
            return "";
        }
        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        parser.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(parser.parse(timestamp));
        } catch (ParseException e) {
            // Not in the expected form: shown as it came.
            return timestamp;
        }
    }
}
