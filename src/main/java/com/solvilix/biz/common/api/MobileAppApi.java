/*
 * Retrofit endpoints for app feature data; each call returns an Rx Observable of an SBResponse,
 * the notify call carrying raw JSON.
 */
package com.solvilix.biz.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.Feature;

import retrofit2.http.GET;

import rx.Observable;

public interface MobileAppApi {

    @GET("api/v2/mapp/features/latest/")
    Observable<SBResponse<Feature>> fetchLatestFeature();

    @GET("api/v2/mapp/features/notify/")
    Observable<SBResponse<JsonElement>> notifyFeature();
}
