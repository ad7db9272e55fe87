package com.solvilix.api.adventure;

import com.solvilix.api.adventure.model.UserCampaign;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 探险活动 API
 */
public interface AdventureApi {

    /**
     * 查询用户 campaign
     *
     * @param code     campaign 的 code（分辨不同 campaign 的唯一标识）
     * @param appType  应用类型
     * @param platform 平台
     */
    @GET("adventure/user_campaign/")
    public rx.Observable<UserCampaign> fetchUserCampaign(@Query("code") String code,
                                                    @Query("app_type") String appType,
                                                    @Query("platform") String platform);

}
