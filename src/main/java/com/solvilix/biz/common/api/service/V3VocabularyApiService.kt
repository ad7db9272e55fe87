/*
 * A process-wide holder of VocabularyService that turns a list of words into a list of lookup
 * results.
 */
package com.solvilix.biz.common.api.service

import android.content.Context
import app.network.VocabularyService
import com.solvilix.biz.common.api.V3VocabularyApi
import rx.Observable

/**
 * 一组单词的查词结果 (v3 查词接口, 一个词一次请求), 顺序与给出的单词一致
 */
class V3VocabularyApiService private constructor(context: Context) {

    private val service: VocabularyService = VocabularyService.getInstance(context)

    /**
     * concatMap starts each lookup only after the previous one completes, which keeps the input
     * order. One failed lookup fails the whole list, and an empty input yields an empty list.
     */
    fun fetchVocData(words: List<String>): Observable<List<V3VocabularyApi.VocData>> =
        Observable.from(words).concatMap { service.fetchVocabulary(it) }.toList()

    /**
     * Does the same as fetchVocData under another name.
     */
    fun fetchVocabularies(words: List<String>): Observable<List<V3VocabularyApi.VocData>> = fetchVocData(words)

    companion object {
        @Volatile
        private var instance: V3VocabularyApiService? = null

        @JvmStatic
        fun getInstance(context: Context): V3VocabularyApiService =
            instance ?: synchronized(this) {
                instance ?: V3VocabularyApiService(context.applicationContext ?: context).also { instance = it }
            }
    }
}
