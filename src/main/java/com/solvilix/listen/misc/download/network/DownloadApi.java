/*
 * Retrofit calls that take a full address: a HEAD request to check it, and a GET whose body is
 * streamed rather than buffered.
 */
package com.solvilix.listen.misc.download.network;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.HEAD;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface DownloadApi {

    @HEAD
    Observable<Response<Void>> check(@Url String url);

    @Streaming
    @GET
    Observable<Response<ResponseBody>> download(@Url String url);
}
