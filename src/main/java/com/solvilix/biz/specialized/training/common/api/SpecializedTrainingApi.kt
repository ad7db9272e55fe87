package com.solvilix.biz.specialized.training.common.api

import com.google.gson.JsonElement
import com.solvilix.biz.specialized.training.common.api.model.DailyPartWrapper
import com.solvilix.biz.specialized.training.common.api.model.MistakePartWrapper
import com.solvilix.biz.specialized.training.common.api.model.MistakeSectionDetail
import com.solvilix.biz.specialized.training.common.api.model.MistakeSectionWrapper
import com.solvilix.biz.specialized.training.common.api.model.ReviewPartWrapper
import com.solvilix.biz.specialized.training.common.api.model.ReviewSectionWrapper
import com.solvilix.biz.specialized.training.common.api.model.TrainingSection
import com.solvilix.biz.specialized.training.common.api.model.UserUploadData
import com.solvilix.biz.exam.plan.common.helper.TraceLogMessage
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Every call returns an rx Observable stream, so no request is sent until it is subscribed; paths are
 * relative and resolved against the Retrofit base URL.
 */
interface SpecializedTrainingApi {
    /**
     * 获取每日任务
     */
    @GET("preparation/specialized_training/daily_task")
    fun fetchDailyWrapper(): Observable<DailyPartWrapper>

    /**
     * 获取训练单元
     */
    @GET("preparation/specialized_training/sections/{section_id}")
    fun fetchTrainingSection(@Path("section_id") sectionId: String): Observable<TrainingSection>

    /**
     * 提交单条 specialized training question 答案
     */
    @POST("preparation/specialized_training/questions/{question_id}")
    fun uploadTrainingQuestion(
        @Path("question_id") questionId: String,
        @Body body: UserUploadData
    ): Observable<JsonElement>

    /**
     * 获取错题
     * **/
    @GET("preparation/specialized_training/wrong")
    fun fetchMistakeWrapper(): Observable<MistakePartWrapper>

    /**
     * 获取错题下面的相关训练单元
     * **/
    @GET("preparation/specialized_training/wrong/sections")
    fun fetchMistakeSectionWrapper(
        @Query("section_type") section_type: Int,
        @Query("ipp") ipp: Int,
        @Query("page") page: Int
    ): Observable<MistakeSectionWrapper>

    /**
     * 获取错题下某一个具体的训练单元
     * **/
    @GET("preparation/specialized_training/wrong/sections/{section_id}")
    fun fetchMistakeSectionDetail(@Path("section_id") sectionId: String): Observable<MistakeSectionDetail>

    /**
     * Reset 一个 specialized training section
     */
    @POST("preparation/specialized_training/sections/{section_id}/reset")
    fun resetSectionRecord(@Path("section_id") sectionId: String): Observable<JsonElement>

    /**
     * 获取练习记录
     * **/
    @GET("preparation/specialized_training/record")
    fun fetchReviewWrapper(): Observable<ReviewPartWrapper>

    /**
     * 获取练习记录下的训练单元
     * **/
    @GET("preparation/specialized_training/record/sections")
    fun fetchReviewSectionWrapper(
        @Query("section_type") section_type: Int,
        @Query("ipp") ipp: Int,
        @Query("page") page: Int
    ): Observable<ReviewSectionWrapper>

    /**
     * 打点日志接口
     */
    @POST("preparation/camp/mobile/log")
    fun uploadTraceLog(@Body body: TraceLogMessage): Observable<JsonElement>
}
