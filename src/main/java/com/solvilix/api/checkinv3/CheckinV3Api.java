/*
 * Retrofit interface for the uc/checkin service, returning models directly with no SBResponse
 * wrapper. Reads cover day counts, paged logs, a single day's log, today's tasks, status, page
 * meta and makeup logs. Writes create a log, update a log from a map body and post a makeup
 * checkin. Only createCheckinLog takes a token, sent as the X-API-TOKEN header, and
 * fetchCheckinToken is the call here that returns a CheckinToken.
 */
package com.solvilix.api.checkinv3;

import com.solvilix.api.checkinv3.model.Checkin;
import com.solvilix.api.checkinv3.model.CheckinDaysNum;
import com.solvilix.api.checkinv3.model.CheckinLog;
import com.solvilix.api.checkinv3.model.CheckinLogPage;
import com.solvilix.api.checkinv3.model.CheckinMakeup;
import com.solvilix.api.checkinv3.model.CheckinMakeupLogs;
import com.solvilix.api.checkinv3.model.CheckinPageMeta;
import com.solvilix.api.checkinv3.model.CheckinStatus;
import com.solvilix.api.checkinv3.model.CheckinToken;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Two calls come in overloaded pairs on one path. The no-argument form omits the query parameter,
 * and the other sends user_id or date. fetchCheckinLogs pages with ipp items per page and a page
 * number, and Retrofit leaves out user_id when it is null. The map bodies of updateCheckinLog and
 * checkinMakeup carry string pairs whose keys the caller supplies.
 */
public interface CheckinV3Api {

    /**
     * 获取checkin_days_num信息
     *
     * @return CheckinDaysNum
     */
    @GET("uc/checkin/days_num")
    public Observable<CheckinDaysNum> fetchCheckinDaysNum();

    /**
     * 根据user_id获取checkin_days_num信息
     *
     * @param userId
     * @return CheckinDaysNum
     */
    @GET("uc/checkin/days_num")
    public Observable<CheckinDaysNum> fetchCheckinDaysNum(@Query("user_id") String userId);

    /**
     * 获取打卡日志列表
     *
     * @return CheckinLogPage
     */
    @GET("uc/checkin/logs")
    public Observable<CheckinLogPage> fetchCheckinLogs(@Query("ipp") int ipp,
                                              @Query("page") int page,
                                              @Query("user_id") String userId);

    /**
     * 获取当前日期的打卡详情
     *
     * @return CheckinLog
     */
    @GET("uc/checkin/log")
    public Observable<CheckinLog> fetchCheckinLog();

    /**
     * 获取指定日期的打卡详情
     *
     * @return CheckinLog
     */
    @GET("uc/checkin/log")
    public Observable<CheckinLog> fetchCheckinLog(@Query("date") String date);

    /**
     * 创建打卡记录
     *
     * @return CheckinLog
     */
    @Headers("Content-Type: application/json")
    @POST("uc/checkin/logs")
    public Observable<CheckinLog> createCheckinLog(@Header("X-API-TOKEN") String token);


    /**
     * 当天打卡信息
     *
     * @return Checkin
     */
    @GET("uc/checkin")
    public Observable<Checkin> fetchCheckin();

    /**
     * 获取打卡状态
     *
     * @return CheckinStatus
     */
    @GET("uc/checkin/status")
    public Observable<CheckinStatus> fetchCheckinStatus();

    /**
     * 获取Token
     *
     * @return CheckinToken
     */
    @GET("uc/checkin/token")
    public Observable<CheckinToken> fetchCheckinToken();

    /**
     * 修改打卡记录
     *
     * @return CheckinLog
     */
    @PUT("uc/checkin/log")
    public Observable<CheckinLog> updateCheckinLog(@Body Map<String, String> timezoneInfo);


    /**
     * 补打卡
     */
    @Headers("Content-Type: application/json")
    @POST("uc/checkin/makeup_logs")
    public Observable<CheckinMakeup> checkinMakeup(@Body Map<String, String> body);

    /**
     * 获取打卡页面信息
     */
    @GET("uc/checkin/page_meta")
    public Observable<CheckinPageMeta> fetchCheckinPageMeta(@Query("date") String date, @Query("checkin_days_num") int checkinDaysNum);

    /**
     * 获取补打卡列表
     */
    @GET("uc/checkin/makeup_logs")
    public Observable<CheckinMakeupLogs> fetchCheckinMakeupLogs();

}
