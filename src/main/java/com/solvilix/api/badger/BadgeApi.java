/*
 * Retrofit interface for badge awards. Four GET calls return lists of UserBadge wrapped in
 * SBResponse, one fetches share info for a single badge, and one POST claims an award. The
 * unattained and deferred lists reuse the awards path with a status filter fixed in the URL. The
 * earned list adds a user_id query instead.
 */
package com.solvilix.api.badger;

import com.google.gson.JsonElement;
import com.solvilix.biz.common.model.BadgeShareInfo;
import com.solvilix.api.badger.model.UserBadge;
import com.solvilix.base.http.SBResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The claim call takes a plain string map whose keys, per its doc, are user_id and badge_id, and
 * it returns the raw JSON as a JsonElement instead of a typed model. Share info puts the badge id
 * into the URL as a path segment, so the id must be non-empty.
 */
public interface BadgeApi {

    /**
     * 获取用户未获得的勋章列表
     *
     * @return Observable<SBResponse<List<UserBadge>>>
     */
    @GET("api/v2/badgeer/awards/?status=notachieved")
    public Observable<SBResponse<List<UserBadge>>> fetchUnattainedBadgeList();

    /**
     * 获取用户已获得的勋章列表
     *
     * @param userId
     * @return Observable<SBResponse<List<UserBadge>>>
     */
    @GET("api/v2/badgeer/awards/")
    public Observable<SBResponse<List<UserBadge>>> fetchUserBadgeList(@Query("user_id") String userId);

    /**
     * 获取今天获得的勋章
     *
     * @return Observable<SBResponse<List<UserBadge>>>
     */
    @GET("api/v2/badgeer/award/today")
    public Observable<SBResponse<List<UserBadge>>> fetchTodayAwardBadges();

    /**
     * 获取Deferred类型的勋章列表
     *
     * @return Observable<SBResponse<List<UserBadge>>>
     */
    @GET("api/v2/badgeer/awards/?status=deferred")
    public Observable<SBResponse<List<UserBadge>>> fetchBadgeDeferredList();

    /**
     * 获取勋章的分享信息
     *
     * @param badge_id
     * @return Observable<SBResponse<BadgeShareInfo>>
     */
    @GET("api/v2/badgeer/badges/{badge_id}/")
    public Observable<SBResponse<BadgeShareInfo>> fetchBadgeShareInfo(@Path("badge_id") String badge_id);

    /**
     * 领取勋章奖项
     *
     * @param data {"user_id": "", "badge_id": ""}
     * @return Observable<SBResponse<JsonElement>>
     */
    @POST("api/v2/badgeer/awards/")
    public Observable<SBResponse<JsonElement>> takeUserBadge(@Body Map<String, String> data);
}
