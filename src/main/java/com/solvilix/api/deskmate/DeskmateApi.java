/*
 * Retrofit service for deskmate plans and the extra-task banner. The banner path serves both a GET
 * that reads its status and a POST that hides it, and each returns the resulting BannerStatus.
 * Plans are fetched for one user_id, and no call goes out until its Observable is subscribed.
 */
package com.solvilix.api.deskmate;

import com.solvilix.biz.studyroom.sdk.deskmate.BannerStatus;
import com.solvilix.biz.studyroom.sdk.deskmate.UserDeskmatePlanPage;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface DeskmateApi {

    /**
     * 获取额外的任务是否显示
     */
    @GET("api/v2/deskmate/banner_status/")
    Observable<SBResponse<BannerStatus>> fetchBannerStatus();

    /**
     * 关闭任务banner
     */
    @POST("api/v2/deskmate/banner_status/")
    Observable<SBResponse<BannerStatus>> hideBanner();

    /**
     * 获取用户的计划
     */
    @GET("api/v2/deskmate/userdeskmateplans/")
    Observable<SBResponse<UserDeskmatePlanPage>> fetchUserDeskmatePlan(@Query("user_id") String userId);
}
