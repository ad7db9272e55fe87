/*
 * Body returned by fetchExamUserPlan, holding the plan's details, the caller's UserPlan and the
 * plan's resource list. Nested classes shadow same-named top-level types in this package. So
 * resources is a list of ExamPreparePlan.PlanResource, not the top-level PlanResource, and the two
 * cannot be assigned to each other.
 */
package com.solvilix.api.examplan.model;

import com.solvilix.base.http.Model;

import java.util.List;

public class ExamPreparePlan extends Model {

    public String id;
    public int level;
    public String title;
    public int leastCheckinDays;
    public String examDate;
    public String endDate;
    public String createdAt;
    public String imageName;
    public List<String> imageUrls;

    /* 用户计划数据 */
    public UserPlan userplan;

    /* 考试服务 */
    public List<PlanResource> resources;

    /**
     * Unlike the other nested classes here, UserPlan does not extend Model. Its scalar fields
     * repeat those of ExamUserPlan.
     */
    public static class UserPlan{
        public String id;
        public String userId;
        public int status;
        public int finishedDays;
        public int remainDays;
        public int totalDays;
        public int targetScore;
        public boolean isStart;

        public TrackObject trackObject;

        public Debris debris;
        /* 约考 */
        public AppointmentCetScore appointmentCetscore;
        /* 分享信息 */
        public HomepageShareObject homepageShareObject;
        /* 路由列表 */
        public List<Router> routers;
    }

    public static class HomepageShareObject extends Model {
        /**
         * show is an int rather than a boolean, as it also is in Debris and AppointmentCetScore.
         */
        public int show;
        public String shareUrl;
    }

    /* 路由数据 */
    public static class Router extends Model {
        public String url;
        public int routerType;
    }

    public static class Debris extends Model {
        public int show;
        public String content;
    }

    /* 约考 */
    public static class AppointmentCetScore extends Model {
        public int show;
        public int status;
    }

    /* 埋点数据 */
    public static class TrackObject extends Model {
        public String objectId;
        public String code;
        public String shareUrl;
    }

    /* 入口服务 */
    public static class PlanResource extends Model {
        public String id;
        public String planId;
        public int resourceType;
        public String resourceId;
    }
}
