package com.solvilix.biz.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.ShortMessagePage;
import com.solvilix.biz.common.model.ShortMessageReply;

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
 * 私信消息模块
 */

public interface ShortMessageApi {

    /**
     * 获取私信消息列表
     *
     * @param page 页码
     * @return Observable<SBResponse<ShortMessagePage>> 返回的是分页的消息
     */
    @GET("api/v1/message/")
    Observable<SBResponse<ShortMessagePage>> fetchShortMessages(@Query("page") int page);

    /**
     * 发送私信
     *
     * @param to      收件人
     * @param subject 消息主题
     * @param content 消息内容
     * @return Observable<SBResponse<JsonElement>>
     */
    @POST("api/v1/message/")
    @FormUrlEncoded
    Observable<SBResponse<JsonElement>> sendShortMessage(@Field("recipient")String to,
                                                  @Field("subject") String subject,
                                                  @Field("body") String content);

    /**
     * 阅读私信
     *
     * @param messageId 私信的消息id
     * @return Observable<SBResponse<JsonElement>> 返回的是被阅读的私信的数据
     */
    @GET("api/v1/message/{message_id}/")
    Observable<SBResponse<JsonElement>> readShortMessage(@Path("message_id") long messageId);

    /**
     * 回复私信
     *
     * @param messageId 私信的消息id
     * @param content   消息内容
     * @return Observable<SBResponse<JsonElement>> 返回的是回复消息数据
     */
    @POST("api/v1/message/{message_id}/reply/")
    @FormUrlEncoded
    Observable<SBResponse<JsonElement>> replyShortMessage(@Path("message_id") long messageId,
                                                   @Field("body") String content);

    /**
     * 删除私信
     *
     * @param messageId 私信的消息id
     * @return Observable<SBResponse<JsonElement>>
     */
    @DELETE("api/v1/message/{message_id}/")
    Observable<SBResponse<JsonElement>> deleteShortMessage(@Path("message_id") long messageId);

    /**
     * 获取私信回复列表
     *
     * @param messageId 消息id
     * @return Observable<SBResponse<List<ShortMessageReply>>>
     */
    @GET("api/v1/message/{message_id}/reply/")
    Observable<SBResponse<List<ShortMessageReply>>> fetchShortMessageRepies(@Path("message_id")long messageId);

    /**
     * 查询用户是否在私信黑名单里
     *
     * @param userId 用户id
     * @return Observable<SBResponse<JsonElement>>
     */
    @GET("api/v1/message/blacklist/")
    Observable<SBResponse<JsonElement>> isUserInBlacklist(@Query("user_id") long userId);

    /**
     * 把用户移除黑名单( 解除屏蔽，设置可以收到来自该用户的私信 )
     *
     * @param userId 用户id
     */
    @DELETE("api/v1/message/blacklist/{user_id}/")
    Observable<SBResponse<JsonElement>> deletedFromBlacklist(@Path("user_id") long userId);

    /**
     * 屏蔽用户 （ 设置不接收来自该用户的私信 ）
     *
     * @param userId 用户id
     */
    @POST("api/v1/message/blacklist/")
    @FormUrlEncoded
    Observable<SBResponse<JsonElement>> blockYou(@Field("user_id") long userId);
}
