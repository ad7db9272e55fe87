/*
 * Declares the Retrofit endpoints for broadcasts and per-user notifications. Each call returns an
 * RxJava Observable that, once subscribed, emits the server payload wrapped in SBResponse.
 */
package com.solvilix.api.notification;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.model.Broadcast;
import com.solvilix.biz.common.model.Notification;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface NotificationApi {

    @GET("api/v2/notification/broadcasts/active/")
    Observable<SBResponse<List<Broadcast>>> fetchActiveBroadcasts();

    @GET("api/v2/notification/broadcasts/")
    Observable<SBResponse<List<Broadcast>>> fetchUnreadBroadcasts();

    @GET("api/v2/notification/usernotifications/")
    Observable<SBResponse<List<Notification>>> fetchNotifications();

    /**
     * The id is placed into the path segment, and the reply body is kept as a raw Gson JsonElement
     * with no typed model.
     */
    @POST("api/v2/notification/usernotifications/{id}/clear/")
    Observable<SBResponse<JsonElement>> cleanNotification(@Path("id") String id);
}
