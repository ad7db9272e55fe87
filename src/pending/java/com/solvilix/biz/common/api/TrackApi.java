package com.solvilix.biz.common.api;

import c.au;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.f_2;

public interface TrackApi {

    @GET
    f_2<Response<au>> track(@Url String trackUrl);
}
