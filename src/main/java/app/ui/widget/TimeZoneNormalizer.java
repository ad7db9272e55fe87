/*
 * Maps a few zone ids to "Asia/Beijing", ignoring case: for example, "asia/taipei" becomes
 * "Asia/Beijing". Any other id is returned unchanged, and null throws NullPointerException.
 */
package app.ui.widget;

import java.util.Arrays;
import java.util.List;

/**
 * 修复时区别名到北京时间
 */
public class TimeZoneNormalizer {

    public static String normalize(String tz) {
        List<String> fix = Arrays.asList("Asia/Hong_Kong".toLowerCase(),
                "Asia/Macao".toLowerCase(), "Asia/Macau".toLowerCase(),
                "Asia/Taipei".toLowerCase(),"Asia/Shanghai".toLowerCase(), "CTT".toLowerCase());
        return fix.contains(tz.toLowerCase()) ? "Asia/Beijing" : tz;
    }
}
