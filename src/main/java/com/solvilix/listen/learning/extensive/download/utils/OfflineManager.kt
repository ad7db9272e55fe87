/*
 * Caches API response objects as JSON files under a per-user storage directory, addressed by
 * "dir/name" keys, and reads them back as the caller's type. Writes go through enqueueSave, which
 * queues the pair and drains the queue under a lock that is only tried, so a caller that finds the
 * lock busy returns and leaves its item for the holder to write after unlock. Each write lands in
 * a ".writing" file that is then renamed to "<name>_1.json", the name readCache looks for.
 * clearExpiredCache deletes cache directories that no download record refers to, and
 * uploadOfflineLearningDuration sends today's stored duration and removes it once the upload
 * succeeds.
 */
package com.solvilix.listen.learning.extensive.download.utils

import com.solvilix.biz.common.AccountHelper
import com.solvilix.base.android.AppContextHolder
import logging.Logger
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.solvilix.base.http.resp.v3.sb.SBRespController
import com.solvilix.base.http.resp.v3.sb.SBRespHandler
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.learning.extensive.download.DownloadRepository
import rx.schedulers.Schedulers
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.ReentrantLock

object OfflineManager {

    var enabled = false

    /**
     * Holds (key, data) pairs until flushPending writes them; being a concurrent queue,
     * enqueueSave can add to it from any thread without holding writeLock.
     */
    private val pendingWrites = ConcurrentLinkedQueue<Pair<String, Any>>()

    private val writeLock = ReentrantLock()

    /**
     * The key needs at least one "/": "course42/detail" becomes directory course42 and file
     * detail_1.json, while a key without "/" throws on paths[1] and any segments after the second
     * are ignored.
     */
    private fun <T> saveJson(key: String, data: T) {
        val gson = Gson()
        val paths = key.split("/")
        val rootDir = File(
            StorageUtils.getStoragePath(
                AccountHelper.getUserId(AppContextHolder.getContext()),
                8,
                "ApiServiceData"
            )
        )
        val courseDir = File(rootDir, paths[0])
        if (!courseDir.exists()) {
            courseDir.mkdirs()
        }
        // Write to a temporary file first, then rename it into place
        val writingFile = File(courseDir, "${paths[1]}.writing")
        val json = gson.toJson(data)
        // On an IOException writeText deletes the temporary file, so the rename below finds
        // nothing and any earlier _1.json stays in place.
        writeText(writingFile, json)
        writingFile.renameTo(File(courseDir, "${paths[1]}_1.json"))
    }

    private fun flushPending() {
        // tryLock does not wait: if another thread is writing, this call returns at once and its
        // queued item is picked up by that thread's check in finally.
        if (writeLock.tryLock()) {
            try {
                // Only one item is written per pass; the rest are handled by the recursive call
                // after unlock, so the stack grows by one call per queued item.
                pendingWrites.poll()?.let {
                    saveJson(it.first, it.second)
                }
            } finally {
                writeLock.unlock()
                // Items queued while the lock was held are handled here
                if (pendingWrites.isNotEmpty()) {
                    flushPending()
                }
            }
        }
    }

    private fun writeText(file: File, json: String) {
        try {
            FileWriter(file).use {
                it.write(json)
                Logger.debug("CacheUtils", "Data saved to cache: ${file.absolutePath}")
            }
        } catch (e: IOException) {
            Logger.error("CacheUtils", "Failed to save data to cache", e)
            // Removes a partly written file so no truncated JSON is left behind.
            file.delete()
        }
    }

