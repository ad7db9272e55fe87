/*
 * Builds the storage directory path for speech files from the current account's user id, a fixed
 * type value and the "speech@soe" name.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import com.solvilix.biz.common.AccountHelper
import android.content.Context
import storage.DirProvider
import com.solvilix.biz.common.utils.StorageUtils

class SpeechDirProvider(private val context: Context) : DirProvider {

    override fun getDirPath(): String {
        return StorageUtils.getStoragePath(
            AccountHelper.getUserId(context),
            1,
            "speech@soe",
        )
    }
}
