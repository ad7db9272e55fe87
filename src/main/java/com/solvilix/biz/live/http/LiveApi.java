/*
 * Declares Retrofit endpoints for live rooms: test room lookup, room state with or without a
 * token, paged history messages and message sending, each wrapping its payload in SBResponse. Both
 * state calls hit the same room path; one adds a token query parameter and the other sends none.
 * History paging options go in as arbitrary query parameters from a map. The send call posts its
 * map as the request body.
 */
package com.solvilix.biz.live.http;

import android.content.Context;

import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.live.sdk.HistoryLiveMessagePage;
import com.solvilix.biz.live.sdk.LiveMessage;
import com.solvilix.biz.live.sdk.LiveRoomInfo;
import com.solvilix.biz.live.sdk.LiveRoomState;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Every call returns an rx Observable stream of SBResponse; nothing is sent until a caller
 * subscribes to it.
 */
public interface LiveApi {

    /**
     * Builds a new LiveApiClient on every call; no instance is cached here.
     */
    static LiveApiClient getInstance(Context context) {
        return new LiveApiClient(context);
    }

    /** 获取测试直播间信息 */
    @GET("api/v2/live/test/")
    Observable<SBResponse<LiveRoomInfo>> fetchTestLiveRoomInfo();

    /** 通过直播间id和口令获取直播间状态 */
    @GET("api/v2/live/rooms/{id}/info/")
    Observable<SBResponse<LiveRoomState>> fetchLiveRoomState(@Path("id") String roomId, @Query("token") String token);

    /** 不带口令拉取直播间状态 */
    @GET("api/v2/live/rooms/{id}/info/")
    Observable<SBResponse<LiveRoomState>> fetchLectureLiveStatus(@Path("id") String roomId);

    /** 获取历史消息列表 */
    @GET("api/v2/live/rooms/{id}/messages/")
    Observable<SBResponse<HistoryLiveMessagePage>> fetchHistoryMessage(@Path("id") String roomId, @QueryMap Map<String, Object> fields);

    /** 发送直播消息 */
    @POST("api/v2/live/message/")
    Observable<SBResponse<LiveMessage>> sendMessage(@Body Map<String, Object> fields);
}
