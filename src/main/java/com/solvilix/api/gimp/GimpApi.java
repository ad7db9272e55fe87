/*
 * Declares a single GET that fetches the web account check-in URL, wrapped in SBResponse.
 */
package com.solvilix.api.gimp;

import com.solvilix.biz.checkin.sdk.gimp.CheckinWebUrl;
import com.solvilix.base.http.SBResponse;

import retrofit2.http.GET;

import rx.Observable;

public interface GimpApi {

    //Web账号打卡接口
    @GET("api/v2/gimp/checkin_url/")
    Observable<SBResponse<CheckinWebUrl>> fetchWebCheckinUrl();

}
