/*
 * Fetches memory content for a point and plan as an Rx Observable. It works through one cached
 * instance whose MemoryApi is created from the SBClient V3 client on first use.
 */
package app.memory

import android.content.Context
import com.solvilix.base.http.SBClient
import com.solvilix.biz.base.ws.api.memory.MemoryApi
import com.solvilix.biz.base.ws.api.memory.MemoryContent
import repository.BaseRepository
import rx.Observable

class MemoryContentService private constructor(private val api: MemoryApi) : BaseRepository(){

    companion object {
        private var cached: MemoryContentService? = null

        /**
         * Synchronized, so concurrent first calls create only one instance. Only the first
         * caller's context is used.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): MemoryContentService {

            var client = cached

            if (client == null) {

                val api = SBClient.getInstanceV3(context).client.create(MemoryApi::class.java)
                client = MemoryContentService(api)
            }

            cached = client
            return cached as MemoryContentService
        }
    }

    fun fetchContent(pointId: String, planId: String): Observable<MemoryContent> {
        return api.getMemoryContent(pointId, planId)
    }
}
