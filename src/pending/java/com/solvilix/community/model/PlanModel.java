/*
 * Turns a UserPlan into calendar state for one month of a plan. It parses the join and expiry
 * dates and stores every valid date as checked in checkinStatsMap. It then counts the check-in
 * days, marks today when it is not yet checked, and picks the month to show along with a value for
 * arrowStats. Map keys come from buildStatsKey, so any reader must build keys the same way. All
 * the work happens in the constructor; afterwards the getters only read the three calendars.
 */
package com.solvilix.community.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PlanModel {

    public static final int ARROW_STATS_RIGHT = 0;
    public static final int ARROW_STATS_LEFT = 1;
    public static final int ARROW_STATS_NONE = 2;

    public static final int CHECKIN_STATS_CHECKED = 0;
    public static final int CHECKIN_STATS_UNCHECKED = 1;
    public static final int CHECKIN_STATS_TODAY = 2;
    public static final int CHECKIN_STATS_UNKNOWN = 3;

    public static final int PLAN_TYPE_SEVEN = 1;
    public static final int PLAN_TYPE_THIRTY = 2;

    public int planStats;
    public int arrowStats;

    public int checkinDays;
    public Map<String, Integer> checkinStatsMap = new HashMap<String, Integer>();

    public Calendar joinedCalendar;
    public Calendar expiredCalendar;
    public Calendar planCalendar;

    /**
     * Parses yyyy-MM-dd strings; Locale.US keeps the parsing independent of the device locale.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public int period;

    /**
     * userPlan, its plan and its validDates must all be non-null, since each one is dereferenced
     * here.
     */
    public PlanModel(UserPlan userPlan) {
        this.checkinDays = 0;
        this.period = userPlan.plan.period;

        joinedCalendar = formatDate(userPlan.dateJoined);
        expiredCalendar = formatDate(userPlan.dateExpired);

        Calendar today = Calendar.getInstance();
        today.setFirstDayOfWeek(Calendar.SUNDAY);

        boolean hasCheckIn = false;
        // Duplicate dates map to one key, so each date counts once.
        for (String date : userPlan.validDates) {
            Calendar validDate = formatDate(date);
            if (isDateEqual(today, validDate)) {
                hasCheckIn = true;
            }
            String key = buildStatsKey(validDate);
            checkinStatsMap.put(key, CHECKIN_STATS_CHECKED);
        }
        // Counted before the TODAY marker below is added, so the marker never raises checkinDays;
        // for example, validDates 2015-01-20, 2015-01-21, 2015-01-21 gives 2.
        this.checkinDays = checkinStatsMap.size();
        // Marks today only when it falls on or after the full join date.
        if (!hasCheckIn && !today.before(joinedCalendar)) {
            String todayKey = buildStatsKey(today);
            checkinStatsMap.put(todayKey, CHECKIN_STATS_TODAY);
        }

        // The join month is shown while today is in it, otherwise the expiry month. Example:
        // joined 2015-01-20, expires 2015-02-18; on 2015-01-25 planCalendar is 2015-01-20 with
        // ARROW_STATS_RIGHT, and on 2015-02-05 it is 2015-02-18 with ARROW_STATS_LEFT, as on any
        // day outside the join month.
        if (compareDateYM(joinedCalendar, today) == 0) {
            // Rebuilt from year, month and day so its time is midnight, with weeks starting on
            // Sunday.
            planCalendar = new GregorianCalendar(joinedCalendar.get(Calendar.YEAR),
                    joinedCalendar.get(Calendar.MONTH), joinedCalendar.get(Calendar.DAY_OF_MONTH));
            planCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
            if (compareDateYM(joinedCalendar, expiredCalendar) != 0) {
                arrowStats = ARROW_STATS_RIGHT;
            } else {
                arrowStats = ARROW_STATS_NONE;
            }
        } else {
            planCalendar = new GregorianCalendar(expiredCalendar.get(Calendar.YEAR),
                    expiredCalendar.get(Calendar.MONTH), expiredCalendar.get(Calendar.DAY_OF_MONTH));
            planCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
            arrowStats = ARROW_STATS_LEFT;
        }
    }

    /**
     * On a ParseException the stack trace is printed and the calendar keeps the current time, so a
     * bad date acts as now; a null string throws instead of being caught.
     */
    private Calendar formatDate(String rowDate) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        try {
            calendar.setTime(format.parse(rowDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Compares the date fields only, since parsed dates sit at midnight while today carries the
     * current time of day.
     */
    private boolean isDateEqual(Calendar calendar1, Calendar calendar2) {
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the year difference when the years differ, else the month difference, else 0; only
     * the zero case is tested here. For example, 2015-03 against 2014-11 gives 1, and 2015-03
     * against 2015-01 gives 2.
     */
    private int compareDateYM(Calendar calendar1, Calendar calendar2) {
        if (calendar1.get(Calendar.YEAR) != calendar2.get(Calendar.YEAR)) {
            return calendar1.get(Calendar.YEAR) - calendar2.get(Calendar.YEAR);
        } else if (calendar1.get(Calendar.MONTH) != calendar2.get(Calendar.MONTH)) {
            return calendar1.get(Calendar.MONTH) - calendar2.get(Calendar.MONTH);
        } else {
            return 0;
        }
    }

    /**
     * Year, month and day joined with "-", MONTH zero-based: 2015-02-11 gives "2015-1-11", as
     * PlanCalendarView builds its keys.
     */
    private String buildStatsKey(Calendar calendar) {
        return "" + calendar.get(Calendar.YEAR) +
                "-" + calendar.get(Calendar.MONTH) +
                "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * getJoinDate and getJoinDayOfMonth both return the day of the month.
     */
    public int getJoinDate() {
        return joinedCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getJoinYear() {
        return joinedCalendar.get(Calendar.YEAR);
    }

    /**
     * Months are zero-based, as Calendar.MONTH is: January is 0.
     */
    public int getJoinMonth() {
        return joinedCalendar.get(Calendar.MONTH);
    }

    public int getJoinDayOfMonth() {
        return joinedCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getExpiredDate() {
        return expiredCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getExpiredYear() {
        return expiredCalendar.get(Calendar.YEAR);
    }

    public int getExpiredMonth() {
        return expiredCalendar.get(Calendar.MONTH);
    }

    public int getPlanDate() {
        return planCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getPlanMonth() {
        return planCalendar.get(Calendar.MONTH);
    }

    public int getPlanYear() {
        return planCalendar.get(Calendar.YEAR);
    }

    /**
     * Sunday, as set in both constructor branches that build planCalendar.
     */
    public int getFirstDayOfWeek() {
        return planCalendar.getFirstDayOfWeek();
    }


}
