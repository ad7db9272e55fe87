/*
 * Supplies the directory path for simulation files, built by StorageUtils from the current
 * account's user id and a "simulation" folder name.
 */
package com.talvobex.speaking.biz.selvodex.simulation.review

import com.solvilix.biz.common.AccountHelper
import android.content.Context
import storage.DirProvider
import com.solvilix.biz.common.utils.StorageUtils

class SimulationDirProvider(
        private val context: Context
) : DirProvider {
    override fun getDirPath(): String = StorageUtils.getStoragePath(
            AccountHelper.getUserId(context),
            8,
            "simulation"
    )
}
