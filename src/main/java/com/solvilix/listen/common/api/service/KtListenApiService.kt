/*
 * Wraps the listening API as a process-wide singleton. The first getInstance call builds the
 * instance under a synchronized lazy, and its init creates the service from the shared SBClient v3
 * client using the application context. Most methods forward their arguments unchanged, and some
 * endpoints have both suspend and Observable variants so callers can use either coroutines or
 * RxJava. Only the notebook vocabulary methods assemble their own request maps, and
 * getIeltsGroupExists and fetchButton adapt their arguments before forwarding them.
 */
package com.solvilix.listen.common.api.service

import com.solvilix.base.android.AppContextHolder
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.KtListenApi
import com.solvilix.listen.common.api.note.Note
import com.solvilix.listen.common.model.AdvBanner
import com.solvilix.listen.common.model.ExtensiveExerciseQuestions
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.listen.common.model.HomeMemberOrderBean
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.SpeakUserSetting
import com.solvilix.listen.common.model.UserSetting
import com.solvilix.listen.misc.ws.dialog.WordDialog
import rx.Observable

open class KtListenApiService protected constructor() {
    private val api: KtListenApi

    /**
     * Runs once per instance, so AppContextHolder must already hold a context when getInstance is
     * first called.
     */
    init {
        api = SBClient.getInstanceV3(AppContextHolder.getContext()).client.create(KtListenApi::class.java)
    }

    /**
     * Passes a fixed string as the first argument, ahead of the caller's resource id.
     */
    fun getIeltsGroupExists(resourceId: String): Observable<KtListenApi.IeltsGroupExistsResponse> =
        api.getIeltsGroupExists("ksxwl",resourceId)

    suspend fun postLessonExerciseAnswers(lessonId: String, quest: KtListenApi.PostLessonExerciseAnswersQuest) =
        api.postLessonExerciseAnswers(lessonId, quest)

    suspend fun uploadUserTrainProcess(lessonId: String, query: ExtensiveApi.ProcessQuery) =
        api.uploadUserTrainProcess(lessonId, query)

    suspend fun uploadUserTrainSetting(setting: UserSetting) =
        api.uploadUserTrainSetting(setting)

    /**
     * Builds the request body map. lesson_id is added only when the request's lesson id is
     * non-null and non-empty, summary and sequence only when an entry is present, and vocab_id
     * always. With an empty lesson id and no entry, the map holds just vocab_id.
     */
    fun createNotebookVocab(request: WordDialog.VocabEntryFactory, vocabId: String): Observable<JsonElement> {
        val param = HashMap<String, Any>()
        if (request.lessonId?.isNotEmpty() == true) {
            param["lesson_id"] = request.lessonId!!
        }
        request.entry?.run {
            param["summary"] = this.summary
            param["sequence"] = this.sequence
        }
        param["vocab_id"] = vocabId
        return api.createNotebookVocab(param)
    }

    /**
     * Uses the same map shape as createNotebookVocab but has no entry fields; a null or empty
     * lessonId leaves only vocab_id.
     */
    fun createNotebookVocabForLesson(lessonId: String?, vocabId: String): Observable<JsonElement> {
        val param = HashMap<String, Any>()
        if (lessonId?.isNotEmpty() == true) {
            param["lesson_id"] = lessonId
        }
        param["vocab_id"] = vocabId
        return api.createNotebookVocab(param)
    }

    /**
     * 获取对应位置的广告的协程版本
     */
    suspend fun fetchAdBanner(position: Int) = api.fetchAdBanner(position)

    fun fetchBanner(position: Int): Observable<AdvBanner> = api.fetchBanner(position)

    /**
     * Uses the two-argument fetchBanner overload, which sends the bundle id along with the
     * position.
     */
    fun fetchBannerForBundle(position: Int, bundleId: String): Observable<AdvBanner> = api.fetchBanner(position, bundleId)

    fun fetchAdBanners(position: Int): Observable<Page<AdvBanner>> = api.fetchAdBannersObservable(position)

    /**
     * Sends the button type's position value rather than the enum itself; the Observable variant
     * below does the same.
     */
    suspend fun fetchButton(buttonType: KtListenApi.ButtonType) = api.fetchButton(buttonType.position)

    fun fetchButtonObservable(buttonType: KtListenApi.ButtonType) = api.fetchButtonObservable(buttonType.position)

    suspend fun fetchExtensiveTrainProcess(lessonId: String) =
        api.fetchExtensiveTrainProcess(lessonId)

    fun fetchExtensiveTrainProcessObservable(lessonId: String) =
        api.fetchExtensiveTrainProcessObservable(lessonId)

    fun fetchFeedBackUrl(): Observable<KtListenApi.FeedBackData> = api.fetchFeedBackUrl()

    fun fetchHomeMemberModuleOrder(): Observable<Page<HomeMemberOrderBean>> = api.fetchHomeMemberModuleOrder()

    /**
     * Open, so a subclass can replace how exercise questions are loaded; fetchVocabExplanations is
     * the only other open method.
     */
    open fun fetchLessonExerciseQuestions(id: String, index: Int): Observable<ExtensiveExerciseQuestions> = api.fetchLessonExerciseQuestions(id, index)

    fun fetchNotebookVocabs(lessonId: String): Observable<Page<KtListenApi.LessonVocab>> = api.fetchNotebookVocabs(lessonId)

    fun fetchNotes(page: Int, pageSize: Int): Observable<Page<Note>> = api.fetchNotes(page, pageSize)

    fun fetchPhonemeLearningData(id: String): Observable<KtListenApi.PhonemeLearningData> = api.fetchPhonemeLearningData(id)

    fun fetchPhonemes(): Observable<Page<KtListenApi.Phoneme>> = api.fetchPhonemes()

    fun fetchUserSpeakSetting(): Observable<SpeakUserSetting> = api.fetchUserSpeakSetting()

    suspend fun fetchUserSpeakSettingSync(): SpeakUserSetting? = api.fetchUserSpeakSettingSync()

    fun fetchSpeakTrainProgress(lessonId: String): Observable<ExtensiveSpeakTrainProgress> = api.fetchSpeakTrainProgress(lessonId)

    suspend fun fetchSpeakTrainProgressSync(lessonId: String): ExtensiveSpeakTrainProgress? = api.fetchSpeakTrainProgressSync(lessonId)

    suspend fun fetchUserSummary() = api.fetchUserSummary()

    suspend fun fetchUserTrainSetting() = api.fetchUserTrainSetting()

    fun fetchUserTrainSettingObservable() = api.fetchUserTrainSettingObservable()

    open fun fetchVocabExplanations(id: String): Observable<ExtensiveApi.VocabExplanations> =
        api.fetchVocabExplanations(id)

    companion object {
        // Constructed on first access; SYNCHRONIZED mode means concurrent first callers share one
        // instance.
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KtListenApiService()
        }

        @JvmStatic
        fun getInstance(): KtListenApiService {
            return lazyInstance.value
        }
    }
}
