/*
 * Applies the same offline switch to exercise questions and vocabulary explanations. With
 * OfflineManager.enabled set, each method returns an Observable that reads the per-id cache entry
 * on subscription. Otherwise it delegates to KtListenApiService and saves each emitted value under
 * the same key. Instances come from a lazily built shared INSTANCE.
 */
package com.solvilix.listen.common.api.service

import android.accounts.NetworkErrorException
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.model.ExtensiveExerciseQuestions
import com.solvilix.listen.learning.extensive.download.utils.OfflineManager
import rx.Observable

/**
 * Serves exercise questions and vocabulary explanations from the offline cache while
 * offline mode is on, and stores network responses in that cache otherwise.
 */
class OfflineKtListenApiService : KtListenApiService() {

    companion object {

        private val INSTANCE: OfflineKtListenApiService by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OfflineKtListenApiService()
        }

        @JvmStatic
        fun getInstance(): OfflineKtListenApiService = INSTANCE
    }

    override fun fetchLessonExerciseQuestions(
        id: String,
        scene: Int,
    ): Observable<ExtensiveExerciseQuestions> {
        val cacheKey = "$id/ExtensiveExerciseQuestions"
        return if (OfflineManager.enabled) {
            // Observable.create defers readCache until subscription, and every new subscription
            // reads the cache again.
            Observable.create<ExtensiveExerciseQuestions> {
                it.onStart()
                try {
                    val exerciseQuestions =
                        OfflineManager.readCache(cacheKey) as ExtensiveExerciseQuestions? ?: throw NetworkErrorException()
                    it.onNext(exerciseQuestions)
                    it.onCompleted()
                } catch (t: Throwable) {
                    it.onError(t)
                }
            }
        } else {
            super.fetchLessonExerciseQuestions(id, scene).doOnNext {
                OfflineManager.enqueueSave(cacheKey, it)
            }
        }
    }

    override fun fetchVocabExplanations(id: String): Observable<ExtensiveApi.VocabExplanations> {
        // For id "7" the key is "7/VocabExplanations", matching the key the online branch saves
        // to.
        val cacheKey = "$id/VocabExplanations"
        return if (OfflineManager.enabled) {
            Observable.create<ExtensiveApi.VocabExplanations> {
                // Unlike fetchLessonExerciseQuestions, onStart sits inside the try, so an
                // exception from it also reaches onError.
                try {
                    it.onStart()
                    val vocabExplanations =
                        OfflineManager.readCache(cacheKey) as ExtensiveApi.VocabExplanations? ?: throw NetworkErrorException()
                    it.onNext(vocabExplanations)
                    it.onCompleted()
                } catch (t: Throwable) {
                    it.onError(t)
                }
            }
        } else {
            super.fetchVocabExplanations(id).doOnNext {
                OfflineManager.enqueueSave(cacheKey, it)
            }
        }
    }
}
