/*
 * Downloads audio files into a per-module cache directory and later finds them there by cache key.
 * preloadAudios builds one download task per (cache key, URL list) pair, each writing to
 * getBizCacheDir(bizName)/cacheKey, and hands the whole batch to DownloadManager in one call.
 * getCachedAudio resolves that same path and returns it only when something exists there. A lookup
 * only matches a preload when both use the same bizName and cache key.
 */
package audio.preload

import android.content.Context
import android.util.Log
import com.solvilix.biz.base.ktx.getBizCacheDir
import com.solvilix.tools.downloader.DownloadTask
import com.solvilix.tools.downloader.DownloadManager
import java.io.File
import kotlin.Pair

/**
 * 音频预加载: 下载到模块缓存目录, 之后从缓存中读取.
 */
object PreloadAudioHelper {

    /**
     * 从缓存中获取已预加载的音频文件, 文件不存在时返回 null
     *
     */
    fun getCachedAudio(
        context: Context,
        audioCacheKey: String,
        bizName: String
    ): File? {
        // Only checks that the path exists, not that it holds a complete audio file.
        val downloadDir = File(context.getBizCacheDir(bizName), audioCacheKey)
        return if (downloadDir.exists()) {
            Log.d("PreloadAudioHelper", "get sound cache key is: $audioCacheKey")
            Log.d("PreloadAudioHelper", "模块: $bizName --- 已从缓存中加载该题音频  ${downloadDir.absolutePath}")
            downloadDir
        } else null
    }

    /**
     * 预加载音频.
     * @param audioPairs List<String, List<String>>, 格式为  文件名（存储文件名, cacheKey） 和  地址.
     * @param bizName 模块名, 作为缓存目录. 为空时不处理, 只打印日志.
     *
     */
    fun preloadAudios(
        context: Context,
        audioPairs: List<Pair<String, List<String>>>,
        downloadName: String,
        bizName: String
    ) {
        if (bizName.isBlank()) {
            Log.d("PreloadAudioHelper", "bizName is not allowed empty!")
            return
        }
        if (audioPairs.isEmpty()) {
            Log.d("PreloadAudioHelper", "sound pairs is empty!")
            return
        }
        val downloadTasks: ArrayList<DownloadTask> = arrayListOf()
        audioPairs.forEach {
            val cacheKey = it.first
            val sourceUrl = it.second
            // A pair with a blank key or an empty URL list is skipped, so one bad entry does not
            // stop the rest of the batch.
            if (cacheKey.isBlank() || sourceUrl.isEmpty()) return@forEach
            val downloadTask = DownloadTask.Builder()
                .setPath(File(context.getBizCacheDir(bizName), cacheKey).absolutePath)
                .setUrls(sourceUrl)
                .build()
            downloadTasks.add(downloadTask)
        }
        DownloadManager.download(context, downloadTasks, downloadName, null)
    }

}
