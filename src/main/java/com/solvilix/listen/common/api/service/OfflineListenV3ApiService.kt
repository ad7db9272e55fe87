/*
 * Wraps the base listen service so that while offline mode is off, each network result is also
 * queued into the offline cache, and while it is on, the cached copy is returned instead of
 * calling the network. Both overrides follow this pattern, each with its own fixed cache key. One
 * lazily created instance is shared through getInstance.
 */
package com.solvilix.listen.common.api.service

import android.accounts.NetworkErrorException
import com.solvilix.base.http.SBClient
import com.solvilix.listen.common.api.ListenV3Api
import com.solvilix.listen.common.model.LuckyUserInfo
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.learning.extensive.download.utils.OfflineManager
import com.solvilix.base.android.AppContextHolder
import rx.Observable

/**
 * Listen V3 API service that serves cached results while offline
 */
class OfflineListenV3ApiService private constructor() : ListenService2(
    SBClient.getInstanceV3(AppContextHolder.getContext()).client.create(ListenV3Api::class.java),
    AppContextHolder.getContext()
) {
    override fun getLuckyUserList(): Observable<Page<LuckyUserInfo>> {
        if (!OfflineManager.enabled) {
            return super.getLuckyUserList()
                //一个非侵入性的方案，用于将结果缓存下来
                .doOnNext { OfflineManager.enqueueSave("commonKey/LuckyUserInfo", it) }
        }
        // A cache miss yields an error Observable rather than an empty one, so subscribers take
        // their error path.
        return OfflineManager.readCache<Page<LuckyUserInfo>>("commonKey/LuckyUserInfo")
            ?.let { Observable.just(it) }
            ?: Observable.error(NetworkErrorException())
    }
    override fun getUserProfile(): Observable<UserProfile> {
        if (!OfflineManager.enabled) {
            return super.getUserProfile()
                //一个非侵入性的方案，用于将结果缓存下来
                .doOnNext { OfflineManager.enqueueSave("commonKey/UserProfile", it) }
        }
        return OfflineManager.readCache<UserProfile>("commonKey/UserProfile")
            ?.let { Observable.just(it) }
            ?: Observable.error(NetworkErrorException())
    }

    companion object {
        /**
         * SYNCHRONIZED lazy builds only one instance even if getInstance is first called from
         * several threads.
         */
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OfflineListenV3ApiService() }
        @JvmStatic
        fun getInstance(): OfflineListenV3ApiService = INSTANCE
    }
}