    private fun uploadUserUsedTime(duration: Long, callback: (Boolean) -> Unit = {}) {
        val req = ExtensiveApi.UsedTimeReq(duration, 1)
        // retry(4) resubscribes up to four more times on error, and the callback then runs on an
        // io-scheduler thread.
        ExtensiveService.getInstance(AppContextHolder.getContext()).uploadUserUsedTime(req)
            .retry(4)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                SBRespController.create(
                    AppContextHolder.getContext(),
                    object : SBRespHandler<Any>() {
                        override fun onSuccess(data: Any) {
                            Logger.info("CacheUtils", "uploadUserUsedTime success")
                            callback.invoke(true)
                        }

                        override fun onFailure(error: Throwable?) {
                            super.onFailure(error)
                            Logger.warn("CacheUtils", "uploadUserUsedTime failed")
                            callback.invoke(false)
                        }
                    }
                )
            )
    }

    fun clearExpiredCache() {
        val rootDir = File(
            StorageUtils.getStoragePath(
                AccountHelper.getUserId(AppContextHolder.getContext()),
                8,
                "ApiServiceData"
            )
        )
        val downloadRecordDao = DownloadRepository()
        // listFiles returns null when the root directory is missing, in which case nothing is
        // deleted.
        rootDir.listFiles()?.forEach { file ->
            if (file.isDirectory && file.name != "commonKey") {
                // A directory name is checked both as a course and as an id; it is kept if either
                // count is non-zero, and commonKey is never deleted.
                if (downloadRecordDao.countByCourse(file.name) == 0
                    && downloadRecordDao.countById(file.name) == 0) {
                    file.deleteRecursively()
                }
            }
        }
    }

    /**
     * Returns null when the directory or file is missing or when reading or JSON parsing fails;
     * the key follows the same "dir/name" format as saveJson.
     */
    inline fun <reified T> readCache(key: String): T? {
        val paths = key.split("/")
        val rootDir = File(
            StorageUtils.getStoragePath(
                AccountHelper.getUserId(AppContextHolder.getContext()),
                8,
                "ApiServiceData"
            )
        )
        val courseDir = File(rootDir, paths[0])
        if (!courseDir.exists()) {
            Logger.warn("CacheUtils", "Cache directory does not exist")
            return null
        }
        val f = File(courseDir, "${paths[1]}_1.json")
        if (!f.exists()) {
            Logger.warn("CacheUtils", "Cache file does not exist")
            return null
        }

        val gson = Gson()
        try {
            FileReader(f).use {
                // T is reified, so the TypeToken carries the caller's real type.
                val type = object : TypeToken<T>() {}.type
                return gson.fromJson(it, type)
            }
        } catch (e: IOException) {
            Logger.error("CacheUtils", "Failed to read data from cache", e)
            return null
        } catch (e: JsonParseException) {
            Logger.error("CacheUtils", "Failed to read data from cache", e)
            return null
        }
    }

    fun <T : Any> enqueueSave(key: String, data: T) {
        pendingWrites.add(Pair(key, data))
        flushPending()
    }

    fun uploadOfflineLearningDuration() {
        val rootDir = File(
            StorageUtils.getStoragePath(
                AccountHelper.getUserId(AppContextHolder.getContext()),
                8,
                "ApiServiceData"
            )
        )
        // This file lies directly in the root directory rather than in a key directory, and holds
        // a map from "yyyy-MM-dd" date strings to durations.
        val cacheFile = File(rootDir, "offlineLearningDuration_1.json")
        if (!cacheFile.exists()) {
            Logger.warn("CacheUtils", "Cache file does not exist")
            return
        }

        val gson = Gson()
        val offlineDurations: MutableMap<String, Long> = try {
            FileReader(cacheFile).use {
                val type = object : TypeToken<Map<String, Long>>() {}.type
                // An empty file makes Gson return null, which the Elvis turns into an empty map,
                // so there is nothing to upload.
                gson.fromJson<MutableMap<String, Long>>(it, type) ?: LinkedHashMap()
            }
        } catch (e: IOException) {
            Logger.error("CacheUtils", "Failed to read data from cache", e)
            return
        }
        val currentDate =
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        // Only today's entry is sent; entries stored for earlier dates stay in the file untouched.
        offlineDurations[currentDate]?.let {
            uploadUserUsedTime(it) { success ->
                if (success) {
                    offlineDurations.remove(currentDate)
                    // The map is rewritten in place with writeText, without the queue, the lock or
                    // the temporary-file rename.
                    writeText(cacheFile, gson.toJson(offlineDurations))
                }
            }
        }
    }
}
