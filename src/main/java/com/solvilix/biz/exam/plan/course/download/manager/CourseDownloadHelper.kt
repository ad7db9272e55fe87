package com.solvilix.biz.exam.plan.course.download.manager

import android.content.Context
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.solvilix.base.http.Model
import com.solvilix.biz.exam.plan.course.download.model.DownloadExtendField
import java.io.File

/**
 * 备考课程的下载任务 (Aria): 按教材名取任务, 加任务, 暂停或继续, 删除
 */
class CourseDownloadHelper {

    private lateinit var context: Context
    private var bizName = ""
    private var localDir = ""

    fun setup(context: Context, bizName: String?, localDir: String?) {
        this.context = context
        this.bizName = bizName.orEmpty()
        this.localDir = localDir.orEmpty()
        Aria.download(context).register()
    }

    /**
     * A blank url or one already queued adds nothing; the file goes to the app's files folder,
     * under localDir, named after the course.
     */
    fun addTask(url: String?, name: String?, extend: String) {
        if (url.isNullOrBlank() || getEntity(url) != null) return
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, localDir)
        Aria.download(context).load(url)
            .setFilePath(File(dir, "${name.orEmpty()}.mp4").path)
            .setExtendField(extend)
            .create()
    }

    /** The tasks of this book (every task when no book is named). */
    fun getAllEntities(): List<DownloadEntity> = Aria.download(context).totalTaskList.filter {
        bizName.isBlank() || Model.fromJson(it.str, DownloadExtendField::class.java).bizName == bizName
    }

    fun getEntity(downloadId: String): DownloadEntity? =
        Aria.download(context).totalTaskList.find { it.key == downloadId }

    /** The entity's JSON tells its state: a stopped task is paused. */
    fun isPaused(entityJson: String): Boolean =
        Model.fromJson(entityJson, DownloadEntity::class.java).state == DownloadEntity.STATE_STOP

    fun toggleTask(downloadId: String) {
        val entity = getEntity(downloadId) ?: return
        val target = Aria.download(context).load(entity)
        if (entity.state == DownloadEntity.STATE_RUNNING) target.stop() else target.resume()
    }

    fun deleteTasks(downloadIds: List<String>) {
        downloadIds.mapNotNull { getEntity(it) }.forEach { Aria.download(context).load(it).cancel() }
    }

    fun release() {
        Aria.download(context).unRegister()
    }
}
