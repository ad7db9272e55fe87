/*
 * Sends the community pages' network calls and passes each result to a ModelResponseHandler. Every
 * public method builds a Retrofit Endpoints proxy from the shared SBClient and picks one endpoint
 * call, then hands it to request. request unwraps the SBResponse, runs the call on the io
 * scheduler and delivers data or error on the main thread. The JSON stays unparsed here: the
 * handler decides the model class and whether the data is one object or a list.
 */
package com.solvilix.community;

import android.content.Context;

import com.google.gson.JsonElement;
import com.solvilix.base.http.SBClient;
import com.solvilix.base.http.SBResponse;

import app.network.ResponseUnwrapper;


import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 社区页面的请求: 解开 SBResponse, 把 data 交给页面的 handler (handler 按自己的类解析)
 */
public class CommunityClient extends ResponseUnwrapper {

    /**
     * Every endpoint returns SBResponse<JsonElement>, so the client needs no model types, and one
     * request method serves all of them.
     */
    interface Endpoints {
        @GET("api/v1/team/{team_id}/badge/")
        Observable<SBResponse<JsonElement>> fetchGroupBadges(@Path("team_id") long teamId);

        @GET("api/v1/team/{team_id}/member/")
        Observable<SBResponse<JsonElement>> fetchGroupUsers(@Path("team_id") long teamId, @Query("page") int page);

        @GET("api/v1/team/")
        Observable<SBResponse<JsonElement>> fetchGroupsByTag(@Query("tag") String tag, @Query("page") int page);

        @GET("api/v1/team/search/")
        Observable<SBResponse<JsonElement>> searchGroups(@Query("target") String target, @Query("page") int page);

        @GET("api/v1/team/{team_id}/")
        Observable<SBResponse<JsonElement>> fetchGroup(@Path("team_id") long teamId);

        @GET("api/v1/team/member/")
        Observable<SBResponse<JsonElement>> fetchGroupUser(@Query("u") long userId);

        /**
         * Leaving a team is a DELETE on the team's member collection; no user id is sent.
         */
        @DELETE("api/v1/team/{team_id}/member/")
        Observable<SBResponse<JsonElement>> quitGroup(@Path("team_id") long teamId);

        @GET("api/v1/checkin/voice_reminder/")
        Observable<SBResponse<JsonElement>> fetchReminderOptions();

        /**
         * FormUrlEncoded sends the three values as form fields in the PUT body, not in the URL.
         */
        @FormUrlEncoded
        @PUT("api/v1/checkin/voice_reminder/")
        Observable<SBResponse<JsonElement>> updateReminderOptions(@Field("remind_hour") int hour,
                                                                  @Field("remind_minute") int minute,
                                                                  @Field("status") int status);
    }

    /**
     * Lazily created and shared by every caller.
     */
    private static CommunityClient sInstance;

    /**
     * synchronized so two threads calling at once can't create two instances.
     */
    public static synchronized CommunityClient getInstance() {
        if (sInstance == null) {
            sInstance = new CommunityClient();
        }
        return sInstance;
    }

    private Endpoints endpoints(Context context) {
        // Retrofit's create builds a fresh proxy for Endpoints on each call; the context only
        // selects the SBClient.
        return SBClient.getInstance(context).getClient().create(Endpoints.class);
    }

    /** 小组设置的徽章 */
    public void fetchGroupBadges(Context context, long teamId, ModelResponseHandler<?> handler) {
        request(endpoints(context).fetchGroupBadges(teamId), handler);
    }

    /** 小组成员按排名的一页 */
    public void fetchGroupUserRank(Context context, long teamId, int page, ModelResponseHandler<?> handler) {
        // Uses the paged member endpoint; the order comes from the server's response.
        request(endpoints(context).fetchGroupUsers(teamId, page), handler);
    }

    /** 带这个标签的小组的一页 */
    public void searchGroupsByTag(Context context, String tag, int page, ModelResponseHandler<?> handler) {
        // The tag goes out as the "tag" query parameter of the team list.
        request(endpoints(context).fetchGroupsByTag(tag, page), handler);
    }

    /** 按关键字搜到的小组的一页 */
    public void searchGroupsByKeyword(Context context, String keyword, int page, ModelResponseHandler<?> handler) {
        // The keyword is sent as the "target" query parameter.
        request(endpoints(context).searchGroups(keyword, page), handler);
    }

    /** 一个小组的信息 */
    public void fetchGroup(Context context, long teamId, ModelResponseHandler<?> handler) {
        request(endpoints(context).fetchGroup(teamId), handler);
    }

    /** 用户在他的小组里的成员信息 */
    public void fetchGroupUser(Context context, long userId, ModelResponseHandler<?> handler) {
        // Looked up by user id alone, through the "u" query parameter.
        request(endpoints(context).fetchGroupUser(userId), handler);
    }

    /** 退出小组 */
    public void quitGroup(Context context, long teamId, ModelResponseHandler<?> handler) {
        request(endpoints(context).quitGroup(teamId), handler);
    }

    /** 电话语音提醒的设置 (时间, 开关, 电话, 剩余天数) */
    public void getReminderOptions(Context context, ModelResponseHandler<?> handler) {
        request(endpoints(context).fetchReminderOptions(), handler);
    }

    /** 保存电话语音提醒的时间和开关 */
    public void updateReminderOptions(Context context, int hour, int minute, int status, ModelResponseHandler<?> handler) {
        // The three ints are passed as given; this method checks no range.
        request(endpoints(context).updateReminderOptions(hour, minute, status), handler);
    }

    private void request(Observable<SBResponse<JsonElement>> call, final ModelResponseHandler<?> handler) {
        // The inherited unwrap turns the stream into the JsonElement data that the subscriber
        // below expects; failures reach onError.
        unwrapResponseObservable(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JsonElement>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network, HTTP or unwrap failures all arrive here and go to the handler's
                        // onFailure.
                        handler.onFailure(e);
                    }

                    @Override
                    public void onNext(JsonElement data) {
                        // handle is package-private and final in ModelResponseHandler, so only
                        // this package can feed data to a handler.
                        handler.handle(data);
                    }
                });
    }
}
