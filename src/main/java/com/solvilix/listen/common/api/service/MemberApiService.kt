/*
 * Holds one lazily built MemberApi client and exposes its two fetch calls as Observables. The
 * constructor is private, so getInstance is the only way to obtain the service; on first use it
 * creates the client from the SBClient v3 client and the application context.
 */
package com.solvilix.listen.common.api.service

import com.solvilix.base.http.SBClient
import com.solvilix.listen.common.api.MemberApi
import com.solvilix.listen.common.model.HomeBigMemberUpgradeHint
import com.solvilix.listen.common.model.HomeMemberLittleTiBigBean
import com.solvilix.base.android.AppContextHolder
import rx.Observable

class MemberApiService private constructor(private val api: MemberApi) {

    fun fetchBigMemberUpgradeHint(): Observable<HomeBigMemberUpgradeHint> =
            api.fetchBigMemberUpgradeHint()

    fun fetchBigMemberUpgradeInfo(): Observable<HomeMemberLittleTiBigBean> =
            api.fetchBigMemberUpgradeInfo()

    companion object {
        private val lazyInstance = lazy {
            MemberApiService(SBClient.getInstanceV3(AppContextHolder.getContext()).client.create(MemberApi::class.java))
        }

        @JvmStatic
        fun getInstance(): MemberApiService = lazyInstance.value
    }
}
