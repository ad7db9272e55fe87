/*
 * Declares the splash advert endpoints: GETs for today's advert and for the future list, and
 * form-encoded POSTs reporting a view or a click. The POSTs put the advert id in the path and
 * app_code in a field. getInstance creates a new Retrofit proxy from the V3 client on every call.
 */
package com.solvilix.biz.app.sdk.startup.api;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.app.sdk.startup.model.AdvertSplash;
import com.solvilix.biz.app.sdk.startup.model.FutureAdvertSplashPage;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 闪屏广告接口 (v3)
 */
public interface SplashApi {

    static SplashApi getInstance(Context context) {
        return SBClient.getInstanceV3(context).getClient().create(SplashApi.class);
    }

    @GET("adventure/splash_adverts/today")
    Observable<AdvertSplash> fetchTodayAdvertSplash();

    @GET("adventure/splash_adverts/future")
    Observable<FutureAdvertSplashPage> fetchFutureAdvertSplash();

    /**
     * e.g. id 42 posts to adventure/splash_adverts/42/views.
     */
    @FormUrlEncoded
    @POST("adventure/splash_adverts/{id}/views")
    Observable<JsonElement> reportShown(@Field("app_code") String appCode, @Path("id") String id);

    @FormUrlEncoded
    @POST("adventure/splash_adverts/{id}/clicks")
    Observable<JsonElement> reportClicked(@Field("app_code") String appCode, @Path("id") String id);
}
