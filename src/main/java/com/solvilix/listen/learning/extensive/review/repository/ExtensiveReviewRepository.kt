/*
 * Forwards each request to an API service instance, obtained through getInstance or instance, and
 * returns either a suspend result or an RxJava 1 Observable. Every suspend method except
 * postLessonExerciseAnswers forces the service result non-null with !!, so a null response
 * surfaces as a NullPointerException in the caller's coroutine. Some observables are moved to the
 * io scheduler with subscribeOn while others are returned as the service built them, and a few
 * turn errors into a null emission. The stored context reaches only ListenService2 and
 * ExtensiveService, and it is read when each of their methods is called.
 */
package com.solvilix.listen.learning.extensive.review.repository

import android.content.Context
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.KtListenApi
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.api.service.KtListenApiService
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.api.service.OfflineExtensiveApiService
import com.solvilix.listen.common.api.service.OfflineKtListenApiService
import com.solvilix.listen.common.api.service.OfflineListenV3ApiService
import com.solvilix.listen.common.model.AdvBanner
import com.solvilix.listen.common.model.ButtonBean
import com.solvilix.listen.common.model.CategoryCourse
import com.solvilix.listen.common.model.ExtensiveExerciseQuestions
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.listen.common.model.ExtensiveTrainProgress
import com.solvilix.listen.common.model.ListenPopAd
import com.solvilix.listen.common.model.SpeakUserSetting
import com.solvilix.listen.common.model.UserLesson
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.model.UserSetting
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApi
import com.solvilix.listen.learning.extensive.crosslearning.CrossLearnApiService
import rx.Observable
import rx.schedulers.Schedulers

/**
 * Context may be null and is handed unchanged to the service factories that take one.
 */
class ExtensiveReviewRepository(private var context: Context?) {
    private val tag = "ISAIFIRSTAITIP"

    /**
     * Affects only observables created after this call, because getInstance(context) runs when a
     * repository method is invoked, not when its observable is subscribed.
     */
    fun setContext(context: Context?) {
        this.context = context
    }

    suspend fun getUserTrainSetting(): UserSetting {
        // !! throws if the service yields null, so callers must catch it or the coroutine fails.
        return KtListenApiService.getInstance().fetchUserTrainSetting()!!
    }

    fun getUserTrainSettingObservable(): Observable<UserSetting> {
        // subscribeOn(io) runs the subscription work on the io pool; no observeOn is added, so
        // results arrive on that pool and UI code must switch threads itself.
        return KtListenApiService.getInstance().fetchUserTrainSettingObservable()
            .subscribeOn(Schedulers.io())
    }

    suspend fun uploadUserTrainSetting(setting: UserSetting): UserSetting {
        return KtListenApiService.getInstance().uploadUserTrainSetting(setting)!!
    }

    suspend fun getExtensiveTrainProcessSync(
        lessonId: String
    ): ExtensiveTrainProgress {
        return KtListenApiService.getInstance().fetchExtensiveTrainProcess(lessonId)!!
    }

    fun getExtensiveTrainProcessObservable(
        lessonId: String
    ): Observable<ExtensiveTrainProgress> {
        return KtListenApiService.getInstance().fetchExtensiveTrainProcessObservable(lessonId)
            .subscribeOn(Schedulers.io())
    }

    suspend fun uploadUserTrainProcess(
        lessonId: String,
        query: ExtensiveApi.ProcessQuery
    ): ExtensiveTrainProgress {
        return KtListenApiService.getInstance().uploadUserTrainProcess(lessonId, query)!!
    }

    suspend fun getSpeakTrainProgressSync(lessonId: String): ExtensiveSpeakTrainProgress {
        return KtListenApiService.getInstance().fetchSpeakTrainProgressSync(lessonId)!!
    }

    fun getSpeakTrainProgress(
        lessonId: String
    ): Observable<ExtensiveSpeakTrainProgress> {
        return KtListenApiService.getInstance().fetchSpeakTrainProgress(lessonId)
            .subscribeOn(Schedulers.io())
    }

    suspend fun getAdvBanner5(): AdvBanner {
        // The number is passed straight to fetchAdBanner; the two banner methods differ only in
        // that argument.
        return KtListenApiService.getInstance().fetchAdBanner(5)!!
    }

    suspend fun getAdvBanner2(): AdvBanner {
        return KtListenApiService.getInstance().fetchAdBanner(2)!!
    }

