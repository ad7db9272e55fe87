/*
 * Retrofit endpoints that read and create a plan's check-in on the same URL, told apart only by
 * the HTTP method.
 */
package com.solvilix.biz.exam.plan.common.api

import com.solvilix.biz.exam.plan.common.api.model.CheckinStatus

import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

import rx.Observable

interface CheckinApi {
    @GET("preparation/camp/plans/{plan_id}/checkin")
    fun fetchCheckinStatus(@Path("plan_id") planId: String): Observable<CheckinStatus>

    /**
     * Answers with a CheckinStatus, like the GET above.
     */
    @PUT("preparation/camp/plans/{plan_id}/checkin")
    fun createCheckin(@Path("plan_id") planId: String): Observable<CheckinStatus>
}
