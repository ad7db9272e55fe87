/*
 * A lazily created, process-wide holder of the LearnRecordApi service on SBClient's v3 client; it
 * exposes only the batch lookup of learning records.
 */
package com.solvilix.biz.common.api.service

import android.content.Context
import com.solvilix.base.http.SBClient
import rx.Observable

/**
 * 单词的学习记录: vocabIds 为逗号连起来的单词 id
 */
class LearnRecordApiService private constructor(context: Context) {

    private val api: LearnRecordApi = SBClient.getInstanceV3(context).client.create(LearnRecordApi::class.java)

    fun fetchLearnData(vocabIds: String): Observable<List<LearnRecordApi.LearnData>> = api.fetchLearnData(vocabIds)

    companion object {
        @Volatile
        private var instance: LearnRecordApiService? = null

        @JvmStatic
        fun getInstance(context: Context): LearnRecordApiService =
            instance ?: synchronized(this) {
                // Double-checked locking on the @Volatile field: the second null check inside
                // synchronized stops two threads from both building an instance. The application
                // context is used when there is one, so the singleton holds no activity.
                instance ?: LearnRecordApiService(context.applicationContext ?: context).also { instance = it }
            }
    }
}
