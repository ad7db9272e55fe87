/*
 * Runs as a started, unbound service that receives Aria download callbacks and reads each task's
 * file name and encryption flag from the JSON stored in the entity's str field. Progress callbacks
 * keep that flag current. Completion and cancellation are announced through a local DownloadAction
 * broadcast that carries a success flag and the file name. After either of those two events, the
 * service stops itself once every listed task is complete. The registration made in onCreate is
 * undone in onDestroy.
 */
package com.solvilix.biz.course.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.arialyy.annotations.Download
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.download.DownloadTask
import com.solvilix.base.http.Model
import com.solvilix.biz.exam.plan.course.download.model.DownloadExtendField
import com.solvilix.biz.base.ktx.FileEncryption
import logging.Logger
import java.io.File

class DownloadEncryptService : Service() {

    override fun onCreate() {
        super.onCreate()
        Logger.log("DownloadEncryptService_SpecialCourse", "service create, register downloader in service")
        Aria.download(this).register()
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }


    @Download.onTaskStart
    fun onTaskStart(task: DownloadTask) {
        val extend = Model.fromJson(task.downloadEntity.str, DownloadExtendField::class.java)
        Logger.log("DownloadEncryptService_SpecialCourse","task start in service: ${extend.fileName}")
    }

    @Download.onTaskStop
    fun onTaskStop(task: DownloadTask) {
        val extend = Model.fromJson(task.downloadEntity.str, DownloadExtendField::class.java)
        Logger.log("DownloadEncryptService_SpecialCourse","task stop in service: ${extend.fileName}")
    }

    @Download.onTaskCancel
    fun onTaskCancel(task: DownloadTask) {
        val extend = Model.fromJson(task.downloadEntity.str, DownloadExtendField::class.java)
        Logger.log("DownloadEncryptService_SpecialCourse","task cancel in service: ${extend.fileName}")

        // Cancellation is broadcast with completed set to false, so listeners can tell it apart
        // from success.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("DownloadAction").apply {
                    putExtra("key_download_completed", false)
                    putExtra("key_download_item_name", extend.fileName)
                })

        stopIfAllTasksFinished()
    }

    @Download.onTaskFail
    fun onTaskFail(task: DownloadTask) {
        val extend = Model.fromJson(task.downloadEntity.str, DownloadExtendField::class.java)
        Logger.log("DownloadEncryptService_SpecialCourse","task fail in service: ${extend.fileName}")

        // A failure sends no broadcast of its own; the task is cancelled through Aria instead.
        Aria.download(this).load(task.downloadEntity).cancel()
    }

    @Download.onTaskRunning
    fun onTaskRunning(task: DownloadTask) {
        updateEncryptFlag(task.downloadEntity)
    }

    @Download.onTaskComplete
    fun onTaskComplete(task: DownloadTask) {
        val extend = Model.fromJson(task.downloadEntity.str, DownloadExtendField::class.java)
        Logger.log("DownloadEncryptService_SpecialCourse","task complete in service: ${extend.fileName}")

        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent("DownloadAction").apply {
                    putExtra("key_download_completed", true)
                    putExtra("key_download_item_name", extend.fileName)
                })

        stopIfAllTasksFinished()
    }

    /**
     * Synchronized on the service instance, so this check and updateEncryptFlag never run at the
     * same time.
     */
    @Synchronized
    private fun stopIfAllTasksFinished() {
        // Only complete DownloadEntity items are counted, but the comparison uses the whole list;
        // three tasks with two complete gives 2 < 3, so the service keeps running.
        val finishCount = Aria.download(this).totalTaskList
                .filterIsInstance<DownloadEntity>()
                .filter { it.isComplete }.size

        // An empty task list gives 0 >= 0, so the service stops.
        if (finishCount >= Aria.download(this).totalTaskList.size) {
            stopSelf()
            Logger.log("DownloadEncryptService_SpecialCourse","all task is finished , stopSelf service ")
        }
    }

    @Synchronized
    private fun updateEncryptFlag(downloadEntity: DownloadEntity?) {
        downloadEntity ?: return

        // The flag lives in the entity's JSON str field, so each change is written back with
        // toJson and persisted with update().
        val extend = Model.fromJson(downloadEntity.str, DownloadExtendField::class.java)
        //小于1/4 的时候，重置加密标志
        if (downloadEntity.currentProgress < (downloadEntity.fileSize / 4) && extend.isEncrypt) {
            Logger.log("DownloadEncryptService_SpecialCourse","reset encrypt flag  in service: ${extend.fileName}")
            extend.isEncrypt = false
            downloadEntity.str = Model.toJson(extend)
            downloadEntity.update()
        }
        //大于1/4 的时候，且文件已经被加密，更新加密标志
        if (downloadEntity.currentProgress >= (downloadEntity.fileSize / 4) && !extend.isEncrypt) {
            //检查下载文件是否已经是被加密了
            if (isFileEncrypted(downloadEntity.downloadPath)) {
                Logger.log("DownloadEncryptService_SpecialCourse","task encrypt success in service: ${extend.fileName}")
                extend.isEncrypt = true
                downloadEntity.str = Model.toJson(extend)
                downloadEntity.update()
            }
        }
    }

    private fun isFileEncrypted(downloadPath: String?) : Boolean {
        // A null path yields false; otherwise the inner return exits the function with the result
        // of the encryption check.
        return downloadPath?.let {
            return FileEncryption.isEncrypted(File(it))
        } ?: false
    }

    override fun onDestroy() {
        super.onDestroy()
        Aria.download(this).unRegister()
        Logger.log("DownloadEncryptService_SpecialCourse", "unregister downloader in service")
    }

    companion object {
    }
}
