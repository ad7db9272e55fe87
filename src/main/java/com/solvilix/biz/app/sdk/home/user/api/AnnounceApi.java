/*
 * Both calls share one path: the GET's needNotify says whether the dot shows, and the PUT marks it
 * read.
 */
package com.solvilix.biz.app.sdk.home.user.api;

import com.google.gson.JsonElement;

import retrofit2.http.GET;
import retrofit2.http.PUT;

import rx.Observable;

/**
 * 我的页面通知红点接口 (v3)
 */
public interface AnnounceApi {

    @GET("announce/user_notify")
    Observable<UserNotify> fetchUserNotify();

    @PUT("announce/user_notify")
    Observable<JsonElement> markNotifyRead();

    class UserNotify {
        public boolean needNotify;
    }
}
