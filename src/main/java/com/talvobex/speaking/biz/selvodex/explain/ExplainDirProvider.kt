/*
 * Builds a per-account storage path for explain data: each call reads the current user id from the
 * context and passes it, with 8 and "explain", to StorageUtils.
 */
package com.talvobex.speaking.biz.selvodex.explain

import com.solvilix.biz.common.AccountHelper
import android.content.Context
import com.solvilix.biz.common.utils.StorageUtils
import storage.DirProvider

class ExplainDirProvider(private val context: Context) : DirProvider {
    override fun getDirPath(): String {
            val accountId = AccountHelper.getUserId(context)
            return StorageUtils.getStoragePath(accountId, 8, "explain")
        }
}