    fun getBanner2Observable(): Observable<AdvBanner> {
        // onErrorReturn converts any error into one null item followed by completion, so
        // subscribers never get onError here and must handle a null banner despite the non-null
        // type.
        return KtListenApiService.getInstance().fetchBanner(2)
            .subscribeOn(Schedulers.io())
            .onErrorReturn { null }
    }

    suspend fun getUserSpeakSettingSync(): SpeakUserSetting {
        return KtListenApiService.getInstance().fetchUserSpeakSettingSync()!!
    }

    fun getUserSpeakSetting(): Observable<SpeakUserSetting> {
        // Unlike the settings observable above, no scheduler is set, so the subscription runs on
        // the caller's thread unless the service sets one.
        return KtListenApiService.getInstance().fetchUserSpeakSetting()
    }

    fun getUserProfile(): Observable<UserProfile> {
        return OfflineListenV3ApiService.getInstance().getUserProfile()
    }

    fun getLessonExerciseQuestions(id: String, exerciseType: Int): Observable<ExtensiveExerciseQuestions> {
        // On failure the stream is replaced by a single null item, so callers receive null rather
        // than an error.
        return OfflineKtListenApiService.getInstance().fetchLessonExerciseQuestions(id, exerciseType)
            .onErrorResumeNext { Observable.just<ExtensiveExerciseQuestions?>(null) }
    }

    suspend fun postLessonExerciseAnswers(id: String, answerQ: KtListenApi.PostLessonExerciseAnswersQuest)
            : Any {
        // No !! here, so whatever the service returns, including null, is passed on as Any.
        return KtListenApiService.getInstance().postLessonExerciseAnswers(id, answerQ)
    }

    fun getCrossLearningLesson(lessonId: String, voiceIndex: Int): Observable<CrossLearnApi.CrossLearningLesson> {
        return CrossLearnApiService.instance.fetchCrossLearningLesson(lessonId, voiceIndex)
    }

    // 判断IELTS是否存在
    fun getIeltsGroupExists(resourceId: String): Observable<Boolean> {
        // Only errors from the service reach the subscriber unchanged; a successful response is
        // reduced to its exists flag.
        return KtListenApiService.getInstance().getIeltsGroupExists(resourceId)
            .map {
                it.exists
            }
    }

    fun getRecommendTypes(): Observable<CrossLearnApi.CrossLearningRecommendTypes> {
        return CrossLearnApiService.instance.crossLearnRecommendTypes
    }

    // 弹窗广告
    fun getListenPopAd(type: Int, group: String?): Observable<ListenPopAd> {
        // Uses the current context; the pop-ad request is subscribed on the io pool.
        return ListenService2.getInstance(context).getListenPopAd(type, group)
            .subscribeOn(Schedulers.io())
    }

    fun getVocabLevels(): Observable<List<ExtensiveApi.VocabLevel>> {
        return OfflineExtensiveApiService.getInstance().vocabLevels
    }

    fun getCrossLearningStatus(): Observable<CrossLearnApi.CrossLearningStatus> {
        return CrossLearnApiService.instance.crossLearningStatus
    }

    fun getVocabExplanations(id: String): Observable<ExtensiveApi.VocabExplanations?> {
        // Same fallback as the exercise questions: an error becomes a single null emission,
        // matching the nullable element type.
        return OfflineKtListenApiService.getInstance().fetchVocabExplanations(id)
            .onErrorResumeNext { Observable.just(null) }
    }

    fun getUserLesson(id: String?): Observable<UserLesson> {
        return OfflineExtensiveApiService.getInstance().getUserLesson(id)
    }

    fun getSynonyms(vocabId: String?): Observable<CrossLearnApi.SynonymData> {
        return CrossLearnApiService.instance.fetchSynonyms(vocabId)
    }

    fun getCourse(id: String?): Observable<CategoryCourse> {
        // No subscribeOn, unlike the two collection calls below that use the same service.
        return ExtensiveService.getInstance(context).getCourse(id)
    }

    fun addLessonCollected(lessonId: String?): Observable<Void> {
        // Emits Void, so subscribers only learn completion or error, not a value.
        return ExtensiveService.getInstance(context).addLessonCollected(lessonId)
            .subscribeOn(Schedulers.io())
    }

    fun deleteUserLessonCollected(lessonId: String?): Observable<Void> {
        return ExtensiveService.getInstance(context).deleteUserLessonCollected(lessonId)
            .subscribeOn(Schedulers.io())
    }

    suspend fun fetchButton(type: KtListenApi.ButtonType): ButtonBean {
        // Same contract as the other suspend calls: a null button from the service throws
        // NullPointerException.
        return KtListenApiService.getInstance().fetchButton(type)!!
    }
}
