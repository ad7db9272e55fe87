/*
 * Retrofit endpoints as RxJava Observables for the camp live course list and a plan's IM user
 * signature.
 */
package com.solvilix.biz.exam.plan.common.api

import com.solvilix.biz.exam.plan.common.api.model.CampLiveWrapper
import com.solvilix.biz.exam.plan.common.api.model.IMUserSig

import retrofit2.http.GET
import retrofit2.http.Query

import rx.Observable

interface CampLiveApi {

    @GET("preparation/lc/courses")
    fun fetchCampLiveList(): Observable<CampLiveWrapper>

    /**
     * planId goes in the query string as plan_id.
     */
    @GET("preparation/lc/im/user_sig")
    fun fetchIMUserSig(@Query("plan_id") planId: String): Observable<IMUserSig>
}
