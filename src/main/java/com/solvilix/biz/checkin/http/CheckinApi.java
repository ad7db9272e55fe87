/*
 * Retrofit endpoints returning RxJava Observables of SBResponse: fetch the check-in date and
 * reminder settings, and two form-encoded PUTs to the same reminder path. One PUT sends only
 * disabled and the other only hour.
 */
package com.solvilix.biz.checkin.http;

import com.solvilix.base.http.SBResponse;
import com.solvilix.biz.common.model.CheckinDate;
import com.solvilix.biz.checkin.sdk.CheckinRemind;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PUT;

import rx.Observable;

public interface CheckinApi {

    @GET("api/v1/checkin/date/")
    Observable<SBResponse<CheckinDate>> fetchCheckinDate();

    @GET("api/v1/checkin/remind/")
    Observable<SBResponse<CheckinRemind>> fetchCheckinRemind();

    @FormUrlEncoded
    @PUT("api/v1/checkin/remind/")
    Observable<SBResponse<CheckinRemind>> disableCheckinRemind(@Field("disabled") int disabled);

    @FormUrlEncoded
    @PUT("api/v1/checkin/remind/")
    Observable<SBResponse<CheckinRemind>> modifyCheckinRemind(@Field("hour") int hour);
}
