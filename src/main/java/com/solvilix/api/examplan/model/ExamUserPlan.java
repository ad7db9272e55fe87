/*
 * One entry in the user's plan list, holding the user's progress counters and the ExamPlan the
 * entry belongs to. Here the tracking object sits on the plan, not on the user plan.
 * plan.resources uses ExamUserPlan.PlanResource, because the nested class shadows the top-level
 * one.
 */
package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ExamUserPlan extends Model {

    public String id;
    public String userId;
    public int status;
    public int finishedDays;
    public int remainDays;
    public int totalDays;
    public int targetScore;
    public boolean isStart;

    /**
     * Null when the entry carries no plan key.
     */
    public ExamPlan plan;

    public static class ExamPlan extends Model {
        public String id;
        public String examDate;
        public String title;
        public int level;
        public int leastCheckinDays;
        public String endDate;
        public String createdAt;

        public String imageName;

        public TrackObject trackObject;

        public List<String> imageUrls;

        /* 考试服务 */
        public List<PlanResource> resources;
    }

    public static class TrackObject extends Model {
        public String objectId;
        public String code;
        public String shareUrl;
    }

    public static class PlanResource extends Model {
        public String id;
        public String planId;
        public int resourceType;
        public String resourceId;
    }
}
