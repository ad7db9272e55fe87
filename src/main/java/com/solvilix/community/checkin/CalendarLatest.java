/*
 * Plain model for a user's latest calendar state, including notified month and punched days.
 */
package com.solvilix.community.checkin;

import com.solvilix.model.Model;

public class CalendarLatest extends Model {
    public long id;
    public long userId;
    public int notifiedMonth;
    public String updateTime;
    public int punchedDays;
}
