/*
 * Declares two GETs under privilege/, resolved against the V3 client's base URL when created
 * through ApiService; each emits its parsed model.
 */
package com.solvilix.biz.app.sdk.home.user.api;

import com.solvilix.biz.app.sdk.home.user.api.model.AppPrivilege;
import com.solvilix.biz.app.sdk.home.user.api.model.BigMemberUserPrivilege;

import retrofit2.http.GET;

import rx.Observable;

/**
 * 我的页面会员卡接口 (v3)
 */
public interface PrivilegeApi {

    @GET("privilege/app_privilege")
    Observable<AppPrivilege> fetchPrivilege();

    // 大会员特权 (the home screen's profile header)
    @GET("privilege/big_member_privilege")
    Observable<BigMemberUserPrivilege> fetchBigMemberPrivilege();
}
