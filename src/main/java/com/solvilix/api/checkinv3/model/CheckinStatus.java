/*
 * Checkin status response whose status string is compared with the four constants defined here.
 */
package com.solvilix.api.checkinv3.model;

import com.solvilix.base.http.Model;

public class CheckinStatus extends Model {
    // 该自然日已打卡
    public static final String HAVE_CHECKIN = "HAVE_CHECKIN";
    // 该自然日未打卡
    public static final String NOT_YET_CHECKIN = "NOT_YET_CHECKIN";
    // 该自然日需要强制打卡，但未打卡
    public static final String FORBIDDEN_CHECKIN_REQUIRED = "FORBIDDEN_CHECKIN_REQUIRED";
    // 该自然日没有要求强制打卡，但之后要求强制，之前未打卡
    public static final String FORBIDDEN_CHECKIN_ANY = "FORBIDDEN_CHECKIN_ANY";

    /**
     * The value arrives as a deserialized string, so compare it to the constants with equals, not
     * ==.
     */
    public String status;
}
