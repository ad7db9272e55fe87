/*
 * Daily task reply from fetchTodayTask, with the course tasks for the requested date plus elevator
 * and word counters. Each course task arrives wrapped together with its user, plan, date and
 * status.
 */
package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class TodayTask extends Model {
    public List<CourseTaskWrapper> courseTasks;
    public Task elevator;
    public Task word;


    public static class CourseTaskWrapper extends Model {
        public String userId;
        public String planId;
        public String date;
        public int status;
        public CourseTask coursetask;
    }

    public class CourseTask extends Model {
        public String id;
        public String planId;
        public int taskType;
        public String objectId;
        public String title;
        public int label;
        public List<String> iconUrls;
    }

    /**
     * Shared shape for elevator and word, holding a count and a status that are both 0 when
     * absent.
     */
    public static class Task extends Model {
        public int num;
        public int status;
    }
}
