/*
 * Retrofit endpoints for broadcast details, the IM user signature and likes, each returning its
 * payload wrapped in SBResponse.
 */
package com.solvilix.biz.broadcast.common.api

import com.google.gson.JsonElement
import com.solvilix.base.http.SBResponse
import com.solvilix.biz.broadcast.common.api.model.BroadcastData
import com.solvilix.biz.broadcast.common.api.model.IMUserSig
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/**
 * BroadcastApiHolder.Client calls these endpoints and unwraps the SBResponse.
 */
interface BroadcastApi {

    @GET("api/v1/broadcast/{id}/")
    fun readBroadcast(@Path("id") id: String): Observable<SBResponse<BroadcastData>>

    @GET("api/v1/broadcast/im/user_sig/")
    fun imUserSig(): Observable<SBResponse<IMUserSig>>

    /**
     * body is sent as JSON; BroadcastApiHolder passes a map with the single key num.
     */
    @POST("api/v1/broadcast/{id}/like/")
    fun postLike(@Path("id") id: String, @Body body: Map<String, Int>): Observable<SBResponse<JsonElement>>
}
