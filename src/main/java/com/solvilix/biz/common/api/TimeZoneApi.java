/*
 * Reads the user's time zone, looks one up from a GPS string, and updates it from a Gps or
 * TimeZone body. The body is serialized by the configured converter.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.Gps;
import com.solvilix.biz.common.model.TimeZone;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

public interface TimeZoneApi {

    @GET("/api/v1/checkin/user_timezone/")
    Observable<SBResponse<TimeZone>> fetchTimeZone();

    /**
     * This overload passes the token explicitly as the X-API-TOKEN header. The gps value goes in
     * the query string because a GET carries no body.
     */
    @GET("/api/v1/checkin/user_timezone/")
    @Headers("Content-Type: application/json")
    Observable<SBResponse<TimeZone>> queryTimeZone(@Query("gps") String gps,@Header("X-API-TOKEN") String token);

    @PUT("/api/v1/checkin/user_timezone/")
    @Headers("Content-Type: application/json")
    Observable<SBResponse<TimeZone>> updateTimeZone(@Body Gps gps,@Header("X-API-TOKEN") String token);

    /**
     * Unlike the Gps overload, this one sends no explicit token header and does not set the JSON
     * Content-Type.
     */
    @PUT("/api/v1/checkin/user_timezone/")
    Observable<SBResponse<TimeZone>> updateTimeZone(@Body TimeZone timeZone);

}
