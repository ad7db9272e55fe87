/*
 * Data for one check-in: day count, makeup flag, date and time strings, per-app stats, note, share
 * messages and links, and the user.
 */
package com.solvilix.biz.checkin.sdk;

import androidx.annotation.Keep;

import com.solvilix.biz.model.ShareUrls;

@Keep
public class CheckinDetail {

    public long id;

    public int numCheckinDays;  // 打卡天数

    public boolean isCheckinMakeup = false;   // 是否使用补打卡

    public String checkinDate;  // 打卡日期

    public String checkinTime;  // 打卡时间

    public String info;

    public CheckinStats stats;

    public String note;

    public ShareMsg msgs;

    public CheckinUser user;

    public ShareUrls shareUrls;

    public String shareImage;

    @Keep
    public static class CheckinStats {
        public AppStats bdc;
        public AppStats sentence;
        public AppStats listen;
        public AppStats read;
    }

    @Keep
    public static class AppStats {
        /**
         * These two fields use snake-case names, unlike the camel-case fields elsewhere in this
         * class.
         */
        public int num_today;
        public int used_time;
    }

}
