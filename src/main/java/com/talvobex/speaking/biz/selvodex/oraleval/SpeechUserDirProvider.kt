/*
 * Supplies a DirProvider whose path comes from StorageUtils.getStoragePath, using the current
 * account's user id, a fixed 8 and the given bizName, looked up again on every call.
 */
package com.talvobex.speaking.biz.selvodex.oraleval

import com.solvilix.biz.common.AccountHelper
import android.content.Context
import com.solvilix.biz.common.utils.StorageUtils
import storage.DirProvider

class SpeechUserDirProvider(private val context: Context, private val bizName: String) : DirProvider {
    override fun getDirPath(): String =
        StorageUtils.getStoragePath(AccountHelper.getUserId(context), 8, bizName)
}
