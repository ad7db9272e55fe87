package com.solvilix.biz.common.api;

import c.au;

import com.google.renamedgson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.Flex;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.f_2;

/**
 * Flags in the query string carry no values; only whether each one is present matters.
 */
public interface FlexApi {

    @GET("api/v1/flex/?latest&debug&flex_v2")
    f_2<SBResponse<JsonElement>> fetchResourceLatestInDebugMode();

    @GET("api/v1/flex/?latest&flex_v2")
    f_2<SBResponse<JsonElement>> fetchResourceLatest();

    @GET("api/v1/flex/?debug&flex_v2")
    f_2<SBResponse<Flex>> checkUpdatesInDebugMode(@Query("current_version") String currentVersion);


    @GET("api/v1/flex/?flex_v2")
    f_2<SBResponse<Flex>> checkUpdates(@Query("current_version") String currentVersion);

    /**
     * The full URL is supplied at call time, and the raw au body is returned without SBResponse
     * wrapping.
     */
    @GET
    f_2<au> fetchWebZipResource(@Url String url);

}
