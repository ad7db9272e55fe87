/*
 * Holds the day's time-machine task progress for four task kinds, each a Task.
 */
package com.solvilix.biz.common.model;

import com.solvilix.base.http.Model;

/**
 * 时光机任务完成状态列表
 */
public class TimeMachineTaskList extends Model {
    public long id;
    public String timeMachineDate;

    public Task read;
    public Task listen;
    public Task speak;
    public Task bdc;

    /**
     * Holds today's count and the remaining count for one task kind.
     */
    public static class Task extends Model {
        public int numToday;
        public int numLeft;
    }
}
