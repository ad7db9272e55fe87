/*
 * Looks up users by id through UserApi's v3 list call and emits only the list, turning a null
 * objects into an empty list; getInstance keeps only the application context.
 */
package com.solvilix.api.common

import android.content.Context
import com.solvilix.biz.account.user.sdk.v3bay.UserV3
import f8.UserApi
import rx.Observable

/**
 * 用户信息: 按 id 取用户 (头像等)
 */
class UserApiService private constructor(private val context: Context) {

    fun userInfo(userId: String): Observable<List<UserV3>> =
        UserApi.getInstance(context).fetchUserV3List(userId).map { it.objects.orEmpty() }

    companion object {
        fun getInstance(context: Context) = UserApiService(context.applicationContext)
    }
}
