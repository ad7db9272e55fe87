/*
 * Retrofit endpoints to add, remove and check a word in the user's CET glossary, each returning an
 * RxJava Observable.
 */
package com.solvilix.biz.base.ws.api.cet

import com.google.gson.JsonElement
import com.solvilix.biz.base.ws.api.cet.model.CetWsFavoriteResp
import com.solvilix.biz.base.ws.api.cet.model.CetWsGlossaryParam
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import rx.Observable

/**
 * 四六级查词的生词本: 收藏, 取消收藏, 查询是否收藏 (v3 host)
 */
interface CetWordGlossaryApi {

    @POST("preparation/cet/user/words/glossary")
    fun createWordGlossary(@Body param: CetWsGlossaryParam): Observable<JsonElement>

    /**
     * Retrofit's DELETE annotation allows no body, so HTTP with hasBody is used to send vocabId in
     * the body.
     */
    @HTTP(method = "DELETE", path = "preparation/cet/user/words/glossary", hasBody = true)
    fun deleteWordGlossary(@Body param: CetWsGlossaryParam): Observable<JsonElement>

    /**
     * vocabId fills the path, e.g. "w1" requests preparation/cet/user/words/glossary/w1.
     */
    @GET("preparation/cet/user/words/glossary/{vocab_id}")
    fun queryWordFavorite(@Path("vocab_id") vocabId: String): Observable<CetWsFavoriteResp>
}
