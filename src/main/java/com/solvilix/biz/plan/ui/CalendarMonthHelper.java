package com.solvilix.biz.plan.ui;

import android.util.MonthDisplayHelper;

/**
 * The days of a month laid out in weeks (six rows of seven), for the plan's calendar: the
 * platform's MonthDisplayHelper, with a row's days under the name the calendar asks for.
 */
public class CalendarMonthHelper extends MonthDisplayHelper {

    /**
     * @param month 0-based, as Calendar.MONTH
     * @param weekStartDay the first day of the week (Calendar.SUNDAY ...)
     */
    public CalendarMonthHelper(int year, int month, int weekStartDay) {
        super(year, month, weekStartDay);
    }

    /**
     * The seven days of the row: the days before the month's first (row 0) and after its last
     * (the later rows) belong to the months beside it.
     */
    public int[] getDaysOfRow(int row) {
        return getDigitsForRow(row);
    }
}
