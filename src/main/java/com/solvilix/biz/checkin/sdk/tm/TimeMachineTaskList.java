/*
 * Task counts per app for a makeup date, each holding today's count and the number left.
 */
package com.solvilix.biz.checkin.sdk.tm;

import androidx.annotation.Keep;

@Keep
public class TimeMachineTaskList {

    public String timeMachineDate;

    public Task bdc;

    public Task speak;

    public Task listen;

    public Task read;


    @Keep
    public static class Task {
        public int numToday;

        public int numLeft;

    }
}
