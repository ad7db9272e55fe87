/*
 * Turns a UserPlan into the state a month calendar needs to draw a check-in plan. The constructor
 * parses the join and expiry date strings, stores every checked-in date in checkinStatsMap, marks
 * today when it has no check-in yet, and picks the month to show along with the swipe arrow. The
 * getters only read joinedCalendar, expiredCalendar and planCalendar after construction. The map
 * keys use a zero-based month, so any reader must build keys the same way.
 */
package com.solvilix.biz.common.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PlanModel {

    /**
     * Values stored in checkinStatsMap; the constructor writes only CHECKED and TODAY.
     */
    public static final int CHECKIN_STATS_CHECKED = 0;
    public static final int CHECKIN_STATS_UNCHECKED = 1;
    public static final int CHECKIN_STATS_TODAY = 2;
    public static final int CHECKIN_STATS_UNKNOWN = 3;

    public static final int PLAN_TYPE_SEVEN = 1;
    public static final int PLAN_TYPE_THIRTY = 2;

    /**
     * Set by the constructor: RIGHT when the calendar shows the join month and expiry falls in a
     * later month, NONE when join and expiry share the month, LEFT when the expiry month is shown.
     */
    public static final int ARROW_STATS_RIGHT = 0;
    public static final int ARROW_STATS_LEFT = 1;
    public static final int ARROW_STATS_NONE = 2;

    public int period;
    /**
     * Parsed from dateJoined and dateExpired; if a string fails to parse, the Calendar keeps the
     * current time instead.
     */
    public Calendar joinedCalendar;
    public Calendar expiredCalendar;
    /** 日历显示所用的日期：报名日与今天同月时取joinedCalendar，否则取expiredCalendar */
    public Calendar planCalendar;
    /** 打卡状态 {年月日: 状态}
     * 0 已打卡
     * 2 今日未打卡
     */
    public Map<String, Integer> checkinStatsMap = new HashMap<>();

    /**
     * Shared by every formatDate call; it parses the yyyy-MM-dd strings of UserPlan.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public int planStats;
    /**
     * Counts distinct checked dates, because repeated dates in validDates overwrite the same map
     * key.
     */
    public int checkinDays = 0;

    /**
     * 判断划动指示显示状态
     */
    public int arrowStats;

    /**
     * userPlan.plan and userPlan.validDates must be non-null, since both are read without checks.
     */
    public PlanModel(UserPlan userPlan) {

        period = userPlan.plan.period;
        joinedCalendar = formatDate(userPlan.dateJoined);
        expiredCalendar = formatDate(userPlan.dateExpired);

        Calendar now = Calendar.getInstance();
        now.setFirstDayOfWeek(Calendar.SUNDAY);

        boolean checkinToday = false;
        /* 根据已打卡日置位checkinStatsMap，并更新标志位checkinToday */
        for (String dateStr : userPlan.validDates) {
            Calendar checked = formatDate(dateStr);
            // 如果已打卡日期和当前日期一致，置为true
            checkinToday = checkinToday || isDateEqual(now, checked);
            // A date listed twice maps to the same key and is stored once.
            String key = buildStatsKey(checked);
            checkinStatsMap.put(key, CHECKIN_STATS_CHECKED);
        }
        // 打卡天数应为打卡日的个数
        checkinDays = checkinStatsMap.size();

        /* 根据今日的特殊状态，更新checkinStatsMap */
        if (!checkinToday && (compareDateYM(now, joinedCalendar) > 0
                || (compareDateYM(now, joinedCalendar) == 0 && now.get(Calendar.DAY_OF_MONTH) >= getJoinDate()))) {
            // Today is marked only if it falls on or after the join date, comparing year, month and
            // day.
            String key = buildStatsKey(now);
            // This runs after checkinDays is taken from the map size, so the today marker is not
            // counted as a check-in. For a join date of 2020-03-15, a today of 2020-03-10 is in
            // the same month but before day 15, so it is not marked; a today of 2020-04-02 is in a
            // later month and is marked.
            checkinStatsMap.put(key, CHECKIN_STATS_TODAY);
        }

        // For a join of 2020-03-15 and expiry of 2020-04-13: a today of 2020-03-20 shows March
        // with a RIGHT arrow, and a today of 2020-04-01 shows April with a LEFT arrow. A today
        // outside the join month always takes the expiry branch.
        if (compareDateYM(joinedCalendar, now) == 0) {
            // Copies only year, month and day into a new Calendar, so planCalendar never shares
            // state with joinedCalendar.
            planCalendar = new GregorianCalendar(joinedCalendar.get(Calendar.YEAR),
                    joinedCalendar.get(Calendar.MONTH),
                    joinedCalendar.get(Calendar.DAY_OF_MONTH));
            // A new GregorianCalendar takes its first weekday from the locale; this makes it
            // Sunday, as getFirstDayOfWeek reports.
            planCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
            // 报名日期和过期日期不在同一个月时显示右箭头，否则不显示
            if (compareDateYM(joinedCalendar, expiredCalendar) != 0) {
                arrowStats = ARROW_STATS_RIGHT;
            } else {
                arrowStats = ARROW_STATS_NONE;
            }
        } else {
            planCalendar = new GregorianCalendar(expiredCalendar.get(Calendar.YEAR),
                    expiredCalendar.get(Calendar.MONTH),
                    expiredCalendar.get(Calendar.DAY_OF_MONTH));
            planCalendar.setFirstDayOfWeek(Calendar.SUNDAY);
            arrowStats = ARROW_STATS_LEFT;
        }

    }

    /**
     * If parsing fails, the stack trace is printed and the Calendar still holds the time of
     * Calendar.getInstance().
     */
    private Calendar formatDate(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        try {
            calendar.setTime(format.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Compares year, month and day only, so times of day on the same date count as equal.
     */
    private boolean isDateEqual(Calendar now, Calendar checked) {
        return now.get(Calendar.YEAR) == checked.get(Calendar.YEAR)
                && now.get(Calendar.MONTH) == checked.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) == checked.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Only the sign is meaningful. 2020-03 against 2019-11 gives 1 from the years; 2020-03 against
     * 2020-05 gives -2 from the zero-based months. The day is ignored.
     */
    private int compareDateYM(Calendar first, Calendar second) {
        if (first.get(Calendar.YEAR) != second.get(Calendar.YEAR)) {
            return first.get(Calendar.YEAR) - second.get(Calendar.YEAR);
        } else {
            return first.get(Calendar.MONTH) - second.get(Calendar.MONTH);
        }
    }

    /**
     * Year, month and day joined with "-", MONTH zero-based: 2020-02-11 gives "2020-1-11", as
     * PlanCalendarView builds its keys.
     */
    private String buildStatsKey(Calendar calendar) {
        return "" + calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** ---------------------- 计划起始和结束日的相关方法 ---------------------- */
    public int getJoinDate() {
        return joinedCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getJoinYear() {
        return joinedCalendar.get(Calendar.YEAR);
    }

    public int getJoinMonth() {
        // Zero-based, as with Calendar.MONTH: January is 0.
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


    /** ---------------------- 日历显示的常用方法 ---------------------- */
    public int getPlanDate() {
        return planCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Zero-based, so March gives 2.
     */
    public int getPlanMonth() { // 日历显示的月份
        return planCalendar.get(Calendar.MONTH);
    }

    public int getPlanYear() {
        return planCalendar.get(Calendar.YEAR);
    }

    /**
     * Always Sunday, because both constructor branches set it.
     */
    public int getFirstDayOfWeek() {
        return planCalendar.getFirstDayOfWeek();
    }
}
