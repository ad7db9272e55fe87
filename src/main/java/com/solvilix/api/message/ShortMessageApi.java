package com.solvilix.api.message;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.model.ShortMessagePage;
import com.solvilix.biz.common.model.ShortMessageReply;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 短消息
 *
 */
public interface ShortMessageApi {

  /**
   * @return 短消息列表
   */
  @GET("api/v1/message/") Observable<SBResponse<ShortMessagePage>> fetchShortMessages(@Query("page") int page);

  /**
   * @return 读取短消息
   */
  @GET("api/v1/message/{message_id}/") Observable<SBResponse<JsonElement>> readShortMessage(
      @Path("message_id") long message_id);

  /**
   * @return 短消息回复
   */
  @GET("api/v1/message/{message_id}/reply/") Observable<SBResponse<List<ShortMessageReply>>> fetchShortMessageRepies(
      @Path("message_id") long message_id);

  /**
   * 回复短消息
   *
   * @return
   */
  @FormUrlEncoded @POST("api/v1/message/{message_id}/reply/") Observable<SBResponse<JsonElement>> replyShortMessage(
      @Path("message_id") long message_id,
      @Field("body") String body);

  /**
   * @return 检测用户是否在黑名单中
   */
  @GET("api/v1/message/blacklist/") Observable<SBResponse<JsonElement>> isUserInBlacklist(@Query("user_id") long user_id);

  /**
   * 拉黑
   *
   * @param user_id
   * @return
   */
  @FormUrlEncoded @POST("api/v1/message/blacklist/") Observable<SBResponse<JsonElement>> blockYou(@Field("user_id") long user_id);

  /**
   * 取消拉黑
   *
   * @param user_id
   * @return
   */
  @DELETE("api/v1/message/blacklist/{user_id}/") Observable<SBResponse<JsonElement>> deletedFromBlacklist(
      @Path("user_id") long user_id);

  /**
   * 删除短消息
   *
   * @param message_id
   */
  @DELETE("api/v1/message/{message_id}/") Observable<SBResponse<JsonElement>> deleteShortMessage(
      @Path("message_id") long message_id);

  /**
   * 发送短消息
   *
   * @param recipient
   * @param subject
   * @param body
   */
  @FormUrlEncoded @POST("api/v1/message/") Observable<SBResponse<JsonElement>> sendShortMessage(
      @Field("recipient") String recipient, @Field("subject") String subject,
      @Field("body") String body);
}
