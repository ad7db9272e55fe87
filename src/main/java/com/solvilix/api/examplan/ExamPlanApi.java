/*
 * Declares the preparation camp endpoints as a Retrofit interface that getInstance binds to the v3
 * client. Callers get the service from getInstance and subscribe to the returned Observable, which
 * is when the request runs. Reads map straight onto the examplan models. The two PUT calls send a
 * map as the JSON body and keep the reply as a raw Gson tree.
 */
package com.solvilix.api.examplan;

import com.google.gson.JsonElement;
import com.solvilix.api.examplan.model.ExamPrepareEntrance;
import com.solvilix.api.examplan.model.ExamPreparePlan;
import com.solvilix.api.examplan.model.ExamUserPlan;
import com.solvilix.api.examplan.model.ExamUserPlanWrapper;
import com.solvilix.api.examplan.model.NoticeWrapper;
import com.solvilix.api.examplan.model.PlanResource;
import com.solvilix.api.examplan.model.TodayTask;
import com.solvilix.api.examplan.model.UserReview;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Retrofit service for the exam preparation camp; each call returns a Observable stream of the parsed
 * response body. Paths are relative, so they resolve against whatever base URL the Retrofit
 * instance was built with.
 */
public interface ExamPlanApi {

    /**
     * The preparation paths are served on the v3 host, answered unwrapped.
     */
    static ExamPlanApi getInstance(android.content.Context context) {
        // Retrofit.create builds a new proxy on every call. The application context is passed in
        // rather than the caller's own context.
        return com.solvilix.base.http.SBClient.getInstanceV3(context.getApplicationContext()).getClient().create(ExamPlanApi.class);
    }

    @GET("preparation/camp/plans/{plan_id}/")
    Observable<ExamPreparePlan> fetchExamUserPlan(@Path("plan_id") String examId);

    /**
     * Shares its path with fetchExamUserPlanWrapper. This method expects a JSON array, while the
     * other expects an object holding an objects list. Whichever type does not match the body
     * fails to parse and errors its stream.
     */
    @GET("preparation/camp/plans/user/")
    Observable<List<ExamUserPlan>> fetchExamUserPlanList();


    @GET("preparation/camp/plans/user/")
    Observable<ExamUserPlanWrapper> fetchExamUserPlanWrapper();

    @GET("preparation/camp/plans/{plan_id}/resources/")
    Observable<List<PlanResource>> fetchPlanResourceList(@Path("plan_id") String planId);

    /**
     * Retrofit leaves a null date out of the query string, so the request goes to the bare
     * userdailytasks path.
     */
    @GET("preparation/camp/plans/{plan_id}/userdailytasks/")
    Observable<TodayTask> fetchTodayTask(@Path("plan_id") String planId, @Query("date") String date);

    @GET("preparation/camp/plans/{plan_id}/user_learn_review/")
    Observable<UserReview> fetchExamUserReview(@Path("plan_id") String planId);

    @GET("preparation/camp/enter_user_info/")
    Observable<ExamPrepareEntrance> fetchEntranceInfo();

    @GET("preparation/notice/notices/new/")
    Observable<NoticeWrapper> fetchNoticeWrapper();

    /**
     * The map is written as a JSON object of booleans, and the reply stays an untyped JsonElement.
     */
    @PUT("preparation/camp/plans/{plan_id}/userlearnings/")
    Observable<JsonElement> updateUserLearning(@Path("plan_id") String planId, @Body Map<String, Boolean> request);

    @PUT("preparation/camp/coursetasks/{id}/learned/")
    Observable<JsonElement> updateCourseStatus(@Path("id") String id, @Body Map<String, Object> request);
}
