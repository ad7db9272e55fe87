/*
 * Builds a Client that creates the BroadcastApi service from SBClient and passes each call through
 * ResponseUnwrapper.
 */
package com.solvilix.biz.broadcast.common.api

import android.content.Context
import app.network.ResponseUnwrapper
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.biz.broadcast.common.api.model.BroadcastData
import com.solvilix.biz.broadcast.common.api.model.IMUserSig
import rx.Observable

/**
 * 直播接口: 解开 SBResponse, 只留下 data
 */
object BroadcastApiHolder {

    /**
     * Uses the application context, so a Client does not keep hold of an activity.
     */
    fun api(context: Context): Client = Client(context.applicationContext)

    class Client(private val context: Context) : ResponseUnwrapper() {

        // Creates the service on every call instead of caching it.
        private fun api(): BroadcastApi = SBClient.getInstance(context).client.create(BroadcastApi::class.java)

        fun readBroadcast(id: String): Observable<BroadcastData> = unwrapResponseObservable(api().readBroadcast(id))

        fun imUserSig(): Observable<IMUserSig> = unwrapResponseObservable(api().imUserSig())

        // num goes in the body as {"num": num}; e.g. 3 sends {"num": 3}.
        fun postLike(id: String, num: Int): Observable<JsonElement> =
            unwrapResponseObservable(api().postLike(id, mapOf("num" to num)))
    }
}
