package date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Dates as the server writes them (yyyy-MM-dd...). */
public class DateUtil {

    /** Whole days from the date to now; 0 for a date that can't be read. */
    public static long daysSince(String date) {
        if (date == null || date.length() < 10) return 0;
        try {
            long then = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.substring(0, 10)).getTime();
            return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - then);
        } catch (ParseException e) {
            return 0;
        }
    }
}
