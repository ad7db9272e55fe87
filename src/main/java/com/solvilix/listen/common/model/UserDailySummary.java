/*
 * Collects one day's learning totals: lesson, topic and sentence counts, required and used times,
 * a finished flag and the check-in setting from ExtensiveApi.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

import com.solvilix.listen.common.api.ExtensiveApi;

@Keep
public class UserDailySummary {
    public String date;

    public int lessonCount;

    public int topicCount;

    public int totalSentenceCount;

    public int speakSentenceCount;

    public int listenSentenceCount;

    public long requiredTime;

    public long grammyUsedTime;

    public long listenUsedTime;

    public long totalUsedTime;

    public boolean isFinished;


    public ExtensiveApi.CheckInSetting checkInSetting;
}
