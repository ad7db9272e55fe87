/*
 * A lazily created, process-wide holder of a LearnRecordApi service on SBClient's v3 client, used
 * to add a word to learning or to mark a learning record forgotten. Both calls return the raw JSON
 * unchanged, with no unwrapping.
 */
package com.solvilix.biz.common.api.service

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import rx.Observable

/**
 * 查到的单词加入学习 (addVocabulary 用单词 id), 或把在学的单词标为忘记 (forgetVocabulary 用学习记录 id)
 */
class SearchApiService private constructor(context: Context) {

    private val api: LearnRecordApi = SBClient.getInstanceV3(context).client.create(LearnRecordApi::class.java)

    fun addVocabulary(vocabularyId: Long): Observable<JsonElement> = api.addVocabulary(LearnRecordApi.AddBody(vocabularyId))

    /**
     * This always sends the default ForgetBody, so callers cannot choose the retention value.
     */
    fun forgetVocabulary(learningId: Long): Observable<JsonElement> =
        api.forgetVocabulary(learningId, LearnRecordApi.ForgetBody())

    companion object {
        @Volatile
        private var instance: SearchApiService? = null

        @JvmStatic
        fun getInstance(context: Context): SearchApiService =
            instance ?: synchronized(this) {
                instance ?: SearchApiService(context.applicationContext ?: context).also { instance = it }
            }
    }
}
