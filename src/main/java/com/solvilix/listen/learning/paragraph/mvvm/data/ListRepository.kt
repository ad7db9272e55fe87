/*
 * Fetches paragraph pages, the balance and the user profile from ParagraphRepository, each through
 * runInIO. zipBalanceAndVip starts two lookups together and returns them as one pair.
 */
package com.solvilix.listen.learning.paragraph.mvvm.data

import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.learning.paragraph.api.ParagraphApi
import com.solvilix.listen.learning.paragraph.api.ParagraphRepository
import com.solvilix.listen.learning.paragraph.api.runInIO
import kotlinx.coroutines.async

class ListRepository {
    private val api = ParagraphRepository

    suspend fun getParagraphs(page: Int, status: Int) = runInIO {
        // Page size is fixed at 10.
        api.getParagraphs(10, page, status)
    }

    suspend fun zipBalanceAndVip(): Pair<ParagraphApi.ParagraphBalance, UserProfile> = runInIO {
        // 余额与用户信息并行请求
        val balance = async { api.getParagraphBalance() }
        val vip = async { api.fetchUserProfile() }
        // Both requests run before the first await, so the wait is about as long as the slower
        // request.
        Pair(balance.await(), vip.await())
    }

    suspend fun getParagraphBalance() = runInIO {
        api.getParagraphBalance()
    }

    suspend fun fetchUserProfile() = runInIO {
        api.fetchUserProfile()
    }

}
