/*
 * Queues audio downloads on one background thread. Each download is written to a temporary .part
 * file that is renamed to the final name only after a full copy.
 */
package com.solvilix.biz.base.media.audio.download

import android.content.Context
import java.io.File
import java.net.URL
import java.util.concurrent.Executors

/**
 * 先把音频下到本地 (目录 files/<dir>/, 文件名为音频的 key): 已下过的跳过; 在后台一个个下, 失败的下次再下
 */
object AudioDownloader {

    /**
     * One thread, so downloads run one at a time in the order they were queued.
     */
    private val executor = Executors.newSingleThreadExecutor()

    /** 本地文件; 还没下完时不存在 */
    @JvmStatic
    fun file(context: Context, dir: String, key: String): File = File(File(context.filesDir, dir), key)

    @JvmStatic
    fun download(context: Context, items: List<Pair<String, List<String>>>, tag: String, dir: String) {
        val app = context.applicationContext ?: context
        // Existence is checked when queuing, not when the task runs, so a key listed twice is
        // queued twice.
        items.filter { !file(app, dir, it.first).exists() && it.second.isNotEmpty() }.forEach { (key, urls) ->
            executor.execute { fetch(file(app, dir, key), urls) }
        }
    }

    private fun fetch(target: File, urls: List<String>) {
        target.parentFile?.mkdirs()
        // urls are tried in order until one is copied and renamed; e.g. if the first throws, its
        // partial file is deleted and the second is tried.
        for (url in urls) {
            val part = File(target.path + ".part")
            try {
                val connection = URL(url).openConnection().apply {
                    connectTimeout = 10_000
                    readTimeout = 20_000
                }
                connection.getInputStream().use { input -> part.outputStream().use { input.copyTo(it) } }
                if (part.renameTo(target)) return
            } catch (e: Exception) {
                part.delete()
            }
        }
    }
}
