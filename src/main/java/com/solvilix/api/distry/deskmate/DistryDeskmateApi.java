package com.solvilix.api.distry.deskmate;

import com.solvilix.biz.studyroom.sdk.distry.DeskmateUserInfo;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.GET;

import rx.Observable;

/**
 * deskmate distry(分发) api
 */
public interface DistryDeskmateApi {

    /**
     * 获取deskmate info
     */
    @GET("/distry/deskmate/user")
    Observable<SBResponse<DeskmateUserInfo>> fetchDeskmateUserInfo();
}
