/*
 * Declares the live room calls: sending a message, reading room state, fetching a test room's info
 * and loading history messages. The send and history calls take free-form maps, so callers build
 * the body keys and the query keys. Both room-state methods hit the same info path, and only
 * fetchLiveRoomState adds a token query.
 */
package com.solvilix.api.live;

import com.solvilix.biz.live.sdk.HistoryLiveMessagePage;
import com.solvilix.biz.live.sdk.LiveMessage;
import com.solvilix.biz.live.sdk.LiveRoomInfo;
import com.solvilix.biz.live.sdk.LiveRoomState;
import com.solvilix.base.http.SBResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface LiveApi {

  //直播间 发送消息
  @POST("api/v2/live/message/") Observable<SBResponse<LiveMessage>> sendMessage(
      @Body Map<String, Object> body);

  //拉取直播间状态
  @GET("api/v2/live/rooms/{id}/info/") Observable<SBResponse<LiveRoomState>> fetchLiveRoomState(
      @Path("id") String id, @Query("token") String token);

  //获取直播状态
  @GET("api/v2/live/rooms/{id}/info/") Observable<SBResponse<LiveRoomState>> fetchLectureLiveStatus(
      @Path("id") String id);

  /**
   * Takes no arguments and reads room info from a fixed test path.
   */
  @GET("api/v2/live/test/") Observable<SBResponse<LiveRoomInfo>> fetchTestLiveRoomInfo();

  //获取直播历史消息
  @GET("api/v2/live/rooms/{id}/messages/")
  Observable<SBResponse<HistoryLiveMessagePage>> fetchHistoryMessage(@Path("id") String id,
      @QueryMap Map<String, Object> body);
}
