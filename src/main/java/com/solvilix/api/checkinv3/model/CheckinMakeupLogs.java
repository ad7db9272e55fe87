/*
 * Model for the list of makeup checkin logs, where each Log carries an id, a date and its tasks.
 * Log.toMsg builds the same summary text as CheckinLog.toMsg: one clause per task with an
 * optionally coloured number, then the total minutes rounded up.
 */
package com.solvilix.api.checkinv3.model;

import android.content.Context;
import android.support.annotation.Nullable;

import com.solvilix.base.http.Model;

import java.util.List;
import java.util.Locale;

public class CheckinMakeupLogs extends Model {

    public static class Task extends Model {
        public String name;
        public String code;
        public String num;
        public String unit;
        public String operation;
        public int usedTime;
    }

    public static class Log extends Model {
        public String id;
        public String date;

        public List<Task> tasks;

        /**
         * Colour wrapping applies only with a non-null context and a positive colorRes. The alpha
         * byte is masked off so the tag gets only the RGB hex.
         */
        public String toMsg(@Nullable Context context, int colorRes) {
            String msgFormat = context != null && colorRes > 0
                    ? "<font color=\"#" + Integer.toHexString(context.getResources().getColor(colorRes) & 0x00ffffff) + "\">%s</font>"
                    : "%s";

            StringBuilder buf = new StringBuilder();

            int totalTimeUsage = 0;

            // tasks must be non-null. With an empty list, the message is only the study-time line
            // showing 0 minutes.
            for (CheckinMakeupLogs.Task task : tasks) {
                buf.append(String.format(Locale.US, "%s了 " + msgFormat + " %s%s，", task.operation, task.num, task.unit, task.name));
                totalTimeUsage += task.usedTime;
            }
            // Summed usedTime is divided by 60 and rounded up, so a total of 61 gives 2 minutes.
            buf.append(String.format(Locale.US, "学习时间 %d 分钟", (int) Math.ceil(totalTimeUsage / 60f)));

            return buf.toString();
        }

        public String toMsg() {
            return toMsg(null, 0);
        }
    }

    public List<Log> logs;
}
