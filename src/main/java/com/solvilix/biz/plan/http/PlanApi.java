/*
 * Declares the Retrofit endpoints for study plans: listing the user's plans and the plans on
 * offer, joining a plan by id, quitting the current plan, and reading or updating plan
 * notifications. Each call returns an RxJava Observable that emits the wrapped server response.
 */
package com.solvilix.biz.plan.http;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.plan.sdk.PlanInfo;
import com.solvilix.biz.plan.sdk.UserPlan;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PlanApi {

    @GET("api/v1/{app}/userplan/")
    Observable<SBResponse<List<UserPlan>>> fetchUserPlan(@Path("app")String appName);

    /**
     * The chargedOnly value is sent as the integer query parameter charged_only.
     */
    @GET("api/v1/{app}/plan/")
    Observable<SBResponse<List<PlanInfo>>> fetchPlanInfo(@Path("app")String appName, @Query("charged_only")int chargedOnly);

    @GET("api/v1/read/plan/notification/")
    Observable<SBResponse<JsonElement>> fetchPlanNotification();

    /**
     * Form encoding puts plan_id into the POST body as a form field, not into the URL.
     */
    @FormUrlEncoded
    @POST("api/v1/{app}/userplan/")
    Observable<SBResponse<JsonElement>> joinUserPlan(
            @Path("app")String appName,
            @Field("plan_id")long planId);

    /**
     * The configured converter serializes the map as the request body.
     */
    @PUT("api/v1/read/plan/notification/")
    Observable<SBResponse<JsonElement>> dealWithPlanSplit(@Body Map<String, Boolean> params);

    /**
     * Quitting uses PUT on the same path that joining POSTs to, and sends no body.
     */
    @PUT("api/v1/{app}/userplan/")
    Observable<SBResponse<JsonElement>> quitUserPlan(@Path("app")String appName);
}
