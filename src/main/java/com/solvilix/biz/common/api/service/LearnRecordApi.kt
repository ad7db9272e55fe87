/*
 * Retrofit declaration for the v3 word learning records. It can look up the records of several
 * words in one call, add a word to learning by its id, and mark a record as forgotten.
 */
package com.solvilix.biz.common.api.service

import com.google.gson.JsonElement
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * 单词的学习记录 (v3 单词服务): 查哪些词已在学, 加入学习, 标记忘记
 */
interface LearnRecordApi {

    @GET("wordsapp/learnings")
    fun fetchLearnData(@Query("vocab_ids") vocabIds: String): Observable<List<LearnData>>

    @POST("wordsapp/learnings")
    fun addVocabulary(@Body body: AddBody): Observable<JsonElement>

    @PUT("wordsapp/learnings/{id}")
    fun forgetVocabulary(@Path("id") learningId: Long, @Body body: ForgetBody): Observable<JsonElement>

    /** objectId 为单词的 id, learningId 为这条学习记录的 id */
    class LearnData(val objectId: Long = 0, val learningId: Long = 0)

    class AddBody(val vocabId: Long)

    /**
     * ForgetBody() with no argument sends retention 1, and SearchApiService.forgetVocabulary uses
     * it that way.
     */
    class ForgetBody(val retention: Int = 1)
}
