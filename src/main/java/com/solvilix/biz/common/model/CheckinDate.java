/*
 * Session date, local time, timezone and an array of channel strings for a check-in.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class CheckinDate extends Model {
    public String sessionDate;
    public String localTime;
    public String timezone;
    public String[] channels;
}
