package com.solvilix.biz.common;

import java.util.Calendar;

/**
 * One day on a check-in or plan calendar: its place in the shown month, its state and its date.
 */
public class CheckinRecord {

    public long index;

    /**
     * 2: checked in; 3: not (yet) checked in; 4: the day a plan failed
     */
    public int status;

    public Calendar calendar;
}
