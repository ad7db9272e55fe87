/*
 * Fetches badge share info and the user's badge lists, and marks a badge as taken.
 */
package com.solvilix.biz.common.api;

import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.BadgeShareInfo;
import com.solvilix.biz.common.model.UserBadge;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * The deferred and unattained lists share one award path and differ only by a bare query flag.
 * takeUserBadge POSTs an empty body and returns the same BadgeShareInfo type as
 * fetchBadgeShareInfo.
 */
public interface UserBadgeApi {
    /**
     * 获取徽章分享信息
     *
     * @param badgeId 徽章id
     * @return Observable<SBResponse>
     */
    @GET("api/v1/badger/{badge_id}/")
    Observable<SBResponse<BadgeShareInfo>> fetchBadgeShareInfo(@Path("badge_id") long badgeId);

    /**
     * 获取延迟发放的徽章
     */
    @GET("api/v1/badger/award/?deferred")
    Observable<SBResponse<List<UserBadge>>> fetchBadgeDeferredList();

    /**
     * 获取未达成
     */
    @GET("api/v1/badger/award/?notachieve")
    Observable<SBResponse<List<UserBadge>>> fetchUnattainedBadgeList();

    /**
     * 获取用户的徽章列表
     */
    @GET("api/v1/badger/award/{user_id}")
    Observable<SBResponse<List<UserBadge>>> fetchUserBadgeList(@Path("user_id") long userId);

    /**
     * 标记已领取的徽章
     */
    @POST("api/v1/badger/award/badge/{badge_id}")
    Observable<SBResponse<BadgeShareInfo>> takeUserBadge(@Path("badge_id") long badgeId);
}
