/*
 * Declares the Retrofit endpoints for exam plan courses and builds them on the app's shared HTTP
 * client. Callers get an Api from getApi and subscribe to the returned Observables.
 */
package com.solvilix.biz.exam.plan.common.api

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.biz.exam.plan.common.api.model.MediaCourse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import rx.Observable

/**
 * 备考计划的课程接口, 走应用的 API 地址
 */
object ExamPlanApiProvider {

    interface Api {
        /**
         * sectionId fills the {section_id} segment of the path.
         */
        @GET("preparation/camp/courses/{section_id}/")
        fun fetchMediaCourse(@Path("section_id") sectionId: String): Observable<MediaCourse>

        /**
         * The map is sent as the JSON request body; the JsonElement response is returned unparsed.
         */
        @PUT("preparation/camp/coursetasks/{id}/learned/")
        fun postProgress(@Path("id") taskId: String, @Body params: Map<String, Long>): Observable<JsonElement>
    }

    /**
     * applicationContext keeps the client from holding the calling activity. Retrofit's create
     * builds a new Api proxy on each call.
     */
    fun getApi(context: Context): Api =
        SBClient.getInstanceV3(context.applicationContext).getClient().create(Api::class.java)
}
