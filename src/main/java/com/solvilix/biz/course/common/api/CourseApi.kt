/*
 * Declares two Retrofit endpoints for special courses, each returning an RxJava Observable of
 * SBResponse. The companion's getInstance builds a new CourseApiClient on every call.
 */
package com.solvilix.biz.course.common.api

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.base.http.SBResponse
import com.solvilix.biz.course.common.api.model.CourseWrapper
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import rx.Observable

/**
- 专项课
 */
interface CourseApi {

    companion object {
        fun getInstance(context: Context): CourseApiClient = CourseApiClient(context)
    }

    /**
     * The courseId argument is substituted into the {id} path segment.
     */
    @GET("api/v2/academy/special_courses/{id}/")
    fun fetchSpecialCourseWrapper(@Path("id") courseId: String = ""): Observable<SBResponse<CourseWrapper>>

    /**
     * This PUT call's response body is kept as a raw JsonElement.
     */
    @PUT("api/v2/academy/sections/{id}/finished/")
    fun updateCourseLearning(@Path("id") sectionId: String = ""): Observable<SBResponse<JsonElement>>
}
