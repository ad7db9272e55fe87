/*
 * Retrofit requests for flex resources. They fetch the latest resource and check for updates
 * against a current version, each with a normal and a debug form, and download a zip from a full
 * URL.
 */
package com.solvilix.biz.common.api;

import okhttp3.ResponseBody;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.Flex;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface FlexApi {

    /**
     * latest, debug and flex_v2 are fixed query flags without values in the path, and the debug
     * variants differ only by the debug flag.
     */
    @GET("api/v1/flex/?latest&debug&flex_v2")
    Observable<SBResponse<JsonElement>> fetchResourceLatestInDebugMode();

    @GET("api/v1/flex/?latest&flex_v2")
    Observable<SBResponse<JsonElement>> fetchResourceLatest();

    @GET("api/v1/flex/?debug&flex_v2")
    Observable<SBResponse<Flex>> checkUpdatesInDebugMode(@Query("current_version") String currentVersion);


    @GET("api/v1/flex/?flex_v2")
    Observable<SBResponse<Flex>> checkUpdates(@Query("current_version") String currentVersion);

    /**
     * The full URL is supplied at call time, and the raw ResponseBody is returned without SBResponse
     * wrapping.
     */
    @GET
    Observable<ResponseBody> fetchWebZipResource(@Url String url);

}
