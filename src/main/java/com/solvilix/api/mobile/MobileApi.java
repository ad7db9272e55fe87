/*
 * Declares two Retrofit endpoints for mobile apps: a form POST that sends the whole app list as
 * one string field, app_list, and a GET that returns a list of App.
 */
package com.solvilix.api.mobile;

import com.google.gson.JsonElement;
import com.solvilix.api.mobile.model.App;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import rx.Observable;

public interface MobileApi {

    // 上传app列表
    @FormUrlEncoded
    @POST("api/v1/mobile/app/list/")
    Observable<SBResponse<JsonElement>> uploadAppList(@Field("app_list") String appList);

    // 获取推广app列表
    @GET("api/v1/mobile/promotion/")
    Observable<SBResponse<List<App>>> fetchAllAndroidApps();
}
