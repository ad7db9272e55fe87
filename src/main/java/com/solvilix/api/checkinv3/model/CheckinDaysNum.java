/*
 * Holds the checkin day count read from the checkin_days_num key.
 */
package com.solvilix.api.checkinv3.model;

import com.google.gson.annotations.SerializedName;
import com.solvilix.base.http.Model;

public class CheckinDaysNum extends Model {

    @SerializedName("checkin_days_num")
    public int checkinDaysTotal;
}
