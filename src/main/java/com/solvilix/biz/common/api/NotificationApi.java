/*
 * Lists the user's notifications, marks one by id with a PUT, and reads or changes per-event
 * subscription settings.
 */
package com.solvilix.biz.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.Notification;
import com.solvilix.biz.common.model.SubscribeNotification;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

import rx.Observable;

public interface NotificationApi {

    @GET("api/v1/notification/")
    Observable<SBResponse<List<Notification>>> fetchNotifications();

    /**
     * Retrofit sends an empty request body here because PUT requires a body and none is declared.
     */
    @PUT("api/v1/notification/{id}/")
    Observable<SBResponse<JsonElement>> cleanNotification(@Path("id") long id);

    /**
     * The topic argument is sent as the "event" form field, and action is sent next to it.
     */
    @FormUrlEncoded
    @PUT("api/v1/notification/setting/")
    Observable<SBResponse<JsonElement>> unubscribeNotification(@Field("event") String topic,@Field("action") String action);

    @GET("api/v1/notification/setting/")
    Observable<SBResponse<List<SubscribeNotification>>> fetchSubscribedNotifications();
}
