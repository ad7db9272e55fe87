/*
 * Response of a makeup checkin, holding just the date string.
 */
package com.solvilix.api.checkinv3.model;

import com.solvilix.base.http.Model;

public class CheckinMakeup extends Model {

    //补打卡日期
    public String date;

}
