package com.solvilix.api.distry.deskmate;

import com.solvilix.api.distry.deskmate.model.DeskmateUserInfo;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.GET;

import rx.c_2;

/**
 * deskmate distry(分发) api
 */
public interface DistryDeskmateApi {

    /**
     * 获取deskmate info
     */
    @GET("/distry/deskmate/user")
    c_2<SBResponse<DeskmateUserInfo>> fetchDeskmateUserInfo();
}
