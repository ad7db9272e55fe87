/*
 * Formats strings through one reused Formatter whose buffer is cleared before each call. Also
 * formats millisecond durations as minutes and seconds, adding hours from one hour up.
 */
package com.talvobex.speaking.utils;

import java.util.Formatter;

public class TimeFormatter {
    private final StringBuffer buffer = new StringBuffer();
    private final Formatter formatter = new Formatter(buffer);

    public String format(String format, Object... args) {
        buffer.setLength(0);

        formatter.format(format, args);

        return buffer.toString();
    }

    public String formatDuration(long duration) {
        // Below one hour, 3_599_999 gives "59:59"; from one hour up, 3_723_000 gives "01:02:03".
        if (duration < 3600_000) {
            // short format: 01:23
            long minute = duration / 60_000;
            long second = duration % 60_000 / 1000; // ms -> s
            return format("%02d:%02d", minute, second);
        }

        // long format: 01:02:03
        long hour = duration / 3600_000;
        long minute = duration % 3600_000 / 60_000;
        long second = duration % 60_000 / 1000; // ms -> s
        return format("%02d:%02d:%02d", hour, minute, second);
    }

}
