/*
 * Maps a title to a file: the external app files directory (or the internal files directory), then
 * biz_course_video, then the title plus .mp4. A title counts as downloaded only when that path is
 * an existing regular file. Nothing here creates the directory.
 */
package com.solvilix.biz.course.download

import android.content.Context
import java.io.File

/**
 * 专项课视频的下载位置: 按视频标题存放在应用的下载目录里
 */
object DownloadPathProvider {

    private const val DIR = "biz_course_video"

    fun getAppName(context: Context): String = context.packageName

    fun getFilePath(context: Context): String = File(context.getExternalFilesDir(null) ?: context.filesDir, DIR).path

    fun getDownloadFile(context: Context, title: String): File = File(getFilePath(context), "$title.mp4")

    fun isDownloaded(context: Context, title: String): Boolean = getDownloadFile(context, title).isFile
}
