/*
 * Today's checkin model: a status string, a note, the day count and a list of tasks with display,
 * required and finish flags.
 */
package com.solvilix.api.checkinv3.model;

import com.google.gson.annotations.SerializedName;
import com.solvilix.base.http.Model;

import java.util.List;

public class Checkin extends Model {

    public static class Task extends Model {
        public boolean display;
        public String name;
        public String code;
        public String operation;
        public int num;
        public String unit;
        public int usedTime;
        public boolean required;
        public boolean finishStatus;
    }

    public String status;
    public String note;

    /**
     * The JSON key checkin_days_num lands here as checkinDaysIndex, while CheckinDaysNum maps the
     * same key to checkinDaysTotal.
     */
    @SerializedName("checkin_days_num")
    public int checkinDaysIndex;

    public List<Task> tasks;
}
