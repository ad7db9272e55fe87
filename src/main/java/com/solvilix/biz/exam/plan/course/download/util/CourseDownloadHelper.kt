/*
 * Builds the local path of a downloaded course file and checks whether that file exists.
 */
package com.solvilix.biz.exam.plan.course.download.util

import android.content.Context
import java.io.File

/**
 * 备考课程下载到本地的文件: 应用文件夹下 localDir 里, 以课程名为文件名 (视频加 .mp4),
 * 与下载页 (course.download.manager.CourseDownloadHelper) 存放的位置相同
 */
object CourseDownloadHelper {

    fun getDownloadTaskFile(context: Context, fileName: String, isVideo: Boolean, bizName: String, localDir: String): File {
        // getExternalFilesDir returns null when shared storage is unavailable, so the folder falls
        // back to internal filesDir.
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, localDir)
        // E.g. fileName "Unit 1" with isVideo true gives localDir/Unit 1.mp4.
        return File(dir, if (isVideo) "$fileName.mp4" else fileName)
    }

    fun isLocalVideoExisted(context: Context, title: String, isVideo: Boolean, bizName: String, localDir: String): Boolean =
        getDownloadTaskFile(context, title, isVideo, bizName, localDir).isFile
}
