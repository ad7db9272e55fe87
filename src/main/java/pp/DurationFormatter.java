package pp;

import java.util.Locale;

/**
 * A duration in seconds as minutes and seconds (mm:ss).
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    public static String format(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
