/*
 * Process-wide holder for the EngineApi client: the single instance is built lazily, under a lock,
 * on the first getInstanceLazy call from the app context's V3 HTTP client, and fetchToken returns
 * the API's token Observable unchanged.
 */
package com.talvobex.speaking.biz.selvodex.api

import com.solvilix.base.android.AppContextHolder
import com.talvobex.speaking.biz.selvodex.api.EngineApi.Token
import com.solvilix.base.http.SBClient
import rx.Observable

class EngineApiService private constructor() {
    private val api: EngineApi

    init {
        val client = SBClient.getInstanceV3(AppContextHolder.getAppContext()).client
        api = client.create(EngineApi::class.java)
    }

    companion object {
        private val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            EngineApiService()
        }

        @JvmStatic
        fun getInstanceLazy(): EngineApiService {
            return instance
        }
    }

    fun fetchToken(): Observable<Token> {
        return api.token
    }
}
