package com.solvilix.biz.common.utils;

/**
 * Check-in day states as the calendars draw them.
 */
public class CheckinUtils {

    public static final int STATUS_CHECKED_IN = 2;

    /**
     * A checked-in day is marked with a star.
     */
    public static boolean isStarred(int status) {
        return status == STATUS_CHECKED_IN;
    }
}
