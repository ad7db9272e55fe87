/*
 * Declares the study-plan endpoints, and every one is scoped by an app path segment. The plan
 * catalogue is read with an integer charged_only query filter. The user's plan is read, joined
 * with a form-encoded plan_id field, and quit with a PUT that declares no body, all on the same
 * userplan path.
 */
package com.solvilix.api.plan;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.model.PlanInfo;
import com.solvilix.biz.common.model.UserPlan;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface PlanApi {

    /**
     * 获取用户学习计划
     */
    @GET("api/v1/{app}/userplan/")
    Observable<SBResponse<List<UserPlan>>> fetchUserPlan(@Path("app") String app);

    /**
     * 获取学习计划列表
     *
     * @param chargedOnly 是否只获取收费的计划
     */
    @GET("api/v1/{app}/plan/")
    Observable<SBResponse<List<PlanInfo>>> fetchPlanInfo(@Path("app") String app,
                                                         @Query("charged_only") int chargedOnly);

    /**
     * 加入用户学习计划
     *
     * @param planId plan_id
     */
    @FormUrlEncoded
    @POST("api/v1/{app}/userplan/")
    Observable<SBResponse<JsonElement>> joinUserPlan(@Path("app") String app,
                                                     @Field("plan_id") long planId);

    /**
     * 退出用户学习计划
     */
    @PUT("api/v1/{app}/userplan/")
    Observable<SBResponse<JsonElement>> quitUserPlan(@Path("app") String app);
}
