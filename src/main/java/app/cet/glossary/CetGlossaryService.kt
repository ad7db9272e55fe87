/*
 * Exposes word glossary calls as Rx Observables through one process-wide instance. That instance's
 * CetWordGlossaryApi is created from the SBClient V3 client on first use. Callers can add or
 * remove a word and can query its favorite state, and each method returns the API's Observable
 * unchanged.
 */
package app.cet.glossary

import android.content.Context
import com.google.gson.JsonElement
import com.solvilix.base.http.SBClient
import com.solvilix.biz.base.ws.api.cet.CetWordGlossaryApi
import com.solvilix.biz.base.ws.api.cet.model.CetWsFavoriteResp
import com.solvilix.biz.base.ws.api.cet.model.CetWsGlossaryParam
import repository.BaseRepository
import rx.Observable

class CetGlossaryService private constructor(private val api: CetWordGlossaryApi) : BaseRepository() {

    companion object {

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): CetGlossaryService {

            var client = cached

            if (client == null) {

                val api = SBClient.getInstanceV3(context).client.create(CetWordGlossaryApi::class.java)
                client = CetGlossaryService(api)
            }

            cached = client
            return cached as CetGlossaryService
        }

        private var cached: CetGlossaryService? = null
    }


    /**
     * 收藏或取消收藏
     * */
    fun createOrDeleteGlossary(param: CetWsGlossaryParam, isAdd: Boolean): Observable<JsonElement> {
        return if (isAdd) {
            api.createWordGlossary(param)
        } else {
            api.deleteWordGlossary(param)
        }

    }


    /**
     * 查询是否收藏
     * */
    fun queryFavorite(vocabId: String): Observable<CetWsFavoriteResp> {
        return api.queryWordFavorite(vocabId)
    }
}
