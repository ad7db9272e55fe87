package com.solvilix.biz.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.PlanInfo;
import com.solvilix.biz.common.model.UserPlan;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface UserPlanApi {

    /**
     * 获取用户加入的计划
     *
     * @param app app:计划的类型
     * @return Observable
     */
    @GET("api/v1/{app}/userplan/")
    Observable<SBResponse<List<UserPlan>>> fetchUserPlan(@Path("app") String app);

    /**
     * 加入计划
     *
     * @param app    app:计划的类型
     * @param planId 计划id
     * @return Observable
     */
    @POST("api/v1/{app}/userplan/")
    @FormUrlEncoded
    Observable<SBResponse<JsonElement>> joinUserPlan(@Path("app") String app, @Field("plan_id") long planId);

    /**
     * 退出计划
     *
     * @param app app:计划的类型
     * @return Observable
     */
    @PUT("api/v1/{app}/userplan/")
    Observable<SBResponse<JsonElement>> quitUserPlan(@Path("app") String app);

    /**
     * 获取计划信息
     *
     * @param app         app:计划的类型
     * @param chargedOnly 是否只获取收费计划
     * @return Observable
     */
    @GET("api/v1/{app}/plan/")
    Observable<SBResponse<List<PlanInfo>>> fetchPlanInfo(@Path("app") String app,
                                                  @Query("charged_only") int chargedOnly);
}
