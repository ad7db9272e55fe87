package com.talvobex.speaking.biz.selvodex.explain

import account.AccountHelper
import android.content.Context
import com.solvilix.biz.common.utils.StorageUtils
import storage.DirProvider

class ExplainDirProvider(private val context: Context) : DirProvider {
    override val explainDir: String
        get() {
            // The directory is resolved on every read, so it follows whichever account is signed
            // in at that moment.
            val accountId = AccountHelper.getUserId(context)
            return StorageUtils.getUserDir(accountId, 8, "explain")
        }
}
