/*
 * Issues a GET to a full tracking URL and returns the raw, unparsed Response.
 */
package com.solvilix.biz.common.api;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface TrackApi {

    @GET
    Observable<Response<ResponseBody>> track(@Url String trackUrl);
}
