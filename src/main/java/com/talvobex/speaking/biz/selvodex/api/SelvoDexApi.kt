/*
 * Retrofit service and Gson models for the course flow: units hold chapter slices, and a chapter
 * leads to sentences, knowledge points and exercises. Reads and simple updates return rx
 * Observables. Submitting a knowledge point or exercise, and fetching its AI response or
 * suggestion, return Call, which the caller executes itself; their status fields show whether the
 * work is still in progress. Every model is @Keep so that shrinking leaves the Gson-mapped names
 * intact.
 */
package com.talvobex.speaking.biz.selvodex.api

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.solvilix.listen.common.model.Page
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * AI 口语课程 (单元、课程、知识点、练习、跟读) 的 v3 接口, 路径与本模块其他接口一样放在 /pulsar 下
 */
interface SelvoDexApi {

    @Keep
    data class SelvoDexUnit(
        val id: String,
        val title: String,
        val description: String,
        val iconUrl: String,
        val chapters: List<UserChapterSlice>
    )

    /**
     * Short form of a chapter, listed inside a unit and returned by fetchNextChapter; UserChapter
     * is the full form, with the video and the stage status.
     */
    @Keep
    data class UserChapterSlice(
        val id: String,
        val title: String,
        val description: String,
        val iconUrl: String,
        val knowledgePointsCount: Int,
        val isFinished: Boolean,
        val isTrial: Boolean
    )

    /**
     * status: 已完成的学习阶段数 (视频场景、跟读、知识点、模拟练习, 共 4 个)
     */
    @Keep
    data class UserChapter(
        val id: String,
        val unitId: String,
        val title: String,
        val description: String,
        val iconUrl: String,
        val videoUrl: String,
        val status: Int
    )

    @Keep
    data class UnitSummary(
        val finishedChaptersCount: Int,
        val unfinishedChaptersCount: Int
    )

    /**
     * Returned by fetchSummary, which takes no id, unlike UnitSummary, which comes from
     * fetchUnitSummary for a single unit.
     */
    @Keep
    data class Summary(
        val finishedChaptersCount: Int,
        val finishedKnowledgePointsCount: Int
    )

    @Keep
    data class KnownPoint(
        val id: String,
        val content: String,
        val sense: String,
        val audioUrl: String
    )

    @Keep
    data class KnownPointCombine(
        val knowledgePoint: KnownPoint
    )

    /**
     * isFinished is the only var among the constructor properties here, so a caller can mark an
     * exercise done in place without a copy.
     */
    @Keep
    data class Exercise(
        val id: String,
        val content: String,
        val translation: String,
        var isFinished: Boolean,
        val knowledgePoints: List<KnownPoint>
    )

    @Keep
    data class ExerciseCombine(
        val maxPracticeCount: Int,
        val exercises: List<Exercise>
    )

    /**
     * status: 2 成功, 3 内容有安全风险, 其他为处理中
     */
    @Keep
    data class ExerciseSubmitState(
        val id: String,
        val status: Int
    )

    @Keep
    data class KnownPointSubmitState(
        val id: String,
        val status: Int
    )

    /**
     * 异步生成的 AI 回复: status 2 文本已就绪, 3 失败; audioStatus 2/3 表示语音已结束
     */
    @Keep
    data class AiResponseState(
        val status: Int,
        val audioStatus: Int,
        val audioUrl: String,
        val content: String,
        val contentCn: String,
        val duration: Int
    )

    /**
     * Same fields as AiResponseState without the two status codes; the state type is what the Sync
     * endpoints return.
     */
    @Keep
    data class AiResponse(
        val audioUrl: String,
        val content: String,
        val contentCn: String,
        val duration: Int
    )

    /**
     * Polled form of Suggestion: a status code plus the same four fields.
     */
    @Keep
    data class SuggestionState(
        val status: Int,
        val content: String,
        val correctedSentence: String,
        val hasGrammarError: Boolean,
        val title: String
    )

    @Keep
    data class Suggestion(
        val content: String,
        val correctedSentence: String,
        val hasGrammarError: Boolean,
        val title: String
    )

    /**
     * startTime/endTime: 这句在场景视频中的起止时间 (毫秒)
     */
    @Keep
    data class Sentence(
        val content: String,
        val translation: String,
        val sequence: Int,
        val startTime: Long,
        val endTime: Long
    )

    @Keep
    data class UserSentence(
        val score: Int,
        val scoreDetail: String?,
        val userAudioUrl: String
    ) {
        // @Transient makes the JVM field transient, so Gson neither reads nor writes it. Being
        // outside the constructor, it is also absent from equals and copy, and it holds only a
        // locally set engine result.
        @Transient
        var engineResult: ISpeechEngine.RecognitionResult? = null
    }

