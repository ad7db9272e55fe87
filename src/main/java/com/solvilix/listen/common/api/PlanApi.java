/*
 * Declares the Retrofit endpoints for listening plans: the plain plan list, the user's plans and
 * their creation, plan settings by position, plan catalogues filtered by level or by main goal,
 * the level and goal lists, and creating a customized plan from a chosen resource. Each method
 * returns an RxJava Observable of the decoded body, and the only nested class is the body of that
 * customization call.
 */
package com.solvilix.listen.common.api;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.solvilix.listen.common.model.HomeModelPage;
import com.solvilix.listen.common.model.MainGoal;
import com.solvilix.listen.common.model.Page;
import com.solvilix.listen.common.model.Plan;
import com.solvilix.listen.common.model.PlanLevel;
import com.solvilix.listen.common.model.StudyPlan;
import com.solvilix.listen.common.model.UserPlan;
import com.solvilix.listen.common.model.UserStudyPlan;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Every path here starts with a slash, so it resolves from the host root whatever path the base
 * URL carries.
 */
public interface PlanApi {

    /**
     * 获取泛听的小课列表
     */
    @GET("/listening/plans")
    Observable<Page<Plan>> fetchPlans();

    /**
     * 获取我的泛听的小课信息
     */
    @GET("/listening/user_plans")
    Observable<Page<UserPlan>> fetchUserPlan(@Query("page") int page, @Query("ipp") int ipp);

    /**
     * 创建我的泛听小课计划
     */
    @POST("/listening/user_plans")
    Observable<UserPlan> createUserPlan(@Body Map<String, String> body);

    /**
     * 获取计划配置内容
     */
    @GET("/listenplan/settings/content")
    Observable<HomeModelPage<JsonElement>> fetchPlanSettings(@Query("position") int pos);

    /**
     * 定制化相关接口
     */
    @GET("/listenplan/plans")
    Observable<Page<StudyPlan>> fetchLevelPlans(@Query("ipp") int ipp,
                                         @Query("page") int page,
                                         @Query("type") int type,
                                         @Query("level_id") String levelId);

    /**
     * Same path and paging as fetchLevelPlans; the only difference is that it sends main_goal_id
     * instead of level_id.
     */
    @GET("/listenplan/plans")
    Observable<Page<StudyPlan>> fetchGoalPlans(@Query("ipp") int ipp,
                                        @Query("page") int page,
                                        @Query("type") int type,
                                        @Query("main_goal_id") String mainGoalId);

    @GET("/listenplan/levels")
    Observable<Page<PlanLevel>> fetchPlanLevels(@Query("type") int type);

    @GET("/listenplan/goals")
    Observable<Page<MainGoal>> fetchMainGoals();

    /**
     * Sends a CustomizePlanReq and receives a UserStudyPlan, the same type that
     * ListenV3Api.updateUserPlan returns.
     */
    @POST("/listenplan/user/plans/customized")
    Observable<UserStudyPlan> customizeUserPlan(@Body CustomizePlanReq req);

    @Keep
    class CustomizePlanReq {
        public int resourceType; // 1: album, 2: intensive
        public String resourceId;

        /**
         * Use these when setting resourceType rather than raw numbers; an unset resourceType stays
         * 0, which matches neither constant.
         */
        public static final int RES_TYPE_ALBUM = 1;
        public static final int RES_TYPE_INTENSIVE = 2;
    }

}
