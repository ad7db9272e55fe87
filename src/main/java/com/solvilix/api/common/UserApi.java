/*
 * Retrofit service that fetches public profiles for the users named in one ids query string and
 * returns them as a list; nothing is sent until the Observable is subscribed.
 */
package com.solvilix.api.common;

import com.solvilix.api.common.model.UserInfo;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface UserApi {

    /**
     * 获取用户信息
     */
    @GET("api/v1/common/user/")
    Observable<SBResponse<List<UserInfo>>> fetchUserInfo(@Query("ids") String ids);
}
