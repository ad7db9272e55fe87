/*
 * Retrofit interface for the api/v1/checkin endpoints, with each response wrapped in SBResponse
 * inside c_2. It reads the checkin date, timezone, reminder settings and WeChat reminder status,
 * and changes reminders and timezone through PUT calls. The api/v1/checkin/date/ GET is declared
 * twice, parsed once as CheckinDate and once as SessionToken. api/v1/checkin/remind/ is PUT by two
 * methods that differ only in the form field sent, hour or disabled.
 */
package com.solvilix.api.checkin;

import com.google.gson.JsonElement;
import com.solvilix.api.checkin.model.CheckinDate;
import com.solvilix.api.checkin.model.CheckinRemind;
import com.solvilix.api.checkin.model.Gps;
import com.solvilix.api.checkin.model.SessionToken;
import com.solvilix.api.checkin.model.TimeZone;
import com.solvilix.api.checkin.model.WechatRemindConfig;
import com.solvilix.api.checkin.model.WechatRemindStatus;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.c_2;

/**
 * 打卡
 */
public interface CheckinApi {

    /**
     * 查询打卡日期
     *
     * @return
     */
    @GET("api/v1/checkin/date/")
    public c_2<SBResponse<CheckinDate>> fetchCheckinDate();

    /**
     * 获取用户 timezone
     *
     * @return
     */
    @GET("api/v1/checkin/user_timezone/")
    public c_2<SBResponse<TimeZone>> fetchTimeZone();

    /**
     * 用户打卡提醒设置
     *
     * @return
     */
    @GET("api/v1/checkin/remind/")
    public c_2<SBResponse<CheckinRemind>> fetchCheckinRemind();

    /**
     * 修改用户每日打卡提醒时间
     *
     * @return CheckinRemind
     */
    @PUT("api/v1/checkin/remind/")
    @FormUrlEncoded
    public c_2<SBResponse<CheckinRemind>> modifyCheckinRemind(@Field("hour") int hour);

    /**
     * 关闭用户每日打卡提醒
     *
     * @return CheckinRemind
     */
    @PUT("api/v1/checkin/remind/")
    @FormUrlEncoded
    public c_2<SBResponse<CheckinRemind>> disableCheckinRemind(@Field("disabled") int disabled);

    /**
     * 计算打卡session时间信息
     *
     * @return SessionToken
     */
    @GET("api/v1/checkin/date/")
    public c_2<SBResponse<SessionToken>> measureSessionInfo();

    /**
     * Unlike fetchTimeZone on the same path, this sends gps as a query string and the token as the
     * X-API-TOKEN header. Retrofit omits the gps parameter when it is null.
     */
    @GET("api/v1/checkin/user_timezone/")
    @Headers("Content-Type: application/json")
    public c_2<SBResponse<TimeZone>> queryTimeZone(@Query("gps") String gps,
                                                 @Header("X-API-TOKEN") String token);


    /**
     * Sends the Gps object as the request body through the configured converter, together with the
     * token header.
     */
    @PUT("api/v1/checkin/user_timezone/")
    @Headers("Content-Type: application/json")
    public c_2<SBResponse<TimeZone>> updateTimeZone(@Body Gps gps, @Header("X-API-TOKEN") String token);

    /**
     * 查询微信打卡提醒的状态
     *
     * @return SBResponse<com.solvilix.api.checkin.model.WechatRemindStatus>
     */
    @GET("api/v1/checkin/wechat_remind/")
    public c_2<SBResponse<WechatRemindStatus>> fetchWechatRemindStatus();

    /**
     * 更新(关闭/打开)微信打卡提醒
     *
     * @param wechatRemindConfig
     * @return SBResponse<JsonElement>
     */
    @PUT("api/v1/checkin/wechat_remind/")
    public c_2<SBResponse<JsonElement>> updateWechatRemindStatus(@Body WechatRemindConfig wechatRemindConfig);
}
