/*
 * Declares the Retrofit endpoints the listening and speaking features call, and the @Keep data
 * classes that serve as their JSON bodies and responses. Many endpoints come in pairs: a suspend
 * function returning a nullable model and an RxJava 1 Observable function for the same path. Paths
 * starting with "/" resolve from the host root, while those without one are appended to the base
 * URL's path.
 */
package com.solvilix.listen.common.api

import androidx.annotation.Keep
import com.google.gson.JsonElement
import com.solvilix.listen.common.api.ExtensiveApi.ProcessQuery
import com.solvilix.listen.common.api.ExtensiveApi.VocabExplanations
import com.solvilix.listen.common.api.note.Note
import com.solvilix.listen.common.model.AdvBanner
import com.solvilix.listen.common.model.ButtonBean
import com.solvilix.listen.common.model.ExtensiveExerciseQuestions
import com.solvilix.listen.common.model.ExtensiveModule
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.listen.common.model.ExtensiveTrainProgress
import com.solvilix.listen.common.model.HomeMemberOrderBean
import com.solvilix.listen.common.model.HomePageModule
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.SpeakUserSetting
import com.solvilix.listen.common.model.UserSetting
import com.solvilix.listen.common.model.UserSummary
import kotlin.jvm.JvmSuppressWildcards
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Each method's path, query and body annotations are the whole request; callers pick the suspend
 * or Observable form to match their threading.
 */
interface KtListenApi {

    /**
     * Each constant carries an explicit Int rather than relying on its ordinal, so reordering the
     * constants keeps their codes.
     */
    enum class ButtonType(val position: Int) {
        /* 精听 */
        LISTEN_CAREFULLY(1),

        /* 官方翻译 */
        LISTEN_OFFICIAL_TRANSLATION(2),

        /* 做练习 */
        LISTEN_DO_EXERCISE(3)
    }

    /**
     * As with ButtonType, the code sits in a field, so adding constants never shifts the existing
     * value of 1.
     */
    enum class ModuleType(val module: Int) {
        /* 精听 */
        LISTEN_CAREFULLY(1)
    }

    @Keep
    data class LessonVocab(
        val vocabId: String
    )

    /**
     * The snake-case question_id is kept as written because the property name is the JSON key;
     * renaming it changes the posted body.
     */
    @Keep
    data class PostLessonExerciseAnswerItem(
        val choiceIds: List<String>,
        val question_id: String
    )

    /**
     * Wraps the answer list under an "objects" key so the posted body is an object, not a bare
     * array.
     */
    @Keep
    data class PostLessonExerciseAnswersQuest(val objects: List<PostLessonExerciseAnswerItem>)

    /**
     * Holds the feedback page address returned by fetchFeedBackUrl.
     */
    @Keep
    data class FeedBackData(val url: String)

    /**
     * The three durations are Doubles matched to their URL lists, and every property is non-null
     * in Kotlin even though Gson can leave a missing key null.
     */
    @Keep
    data class PhonemeLearningData(
        val content: String,
        val detailAudioDuration: Double,
        val detailAudioUrls: List<String>,
        val detailContents: List<String>,
        val detailImageUrls: List<String>,
        val id: String,
        val lessonId: String,
        val noteAudioDuration: Double,
        val noteAudioUrls: List<String>,
        val noteContent: String,
        val rawContent: String,
        val tipAudioDuration: Double,
        val tipAudioUrls: List<String>,
        val tipContent: String,
        val tipPracticingContent: String,
        val titleWord: String,
        val videoUrls: List<String>
    )

    /**
     * One entry in the page returned by fetchPhonemes; its id is the phoneme_id passed to
     * fetchPhonemeLearningData.
     */
    @Keep
    data class Phoneme(
        val content: String,
        val id: String,
        val internationalPhonetic: String,
        val rawContent: String,
        val unitTitle: String
    )

    /**
     * Response shape for getIeltsGroupExists; a missing "exists" key leaves the Boolean at false.
     */
    @Keep
    data class IeltsGroupExistsResponse(
        val exists: Boolean
    )

    /* 广告 */
    @GET("/meteor/banner")
    suspend fun fetchAdBanner(@Query("position") position: Int): AdvBanner?

    /* 广告 */
    @GET("/meteor/banner")
    fun fetchBanner(@Query("position") position: Int): Observable<AdvBanner>

    /* 广告 */
    @GET("/meteor/banner")
    fun fetchBanner(
        @Query("position") position: Int,
        @Query("bundle_id") bundleId: String,
    ): Observable<AdvBanner>

    /* 按钮 */
    @GET("meteor/button")
    suspend fun fetchButton(@Query("position") position: Int): ButtonBean?

    /* 按钮 */
    @GET("meteor/button")
    fun fetchButtonObservable(@Query("position") position: Int): Observable<ButtonBean>

    /* 广告 */
    @GET("/meteor/banners")
    suspend fun fetchAdBanners(@Query("position") position: Int): Page<AdvBanner>?

    /* 广告 */
    @GET("/meteor/banners")
    fun fetchAdBannersObservable(@Query("position") position: Int): Observable<Page<AdvBanner>>

    /* 检测功能是否可用 */
    @GET("meteor/availability")
    fun fetchModule(@Query("module") module: Int): Observable<ExtensiveModule>

    /* 获取用户设置 */
    @GET("/planet/user/settings/listen")
    suspend fun fetchUserTrainSetting(): UserSetting?

