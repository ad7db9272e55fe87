/*
 * A single Retrofit GET for today's word statistics; unlike the camp APIs, its body is wrapped in
 * SBResponse.
 */
package com.solvilix.biz.exam.plan.common.api

import com.solvilix.base.http.SBResponse
import com.solvilix.biz.exam.plan.common.api.model.TodayWordStatus

import retrofit2.http.GET

import rx.Observable

interface TodayWordApi {

    @GET("api/v1/bdc/stats/today/")
    fun fetchWordStats(): Observable<SBResponse<TodayWordStatus>>
}
