/*
 * Stores and reads a progress number per user for a key the caller gives. The current account's id
 * is built into the cache key.
 */
package history

import com.solvilix.biz.common.AccountHelper
import com.solvilix.base.android.AppContextHolder
import cache.CacheHelper

/**
 * 用户每个前文的历史进度的缓存（key_history_progress_账号_前文id）
 */
object HistoryProgressCache {
    fun loadProgress(key: String?): Long {
        // A null key reads as no progress. A key with nothing saved yet also returns the default
        // 0.
        if (key == null) return 0L

        val context = AppContextHolder.getContext()
        val userId: String = AccountHelper.getUserId(context)
        // With user id u1 and key abc, the cache key becomes key_history_progress_u1_abc, so each
        // account has its own entry.
        val key = "key_history_progress_${userId}_$key"
        return CacheHelper.getLong(context, key, 0L)
    }

    fun saveProgress(key: String?, progress: Long) {
        // A null key is dropped without saving, which matches loadProgress returning 0 for it.
        if (key == null) return

        val context = AppContextHolder.getContext()
        val userId: String = AccountHelper.getUserId(context)
        val key = "key_history_progress_${userId}_$key"
        CacheHelper.putLong(context, key, progress)
    }

}
