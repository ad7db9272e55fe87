/*
 * Keeps a list of Aria downloads in step with rows in vgContainer. The constructor registers with
 * Aria, creates the requested task unless one with the same task name already exists, and renders.
 * updateTask, the edit-mode switches and row clicks re-render by rebuilding the rows from Aria's
 * task list. Each task's name and business tag travel as JSON in its extend field, which extendOf
 * reads back. release undoes the registration.
 */
package com.solvilix.biz.base.download

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.download.DownloadEntity
import com.solvilix.base.http.Model
import com.solvilix.biz.base.R
import com.solvilix.biz.exam.plan.course.download.model.DownloadExtendField
import java.io.File

/**
 * 下载列表: 开始请求的下载, 在 vgContainer 里逐行显示各下载的进度;
 * 点下载中的暂停, 点暂停的继续, 点下完的播放, 编辑时点一行删除; 地址过期 (403) 时交给 onUrlExpire 换地址
 */
class DownloadHelper(
    private val context: Context,
    private val request: DownloadRequest,
    private val vgContainer: ViewGroup,
    private val onUrlExpire: (DownloadEntity, DownloadExtendField, String) -> Unit,
    private val onEditMode: (Boolean) -> Unit,
    private val onTaskStop: (String, String) -> Unit
) {

    private var editing = false

    init {
        Aria.download(context).register()
        // A blank taskUrl creates nothing. An existing task whose stored fileName equals taskName
        // also blocks creation, so reopening the page does not add a duplicate.
        if (request.taskUrl.isNotBlank() && tasks().none { extendOf(it).fileName == request.taskName }) {
            val extend = DownloadExtendField(request.taskName, false, false, false, "", System.currentTimeMillis(), request.bizName)
            // The file is saved as localDir/localFileName.mp4, e.g. directory /x and name lesson1
            // give /x/lesson1.mp4.
            Aria.download(context).load(request.taskUrl)
                .setFilePath(File(request.localDir, request.localFileName + ".mp4").path)
                .setExtendField(Model.toJson(extend))
                .create()
        }
        render()
    }

    private fun tasks(): List<DownloadEntity> = Aria.download(context).totalTaskList

    private fun extendOf(entity: DownloadEntity): DownloadExtendField =
        Model.fromJson(entity.str, DownloadExtendField::class.java)

    fun isEmpty(): Boolean = tasks().isEmpty()

    fun enterEditMode() {
        editing = true
        render()
    }

    fun exitEditMode() {
        editing = false
        render()
    }

    fun updateTask(entity: DownloadEntity) {
        // A 403 failure is passed to onUrlExpire with the entity, its extend data and its position
        // in the task list as a string. Other failures only re-render.
        if (entity.state == DownloadEntity.STATE_FAIL && entity.failCode == 403) {
            onUrlExpire(entity, extendOf(entity), tasks().indexOf(entity).toString())
        }
        render()
    }

    fun updateVideoUrls(downloadProgress: DownloadEntity, downloadExtendField: DownloadExtendField, id: String, videoUrls: List<String>) {
        // Only the first URL is used. An empty list leaves the task as it is.
        videoUrls.firstOrNull()?.let { Aria.download(context).load(downloadProgress).updateUrl(it).resume() }
    }

    fun release() {
        Aria.download(context).unRegister()
    }

    private fun render() {
        // Every call rebuilds all rows. With no tasks, a single row shows emptyLabel instead.
        vgContainer.removeAllViews()
        val inflater = LayoutInflater.from(context)
        if (tasks().isEmpty()) {
            inflater.inflate(R.layout.biz_tp_base_item_download, vgContainer, false).apply {
                findViewById<TextView>(R.id.download_item_title).text = request.emptyLabel
                vgContainer.addView(this)
            }
            return
        }
        tasks().forEach { entity ->
            val row = inflater.inflate(R.layout.biz_tp_base_item_download, vgContainer, false)
            val title = extendOf(entity).fileName
            row.findViewById<TextView>(R.id.download_item_title).text = title
            // Edit mode takes precedence over state. After it come complete, running with its
            // percent, and failed; any other state shows as paused.
            row.findViewById<TextView>(R.id.download_item_status).text = when {
                editing -> "删除"
                entity.isComplete -> "已下载"
                entity.state == DownloadEntity.STATE_RUNNING -> "下载中 ${entity.percent}%"
                entity.state == DownloadEntity.STATE_FAIL -> "下载失败"
                else -> "已暂停"
            }
            row.setOnClickListener {
                val target = Aria.download(context).load(entity)
                // In edit mode a click cancels the task, and if that empties the list, edit mode
                // ends and onEditMode is called. A finished task goes to onTaskStop with its title
                // and path, a running one is stopped, and any other state resumes.
                when {
                    editing -> {
                        target.cancel()
                        if (tasks().isEmpty()) {
                            editing = false
                            onEditMode(true)
                        }
                        render()
                    }
                    entity.isComplete -> onTaskStop(title, entity.downloadPath)
                    entity.state == DownloadEntity.STATE_RUNNING -> target.stop()
                    else -> target.resume()
                }
            }
            vgContainer.addView(row)
        }
    }
}
