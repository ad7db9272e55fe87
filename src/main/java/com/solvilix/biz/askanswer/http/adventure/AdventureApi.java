/*
 * Retrofit interface with two GET calls for user campaign data, both filtered by campaign code,
 * app type and platform sent as query parameters, with results returned as RxJava 1 Observables.
 */
package com.solvilix.biz.askanswer.http.adventure;

import com.solvilix.biz.ask.answer.sdk.adventure.UserCampaign;
import com.solvilix.biz.ask.answer.sdk.adventure.UserCampaignPage;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface AdventureApi {
    @GET("adventure/user_campaign/")
    Observable<UserCampaign> fetchUserCampaign(
            @Query("code") String campaignCode,
            @Query("app_type") String appType,
            @Query("platform") String platform
    );

    /**
     * Paged variant: page and ipp are sent as plain integer query parameters alongside the same
     * three filters.
     */
    @GET("adventure/user_campaigns/")
    Observable<UserCampaignPage> fetchUserCampaigns(
            @Query("code") String campaignCode,
            @Query("app_type") String appType,
            @Query("platform") String platform,
            @Query("page") int page,
            @Query("ipp") int ipp
    );
}