    /* 获取用户设置 */
    @GET("/planet/user/settings/listen")
    fun fetchUserTrainSettingObservable(): Observable<UserSetting>

    /**
     * Sends the whole UserSetting as the PUT body and returns the server's stored copy, which may
     * differ from what was sent.
     */
    @PUT("/planet/user/settings/listen")
    suspend fun uploadUserTrainSetting(@Body setting: UserSetting): UserSetting?

    @GET("/crescent/user/lessons/{id}/listen_training")
    suspend fun fetchExtensiveTrainProcess(@Path("id") id: String): ExtensiveTrainProgress?

    @GET("/crescent/user/lessons/{id}/listen_training")
    fun fetchExtensiveTrainProcessObservable(@Path("id") id: String): Observable<ExtensiveTrainProgress>

    /**
     * The same path is fetched as a suspend call by fetchSpeakTrainProgressSync at the end of the
     * interface.
     */
    @GET("/crescent/user/lessons/{id}/speak_training")
    fun fetchSpeakTrainProgress(@Path("id") id: String): Observable<ExtensiveSpeakTrainProgress>

    /**
     * Progress is written with PUT to the same listen_training path that the two fetch methods
     * above read from.
     */
    @PUT("/crescent/user/lessons/{id}/listen_training")
    suspend fun uploadUserTrainProcess(@Path("id") id: String, @Body query: ProcessQuery): ExtensiveTrainProgress?

    /* 课程词汇 */
    @GET("crescent/lessons/{id}/vocab_explanations")
    fun fetchVocabExplanations(@Path("id") id: String): Observable<VocabExplanations>

    /* 获取反馈地址 */
    @GET("meteor/feedback/entrance")
    fun fetchFeedBackUrl(): Observable<FeedBackData>

    /**
     * lessonId fills {lesson_id}; for example "L1" requests
     * crescent/user/lessons/L1/words/collected.
     */
    @GET("crescent/user/lessons/{lesson_id}/words/collected")
    fun fetchNotebookVocabs(@Path("lesson_id") lessonId: String): Observable<Page<LessonVocab>>

    /* 保存生词 */
    @POST("crescent/user/words/collected")
    @JvmSuppressWildcards
    fun createNotebookVocab(@Body body: Map<String, Any>): Observable<JsonElement>

    /**
     * ipp is the page size and page the page number, so ipp=20 and page=2 request
     * crescent/user/words/collected?ipp=20&page=2.
     */
    @GET("crescent/user/words/collected")
    fun fetchNotes(@Query("ipp") ipp: Int, @Query("page") page: Int): Observable<Page<Note>>

    /**
     * An id of "abc" with acceptTypes 3 requests /crescent/lessons/abc/questions?accept_types=3.
     */
    @GET("/crescent/lessons/{id}/questions")
    fun fetchLessonExerciseQuestions(
        @Path("id") id: String,
        @Query("accept_types") acceptTypes: Int
    ): Observable<ExtensiveExerciseQuestions>

    /**
     * The result type is Any, so the reply is decoded but not typed; as with other suspend calls,
     * a non-2xx status throws HttpException.
     */
    @POST("/crescent/lessons/{id}/user_answers")
    suspend fun postLessonExerciseAnswers(
        @Path("id") id: String,
        @Body answers: PostLessonExerciseAnswersQuest
    ): Any

    /**
     * Both query values are sent as strings on every call.
     */
    @GET("/praxis/ielts/groups/exists")
    fun getIeltsGroupExists(
        @Query("business_id") businessId: String,
        @Query("resource_id") resourceId: String,
    ): Observable<IeltsGroupExistsResponse>

    /**
     * This path has a leading slash and resolves from the host root, while the member variant
     * below is relative to the base URL.
     */
    @GET("/crescent/settings/modules")
    fun fetchHomePageModuleOrder(): Observable<Page<HomePageModule>>

    /**
     * Returns member-specific module entries as HomeMemberOrderBean rather than HomePageModule.
     */
    @GET("crescent/settings/member/modules")
    fun fetchHomeMemberModuleOrder(): Observable<Page<HomeMemberOrderBean>>

    /**
     * Suspend form only; there is no Observable variant for the summary.
     */
    @GET("/planet/user/summary")
    suspend fun fetchUserSummary(): UserSummary?

    @GET("/speak/phoneme/phonemes")
    fun fetchPhonemes(): Observable<Page<Phoneme>>

    /**
     * The path segment comes from a Phoneme id returned by fetchPhonemes.
     */
    @GET("/speak/phoneme/phonemes/{phoneme_id}/learning")
    fun fetchPhonemeLearningData(
        @Path("phoneme_id") phonemeId: String,
    ): Observable<PhonemeLearningData>

    /**
     * The Observable form of the speak settings read; the suspend form follows.
     */
    @GET("/planet/user/settings/speak")
    fun fetchUserSpeakSetting(): Observable<SpeakUserSetting>

    /**
     * It reads the same path as fetchUserSpeakSetting, but as a suspend call with a nullable
     * result.
     */
    @GET("/planet/user/settings/speak")
    suspend fun fetchUserSpeakSettingSync(): SpeakUserSetting?

    @GET("/crescent/user/lessons/{id}/speak_training")
    suspend fun fetchSpeakTrainProgressSync(@Path("id") id: String): ExtensiveSpeakTrainProgress?

}
