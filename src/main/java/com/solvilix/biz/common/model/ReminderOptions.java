/*
 * Holds a user's reminder settings: the daily remind hour and minute, a mobile number, a status
 * and the days remaining.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class ReminderOptions extends Model {
    public int status;

    public long userId;
    public int remindHour;
    public int remindMinute;
    public String mobile;
    public String displayNumber;
    public int daysRemain;
}
