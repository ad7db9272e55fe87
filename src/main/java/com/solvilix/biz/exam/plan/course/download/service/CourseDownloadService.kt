/*
 * Runs Course downloads in the background as a started service that registers with Aria on create
 * and unregisters on destroy, while Aria delivers task events to the annotated methods. Start,
 * stop and fail are only logged. Cancel and complete also send a local DownloadAction broadcast
 * carrying the file name, and complete may stop the service once every task is done. While a task
 * runs, the encrypt flag in its JSON extension field is kept in step with the file on disk.
 */
package com.solvilix.biz.exam.plan.course.download.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.download.DownloadTask
import com.solvilix.base.http.Model
import com.solvilix.biz.base.ktx.FileEncryption
import com.solvilix.biz.exam.plan.course.download.model.DownloadExtendField
import com.solvilix.lib.log.AppLogger
import java.io.File

/**
 * Course 业务的下载服务
 */
class CourseDownloadService : Service() {

    override fun onCreate() {
        super.onCreate()
        AppLogger.log(TAG, "service create, register downloader in service")
        // Registration is what makes Aria call the @Download-annotated methods below; it is paired
        // with unRegister in onDestroy.
        Aria.download(this).register()
    }

    companion object {
        private const val TAG = "CourseDownloadService"
    }

    /**
     * Returning null means the service cannot be bound and is used only through start requests.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    @Download.onTaskStart
    fun onTaskStart(task: DownloadTask) {
        AppLogger.log(TAG, "task start in service: ${task.downloadEntity.str.let { extendField ->
            Model.fromJson(extendField, DownloadExtendField::class.java)
        }.fileName}")
    }

    @Download.onTaskStop
    fun onTaskStop(task: DownloadTask) {
        AppLogger.log(TAG, "task stop in service: ${task.downloadEntity.str.let { extendField ->
            Model.fromJson(extendField, DownloadExtendField::class.java)
        }.fileName}")
    }

    @Download.onTaskCancel
    fun onTaskCancel(task: DownloadTask) {
        AppLogger.log(TAG, "task cancel in service: ${task.downloadEntity.str.let { extendField ->
            Model.fromJson(extendField, DownloadExtendField::class.java)
        }.fileName}")
        // Receivers tell a cancel from a completion by key_download_completed, which is false here
        // and true in onTaskComplete.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("DownloadAction").apply {
            putExtra("key_download_completed", false)
            putExtra("key_download_item_name", task.downloadEntity.str.let { extendField ->
                Model.fromJson(extendField, DownloadExtendField::class.java)
            }.fileName)
        })
    }

    @Download.onTaskFail
    fun onTaskFail(task: DownloadTask) {
        AppLogger.log(TAG, "task fail in service: ${task.downloadEntity.str.let { extendField ->
            Model.fromJson(extendField, DownloadExtendField::class.java)
        }.fileName}")
    }

    @Download.onTaskRunning
    fun onTaskRunning(task: DownloadTask) {
        updateEncryptFlag(task.downloadEntity)
    }

    @Download.onTaskComplete
    fun onTaskComplete(task: DownloadTask) {
        AppLogger.log(TAG, "task complete in service: ${task.downloadEntity.str.let { extendField ->
            Model.fromJson(extendField, DownloadExtendField::class.java)
        }.fileName}")
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("DownloadAction").apply {
            putExtra("key_download_completed", true)
            putExtra("key_download_item_name", task.downloadEntity.str.let { extendField ->
                Model.fromJson(extendField, DownloadExtendField::class.java)
            }.fileName)
        })
        // Runs after the broadcast, so listeners hear of the last completion before the service
        // stops.
        stopWhenAllFinished()
    }

    @Synchronized
    private fun stopWhenAllFinished() {
        // Counts completed DownloadEntity items against the size of the whole task list. With 3
        // tasks and 3 complete the service stops, and an empty list also stops it since 0 >= 0.
        // Items that are not DownloadEntity count toward the total but never toward the completed
        // count.
        if (Aria.download(this).totleTaskList.filterIsInstance<DownloadEntity>().filter {
                    it.isComplete
                }.size >= Aria.download(this).totleTaskList.size) {
            stopSelf()
            AppLogger.log(TAG, "all task is finished , stopSelf service ")
        }
    }

    /**
     * 根据下载进度和文件状态更新加密标记
     */
    @Synchronized
    private fun updateEncryptFlag(targetEntity: DownloadEntity?) {
        targetEntity?.let { downloadEntity ->
            val fields = downloadEntity.str.let { extendField ->
                Model.fromJson(extendField, DownloadExtendField::class.java)
            }
            // Below a quarter of the file size, a set flag is cleared and saved. With fileSize
            // 1000 the threshold is 250 by integer division, so progress 100 resets it.
            if (downloadEntity.currentProgress < downloadEntity.fileSize / 4 && fields.isEncrypt) {
                AppLogger.log(TAG, "reset encrypt flag  in service: ${fields.fileName}")
                fields.isEncrypt = false
                downloadEntity.str = Model.toJson(fields)
                downloadEntity.update()
            }
            // At or past the threshold with the flag unset, the file on disk is checked, and the
            // flag is set and saved only if the file reads as encrypted. So progress 300 of 1000
            // repeats the check on each running event until it passes.
            if (downloadEntity.currentProgress >= downloadEntity.fileSize / 4 && !fields.isEncrypt) {
                if (isFileEncrypted(downloadEntity.downloadPath)) {
                    AppLogger.log(TAG, "task encrypt success in service: ${fields.fileName}")
                    fields.isEncrypt = true
                    downloadEntity.str = Model.toJson(fields)
                    downloadEntity.update()
                }
            }
        }
    }

    /**
     * 判断文件是否加密
     */
    private fun isFileEncrypted(path: String?): Boolean {
        // A null path is treated as not encrypted.
        return path?.let {
            FileEncryption.isEncrypted(File(it))
        } ?: false
    }

    override fun onDestroy() {
        super.onDestroy()
        Aria.download(this).unRegister()
        AppLogger.log(TAG, "unregister downloader in service")
    }

}
