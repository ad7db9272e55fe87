/*
 * Retrofit requests for check-ins. They post a check-in with or without captcha fields, make up a
 * past date and edit a saved note. They also read the status, calendars, paged lists, stories and
 * reminder settings. The check-in posts take the token as an X-API-TOKEN header given on each
 * call. The reminder endpoint is written by two methods that send different fields.
 */
package com.solvilix.biz.common.api;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBResponse;
import com.solvilix.community.checkin.CalendarLatest;
import com.solvilix.biz.common.model.Captcha;
import com.solvilix.biz.common.model.Checkin;
import com.solvilix.biz.common.model.CheckinCalendar;
import com.solvilix.biz.common.model.CheckinDetail;
import com.solvilix.biz.common.model.CheckinMakeupInfo;
import com.solvilix.biz.common.model.CheckinRemind;
import com.solvilix.biz.common.model.CheckinStory;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface CheckinApi {

    /**
     * Sends only the hour field; disableCheckinRemind uses the same PUT with the disabled field
     * instead.
     */
    @PUT("api/v1/checkin/remind/")
    @FormUrlEncoded
    Observable<SBResponse<CheckinRemind>> modifyCheckinRemind(@Field("hour") int hour);

    @GET("api/v1/checkin/calendar/latest/")
    Observable<SBResponse<CalendarLatest>> fetchLatestMonthCheckinCalendar();

    /**
     * disable is sent as an int form field named disabled.
     */
    @PUT("api/v1/checkin/remind/")
    @FormUrlEncoded
    Observable<SBResponse<CheckinRemind>> disableCheckinRemind(@Field("disabled") int disable);

    /**
     * Two-field form of the check-in POST; the token goes in the header, not the form body.
     */
    @FormUrlEncoded
    @POST("api/v1/checkin/")
    Observable<SBResponse<JsonElement>> checkin(@Header("X-API-TOKEN") String token, @Field("user_note") String userNote);

    /**
     * Overload that sends the same POST with captcha_key and captcha_code added to the form body.
     */
    @FormUrlEncoded
    @POST("api/v1/checkin/")
    Observable<SBResponse<JsonElement>> checkin(@Header("X-API-TOKEN") String token, @Field("user_note") String userNote, @Field("captcha_key") String key, @Field("captcha_code") String code);

    /**
     * The leading slash makes this resolve from the host root, under the account path rather than
     * checkin.
     */
    @GET("/api/v1/account/captcha/")
    Observable<SBResponse<Captcha>> fetchCheckinCaptcha();

    /**
     * The date is sent as a caller-formatted string together with a note.
     */
    @FormUrlEncoded
    @POST("api/v1/checkin/makeup/")
    Observable<SBResponse<JsonElement>> checkinMakeup(@Field("date") String date, @Field("note") String note);

    @GET("api/v1/checkin/{user_id}/{checkin_id}/")
    Observable<SBResponse<CheckinDetail>> fetchCheckinDetail(@Path("user_id") long userId, @Path("checkin_id") long checkinId);

    /**
     * The reply is a map from string keys to CheckinMakeupInfo.
     */
    @GET("api/v1/checkin/makeup/")
    Observable<SBResponse<Map<String, CheckinMakeupInfo>>> fetchCheckinMakeupInfo();

    /**
     * PUT on the same api/v1/checkin/ path that checkin POSTs to, so checkin_id picks the entry
     * whose note is replaced.
     */
    @PUT("api/v1/checkin/")
    @FormUrlEncoded
    Observable<SBResponse<JsonElement>> updateCheckinDiary(@Field("checkin_id") long checkinId,
                                                    @Field("user_note") String userNote);

    /**
     * Paged by the page query, and each page is parsed as a list of CheckinDetail.
     */
    @GET("api/v1/checkin/user/{user_id}/")
    Observable<SBResponse<List<CheckinDetail>>> fetchCheckinList(@Path("user_id") long userId,
                                                          @Query("page") int page);

    /**
     * 获取用户打卡日历页面数据
     */
    @GET("api/v1/checkin/user/{user_id}/?v=2")
    Observable<SBResponse<CheckinCalendar>> fetchUserCheckinCalendar(@Path("user_id") long userId,
                                                              @Query("year") String year,
                                                              @Query("month") String month);

    /**
     * 获取当前用户最新的打卡状态
     */
    @GET("api/v1/checkin/")
    Observable<SBResponse<Checkin>> fetchCheckinStatus();

    /**
     * 获取打卡小故事
     */
    @GET("api/v1/weekly/recommend/")
    Observable<SBResponse<List<CheckinStory>>> fetchCheckinStories();

    /**
     * 获取打卡提醒
     */
    @GET("api/v1/checkin/remind/")
    Observable<SBResponse<CheckinRemind>> fetchCheckinRemind();


    /**
     * 获取打卡的天数
     */
    @GET("api/v1/checkin/user/{user_id}")
    Observable<SBResponse<JsonElement>> fetchUserCheckinDays(@Path("user_id") long userId);

}
