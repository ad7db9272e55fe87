/*
 * A full check-in record: dates, note, share data, author and per-app stats, with CheckinStates
 * holding one AppStates each for read, listen, sentence and bdc.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

public class CheckinDetail extends Model {

    public class AppStates extends Model {
        public int num_today;
        public int used_time;
    }

    public class CheckinStates extends Model {
        public AppStates read;
        public AppStates listen;
        public AppStates sentence;
        public AppStates bdc;
    }

    public long id;
    public String checkinDate;
    public String checkinTime;
    public String note;
    public String info;
    public String shareImage;
    public int numCheckinDays;
    /**
     * false unless something else assigns it.
     */
    public boolean isCheckinMakeup = false;
    public Author user;
    public CheckinStates stats;
    public ChannelShareUrl shareUrls;
    public ChannelShareMsg msgs;
}
