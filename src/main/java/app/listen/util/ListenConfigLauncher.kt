/*
 * Reads and writes a per-user ListenConfig, stored as JSON in a string cache whose key joins a
 * fixed prefix with the current user id. getConfig returns a new default ListenConfig when nothing
 * is cached or the cached JSON fails to parse, so callers always get an object. saveConfig must
 * build the same key for getConfig to find the saved value.
 */
package app.listen.util

import android.content.Context
import android.text.TextUtils
import com.solvilix.base.http.Model
import com.solvilix.listen.common.model.ListenConfig
import com.solvilix.biz.common.AccountHelper
import cache.CacheHelper

class ListenConfigLauncher {
    companion object {
        @JvmStatic
        fun getConfig(context: Context): ListenConfig {
            val cacheKey = "listen_globe_config_" + AccountHelper.getUserId(context)
            val listenConfigJson = CacheHelper.getString(context, cacheKey, "")
            if (!TextUtils.isEmpty(listenConfigJson)) {
                try {
                    // The !! turns a null parse result into an exception, which is caught below,
                    // so a null result also falls through to the default config.
                    val config = Model.fromJson(listenConfigJson, ListenConfig::class.java)!!
                    return config
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return ListenConfig()
        }

        @JvmStatic
        fun saveConfig(context: Context, config: ListenConfig) {
            val cacheKey = "listen_globe_config_" + AccountHelper.getUserId(context)
            CacheHelper.putString(context, cacheKey, Model.toJson(config))
        }
    }
}
