/*
 * Summarises a course for the user: its description, cover, finished, lesson and subscriber
 * counts, subscription and class flags, and whether it is member-only.
 */
package com.solvilix.listen.common.model;

import androidx.annotation.Keep;

@Keep
public class UserCourse {

    public String id;

    public String title;
    /**
     * 课程简介
     */
    public String description;

    public String coverUrl;

    public int finishedCount;

    public int publishedLessonCount;

    public int subscriberCount;

    /**
     * 是否收藏了
     */
    public boolean hasSubscribed;

    /**
     * 是否是定制有声花园
     */
    public boolean inCustomizedPlan;

    /**
     * 是否属于英语听力班
     */
    public boolean isListen;

    /**
     * 是否属于英语口语班
     */
    public boolean isOral;

    /**
     * 是否为会员专享
     */
    public boolean memberOnly;

    /**
     * Returns true when finishedCount is at least publishedLessonCount. For example, 12 of 10
     * counts as completed, and so does a course with 0 published lessons.
     */
    public boolean isCompleted() {
        return finishedCount >= publishedLessonCount;
    }

    public UserCourse() {
    }
}
