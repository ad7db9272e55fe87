package com.solvilix.lib.jiguang.track;

import com.google.renamedgson.JsonElement;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.c_2;

public interface JPushTrackApi {

  /**
   * Despite the method name, this posts push tracking data to the shared app_track endpoint.
   */
  @POST("/op/app_track")
  c_2<JsonElement> trackAdvertSplash(@Body JPushTrackInfo data);
}
