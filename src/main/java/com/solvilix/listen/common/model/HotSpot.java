/*
 * Holds one featured lesson's listing data, plus flags for whether the user has listened to,
 * learned and spoken it.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import app.util2.DateUtils2;

@Keep
public class HotSpot {

    public static int TYPE_VIDEO = 1;//视频
    public static int TYPE_AUDIO = 2;//音频

    public String lessonId;
    public String cover;
    public String enTitle;
    public String cnTitle;
    public int duration;
    public int size;
    public int type;//1是video，2是audio
    public String levelText;//难度
    public String tag;//角标标签

    public String onlineDate;

    public boolean hasListened;
    public boolean hasLearned;
    public boolean hasSpoken;

    /**
     * Reparses onlineDate from DateUtils2's date pattern and returns it formatted with its
     * month-day-year pattern.
     */
    public String getFormatDate() {
        return DateUtils2.convert(DateUtils2.getDateFormat(), DateUtils2.getMonthDayYearFormat(), onlineDate);
    }

}
