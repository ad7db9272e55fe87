/*
 * Model of one day's checkin log that can render itself as a summary message. toMsg walks the
 * tasks and appends one clause per task, optionally wrapping the number in an HTML font tag. It
 * ends with the total study time rounded up to whole minutes. The no-argument form skips the
 * colour.
 */
package com.solvilix.api.checkinv3.model;

import android.content.Context;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.solvilix.base.http.Model;

import java.util.List;
import java.util.Locale;

public class CheckinLog extends Model {

    public static class Task extends Model {
        public String name;
        public String code;
        public String num;
        public String unit;
        public String operation;
        public int usedTime;
    }

    public String note;
    public List<Task> tasks;
    public String date;
    public boolean isInAudit;
    @SerializedName("checkin_days_num")
    public int checkinDaysIndex;

    public String toMsg(@Nullable Context context, int colorRes) {
        // The font tag is used only when a context exists and colorRes is positive. getColor
        // yields an ARGB int, and the 0x00ffffff mask drops the alpha byte before the hex string
        // is built.
        String msgFormat = context != null && colorRes > 0
                ? "<font color=\"#" + Integer.toHexString(context.getResources().getColor(colorRes) & 0x00ffffff) + "\">%s</font>"
                : "%s";

        StringBuilder buf = new StringBuilder();

        int totalTimeUsage = 0;

        for (CheckinLog.Task task : tasks) {
            // Each clause is the operation, the literal 了, the formatted num, then unit and name.
            // tasks must be non-null, and an empty list leaves only the time line.
            buf.append(String.format(Locale.US, "%s了 " + msgFormat + " %s%s，", task.operation, task.num, task.unit, task.name));
            totalTimeUsage += task.usedTime;
        }
        // Summed usedTime is divided by 60 and rounded up. For example, 90 and 45 give 135, then
        // 2.25, then 3 minutes, and a total of 0 gives 0.
        buf.append(String.format(Locale.US, "学习时间 %d 分钟", (int) Math.ceil(totalTimeUsage / 60f)));

        return buf.toString();
    }

    public String toMsg() {
        return toMsg(null, 0);
    }
}
