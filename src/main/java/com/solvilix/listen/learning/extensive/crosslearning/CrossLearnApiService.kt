/*
 * Passes each call straight to a CrossLearnApi created from the client that SBClient.getInstanceV3
 * exposes, and shares one lazily built instance.
 */
package com.solvilix.listen.learning.extensive.crosslearning

import com.solvilix.base.android.AppContextHolder
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import rx.Observable

class CrossLearnApiService private constructor() {
    private val api: CrossLearnApi = SBClient.getInstanceV3(AppContextHolder.getContext()).client.create(CrossLearnApi::class.java)

    /**
     * Being a getter, each read calls the api again and returns a fresh Observable.
     */
    val crossLearningStatus: Observable<CrossLearnApi.CrossLearningStatus>
        get() = api.fetchCrossLearningStatus()
    fun fetchAppletPrices(appletId: String): Observable<CrossLearnApi.AppletPrices> = api.getAppletPrices(appletId)

    val crossLearnRecommendTypes: Observable<CrossLearnApi.CrossLearningRecommendTypes>
        get() = api.getCrossLearnRecommendTypes()

    /**
     * A null word makes no request and emits a single null instead.
     */
    fun fetchSynonyms(word: String?): Observable<CrossLearnApi.SynonymData> = word?.let {
        api.getSynonyms(
            it
        )
    } ?: Observable.just(null)


    fun fetchCrossLearningLesson(lessonId: String, newUnitIndex: Int): Observable<CrossLearnApi.CrossLearningLesson> =
        api.getUserCrossLearningLesson(lessonId, newUnitIndex)

    fun fetchVocabSenses(ids: String): Observable<CrossLearnApi.GetVocabData> = api.getVocabSensesFromDefaultDict(ids)

     fun requestAppletOrders(appletOrder: CrossLearnApi.AppletOrder): Observable<JsonElement> =
        api.requestAppletOrders(appletOrder)

    companion object {
        // Built on the first read of instance; SYNCHRONIZED makes concurrent first reads share one
        // object.
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CrossLearnApiService()
        }

        @JvmStatic
        val instance: CrossLearnApiService
            get() = INSTANCE

    }


}