    @Keep
    data class SentenceCombine(
        val sentence: Sentence,
        val userSentence: UserSentence?
    )

    @Keep
    data class SentenceRecord(
        val sentences: List<SentenceCombine>
    )

    @Keep
    data class UserUgcPermission(
        val forbidden: Boolean
    ) {
        /**
         * An explicit function, so callers get an isForbidden() method; the property's own getter
         * compiles to getForbidden().
         */
        fun isForbidden(): Boolean = forbidden
    }

    /**
     * code is sent as a query parameter, and the reply carries only the forbidden flag.
     */
    @GET("/pulsar/ugc_permission")
    fun fetchUgcPermission(@Query("code") code: String): Observable<UserUgcPermission>

    @GET("/pulsar/units")
    fun fetchUnits(): Observable<Page<SelvoDexUnit>>

    @GET("/pulsar/units/{unit_id}/summary")
    fun fetchUnitSummary(@Path("unit_id") unitId: String): Observable<UnitSummary>

    @GET("/pulsar/summary")
    fun fetchSummary(): Observable<Summary>

    @GET("/pulsar/user_chapters/next")
    fun fetchNextChapter(): Observable<UserChapterSlice>

    @GET("/pulsar/user_chapters/{chapter_id}")
    fun fetchChapter(@Path("chapter_id") chapterId: String): Observable<UserChapter>

    /**
     * Sends no body; the chapter id in the path is the whole request.
     */
    @PUT("/pulsar/user_chapters/{chapter_id}/video_finished")
    fun updateVideoFinished(@Path("chapter_id") chapterId: String): Observable<JsonElement>

    /**
     * GET and POST share this path: GET returns the sentences together with the user's records,
     * and POST sends a map body.
     */
    @GET("/pulsar/user_chapters/{chapter_id}/sentences")
    fun fetchChapterSentenceRecord(@Path("chapter_id") chapterId: String): Observable<SentenceRecord>

    @POST("/pulsar/user_chapters/{chapter_id}/sentences")
    fun uploadChapterSentence(
        @Path("chapter_id") chapterId: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<JsonElement>

    /**
     * Paged response; each element wraps its KnownPoint in a KnownPointCombine.
     */
    @GET("/pulsar/user_chapters/{chapter_id}/knowledge_points")
    fun fetchChapterKnownPoints(@Path("chapter_id") chapterId: String): Observable<Page<KnownPointCombine>>

    @POST("/pulsar/user_chapters/{chapter_id}/knowledge_points")
    fun submitKnownPoint(
        @Path("chapter_id") chapterId: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): Call<KnownPointSubmitState>

    @PUT("/pulsar/user_knowledge_points/{id}/audio")
    fun submitKnownPointAudio(
        @Path("id") id: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<JsonElement>

    @GET("/pulsar/user_knowledge_points/{id}/ai_response")
    fun fetchKnownPointAiResponseSync(@Path("id") userKnownPointId: String): Call<AiResponseState>

    @GET("/pulsar/user_knowledge_points/{id}/suggestion")
    fun fetchKnownPointSuggestionSync(@Path("id") userKnownPointId: String): Call<SuggestionState>

    /**
     * Returns the exercises together with maxPracticeCount in one object.
     */
    @GET("/pulsar/user_chapters/{chapter_id}/exercises")
    fun fetchChapterExercises(@Path("chapter_id") chapterId: String): Observable<ExerciseCombine>

    @POST("/pulsar/user_chapters/{chapter_id}/exercises")
    fun submitExerciseSync(
        @Path("chapter_id") chapterId: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): Call<ExerciseSubmitState>

    /**
     * DELETE on the same collection that exercises are posted to, keyed only by chapter.
     */
    @DELETE("/pulsar/user_chapters/{chapter_id}/exercises")
    fun removeExerciseRecord(@Path("chapter_id") chapterId: String): Observable<JsonElement>

    @PUT("/pulsar/user_exercises/{id}/audio")
    fun submitExerciseAudio(
        @Path("id") id: String,
        @Body params: Map<String, @JvmSuppressWildcards Any>
    ): Observable<JsonElement>

    /**
     * Mirrors the knowledge-point pair above, under user_exercises instead of
     * user_knowledge_points.
     */
    @GET("/pulsar/user_exercises/{id}/ai_response")
    fun fetchExerciseAiResponseSync(@Path("id") userExerciseId: String): Call<AiResponseState>

    @GET("/pulsar/user_exercises/{id}/suggestion")
    fun fetchExerciseSuggestionSync(@Path("id") userExerciseId: String): Call<SuggestionState>
}
