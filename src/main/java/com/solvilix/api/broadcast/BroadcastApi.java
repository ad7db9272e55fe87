/*
 * Retrofit interface with one GET call that returns the latest broadcasts as an SBResponse-wrapped
 * list.
 */
package com.solvilix.api.broadcast;

import com.solvilix.biz.common.model.Broadcast;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface BroadcastApi {

    @GET("api/v1/broadcast/latest/")
    public Observable<SBResponse<List<Broadcast>>> fetchLatestBroadcast();
}
