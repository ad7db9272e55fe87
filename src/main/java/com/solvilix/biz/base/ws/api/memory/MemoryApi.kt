/*
 * Retrofit endpoint; e.g. pointId "k1" and planId "p2" request
 * memory/knowledge_points/k1/direction?plan_id=p2.
 */
package com.solvilix.biz.base.ws.api.memory

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * 记忆点的记忆方向: 一个知识点在一个计划里的内容 (v3 host)
 */
interface MemoryApi {

    @GET("memory/knowledge_points/{knowledge_point_id}/direction")
    fun getMemoryContent(
        @Path("knowledge_point_id") pointId: String,
        @Query("plan_id") planId: String
    ): Observable<MemoryContent>
}
