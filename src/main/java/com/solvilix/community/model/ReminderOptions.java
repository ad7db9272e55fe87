/*
 * Holds reminder settings: hour and minute, mobile and display number, status, days remaining and
 * userId.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

public class ReminderOptions extends Model {
    public int remindHour;
    public int remindMinute;
    public String mobile;
    public int status;
    public int daysRemain;
    public long userId;
    public String displayNumber;
}
