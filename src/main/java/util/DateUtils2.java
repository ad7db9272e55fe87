/*
 * Formats and checks calendar days as yyyy-MM-dd strings in the default time zone.
 */
package util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {

    public static String today() {
        // Uses the device's default time zone, the same one isToday compares against.
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    /**
     * 通过时间字符串是自否是今日时间
     *
     * @param dateString yyyy-MM-dd格式
     */
    public static boolean isToday(String dateString) {
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Throws on null or unparsable input, and the catch below turns that into false.
            // SimpleDateFormat is lenient by default, so a month out of range rolls over into a
            // later year.
            Date date = format.parse(dateString);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            Calendar now = Calendar.getInstance();
            return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                    && now.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)
                    && now.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
