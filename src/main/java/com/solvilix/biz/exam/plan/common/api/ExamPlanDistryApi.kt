/*
 * Declares a Retrofit endpoint that sends a plan id as the planId query parameter and returns that
 * plan's check-in user data as an Rx Observable wrapped in SBResponse.
 */
package com.solvilix.biz.exam.plan.common.api

import com.solvilix.base.http.SBResponse
import com.solvilix.biz.exam.plan.common.api.model.CheckInUserWrapper
import rx.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ExamPlanDistryApi {


    /** 派发服务API */

    /**
     * 获取当前用户签到信息
     */
    @GET("testprepare/api/prepareCheckin/users")
    fun fetchCheckInUserWrapper(@Query("planId") planId: String): Observable<SBResponse<CheckInUserWrapper>>

}
