/*
 * Declares the Retrofit endpoints for cross learning: fetching a lesson with its sentences and
 * word spans, the cross learning status, recommend types, applet prices, placing an applet order,
 * vocab pronunciation data and lesson synonyms. The response and request models are nested in the
 * interface and hold data only. Each call builds an Observable, and the request is sent only when
 * something subscribes to it. None of these calls depends on another having run first.
 */
package com.solvilix.listen.learning.extensive.crosslearning

import androidx.annotation.Keep
import com.google.gson.JsonElement
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Observable

/**
 * Retrofit service interface; each call returns an Observable instead of the parsed body directly,
 * so the request runs only when the caller subscribes.
 */
interface CrossLearnApi {

    /**
     * Because of the leading slash, Retrofit resolves the path against the host of the base URL
     * and drops any path segments the base URL has. The same holds for every endpoint here.
     * lessonId is URL-encoded into {lesson_id}.
     */
    @GET("/crescent/cross_learning/lessons/{lesson_id}")
    fun getUserCrossLearningLesson(
            @Path("lesson_id") lessonId: String,
            @Query("recommend_type") recommendType: Int
    ): Observable<CrossLearningLesson>


    @GET("/abc/applets/cross_learning/status")
    fun fetchCrossLearningStatus(): Observable<CrossLearningStatus>

    @Keep
    data class CrossLearningStatus(
            val status: Int
    )

    @Keep
    data class CrossLearningLesson(
            val audio: String,
            val video: String,
            val cnTitle: String,
            val cover: String,
            val crossLearningSentences: List<CrossLearningSentence>,
            val crossLearningWordsNum: Int,
            val enTitle: String,
            val hasCollected: Boolean,
            val hotspotTag: String,
            val id: String,
            val matchedVocabIds: List<String>,
            val mediaType: Int,
            val subtitleContent: String,
            val title: String,
            val wordsCount: Int
    )

    @Keep
    data class CrossLearningSentence(
            val content: String,
            val start: String,
            val end: String,
            val sequence: Int,
            val translation: String,
            val vocabs: List<CrossLearningVocab>
    )

    @Keep
    data class CrossLearningVocab(
            val endCharIndex: Int,
            val startCharIndex: Int,
            val vocabId: String,
            val word: String,
            val sources: List<Int>
    )

    @GET("/crescent/cross_learning/recommend_types")
    fun getCrossLearnRecommendTypes(): Observable<CrossLearningRecommendTypes>

    @GET("/abc/applets/prices")
    fun getAppletPrices(@Query("applet_id") appletId: String): Observable<AppletPrices>

    @Keep
    data class CrossLearningRecommendTypes(
            val objects: List<CrossLearningRecommendType>
    )

    @Keep
    data class CrossLearningRecommendType(
            val popupSources: List<PopupSource>,
            val prioritySources: List<Int>,
            val recommendType: Int,
            val sensorMotivation: String
    )

    @Keep
    data class PopupSource(
            val iconUrl: String,
            val source: Int
    )

    /**
     * This is a plain class, not a data class, so it has no generated equals, hashCode, toString
     * or copy. Two instances compare by identity.
     */
    @Keep
    class AppletPrices(
            val objects: List<AppletPrice>
    )

    @Keep
    class AppletPrice(
            val appletId: String,
            val duration: String,
            val id: String,
            val isTrial: Boolean,
            val price: Int
    )


    /**
     * The response comes back as an unparsed JsonElement, so the caller has to read any fields
     * from it. The body object is serialized by the configured converter.
     */
    @POST("/abc/applets/orders")
    fun requestAppletOrders(@Body body: AppletOrder): Observable<JsonElement>

    @Keep
    class AppletOrder(
            val coins: Int,
            val pricePolicyId: String
    )

    /**
     * vocabIds is sent as a single query value. If several ids are needed, the caller joins them
     * into one string before the call.
     */
    @GET("/wordsapp/vocab/vocab_senses")
    fun getVocabSensesFromDefaultDict(@Query("vocab_ids") vocabIds: String): Observable<GetVocabData>

    @Keep
    data class GetVocabData(
            val objects: List<VocabData>
    )

    /**
     * These properties are var, so they can be reassigned after parsing.
     */
    @Keep
    data class VocabData(
            var word: String,
            var sound: SoundData,
            var id: String
    )

    /**
     * ipaUs and ipaUk are nullable, so callers must handle a missing phonetic spelling.
     */
    @Keep
    data class SoundData(
            val ipaUs: String?,
            val ipaUk: String?,
            val audioUsName: String,
            val audioUkName: String,
            val audioUsUrls: List<String>,
            val audioUkUrls: List<String>,
            val audioDefCnName: String,
            val audioDefCnUrl: String
    )

    @GET("/crescent/lessons/{id}/ielts_synonyms")
    fun getSynonyms(@Path("id")id: String): Observable<SynonymData>

    @Keep
    data class Synonym(
            val vocabId: String,
            val word: String,
            val sound: SoundData
    )

    @Keep
    data class SynonymWrapper(
            val vocabId: String,
            val word: String,
            val sound: SoundData,
            val pos: String,
            val sense: String,
            val synonyms: List<Synonym>
    )

    /**
     * objects is nullable, so it is null when the response omits the list. lessonId is var and can
     * be set after the response arrives.
     */
    @Keep
    data class SynonymData(
            val objects: List<SynonymWrapper>?,
            var lessonId: String
    )
}
