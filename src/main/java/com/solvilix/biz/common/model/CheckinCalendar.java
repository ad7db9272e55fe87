/*
 * Calendar data: a day total, a map keyed by string to per-date check-in info, share links and an
 * image.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

import java.util.Map;

public class CheckinCalendar extends Model {
    public class CheckinDaysInfo extends Model {
        public int numCheckinDays;
        public long id;
    }
    public int days;
    public Map<String, CheckinDaysInfo> dates;
    public ChannelShareUrl shareUrls;
    public String imageUrl;
}
