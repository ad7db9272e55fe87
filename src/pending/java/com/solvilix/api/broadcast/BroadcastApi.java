package com.solvilix.api.broadcast;

import com.solvilix.api.broadcast.model.Broadcast;
import com.solvilix.base.http.SBResponse;

import java.util.List;

import retrofit2.http.GET;

import rx.c_2;

/**
 * Returns the latest broadcasts as a list wrapped in SBResponse.
 */
public interface BroadcastApi {

    @GET("api/v1/broadcast/latest/")
    public c_2<SBResponse<List<Broadcast>>> fetchLatestBroadcast();
}
