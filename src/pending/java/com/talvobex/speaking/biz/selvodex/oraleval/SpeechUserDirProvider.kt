package com.talvobex.speaking.biz.selvodex.oraleval

import account.AccountHelper
import android.content.Context
import com.solvilix.biz.common.utils.StorageUtils
import storage.DirProvider

class SpeechUserDirProvider(private val context: Context, private val bizName: String) : DirProvider {
    /**
     * The directory is resolved on every access, so it follows the current user.
     */
    override val userDir: String
        get() = StorageUtils.getUserDir(AccountHelper.getCurrentUser(context), 8, bizName)
}
