/*
 * Retrofit endpoint that posts a JPushTrackInfo body and emits the raw JSON reply.
 */
package com.solvilix.lib.jiguang.track;

import com.google.gson.JsonElement;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface JPushTrackApi {

  @POST("/op/app_track")
  Observable<JsonElement> trackAdvertSplash(@Body JPushTrackInfo data);
}
