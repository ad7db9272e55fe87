/*
 * Shows the download list for one course video and hands list display, task state and edit mode to
 * a DownloadHelper built in onCreate from three intent extras. Every Aria download callback passes
 * the task's DownloadEntity into updateTask, so each state change reaches the list. When the
 * helper reports an expired URL, the activity fetches fresh video URLs through VideoService and
 * gives them back to the helper. The editMode flag and the edit menu item are kept in step by the
 * menu handler, the back press and the helper's onEditMode callback.
 */
package com.solvilix.biz.course.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import com.arialyy.annotations.Download
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.download.DownloadTask
import com.solvilix.bay.lib.service.ServiceManager
import com.solvilix.biz.base.download.DownloadHelper
import com.solvilix.biz.base.download.DownloadRequest
import com.solvilix.biz.exam.plan.course.download.model.DownloadExtendField
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeApi
import com.solvilix.biz.base.media.OfflinePlayActivity
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.course.R
import logging.Logger
import com.solvilix.biz.video.sdk.VideoService
import kotlinx.android.synthetic.main.biz_course_activity_download_video.*

/**
 * 专项课下载列表页
 */
class DownloadVideoActivity : BizActivity() {

    companion object IntentBuilder {

        /**
         * The three extra keys must match the ones read in onCreate.
         */
        fun buildIntent(context: Context, downloadUrl: String, title: String, courseId: String): Intent =
                Intent(context, DownloadVideoActivity::class.java).apply {
                    putExtra("key_download_url", downloadUrl)
                    putExtra("key_download_title", title)
                    putExtra("key_download_course_id", courseId)
                }
    }

    // Assigned in onCreate, and read later by the menu, back press, destroy and download
    // callbacks.
    private lateinit var mDownloadHelper: DownloadHelper
    // Assigned only in onCreateOptionsMenu. onBackPressed and the onEditMode callback use it, so
    // they throw UninitializedPropertyAccessException if they run before the menu is inflated.
    private lateinit var mMenuItemEdit: MenuItem

    // True means the list is not being edited: pressing the menu item enters edit mode, and back
    // finishes the activity.
    private var editMode: Boolean = true

    override fun getToolbar(): Toolbar =
            findViewById(R.id.toolbar_white)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_course_activity_download_video)
        title = "专项课下载"
        // requireNotNull throws IllegalArgumentException if the activity was started without an
        // intent.
        val downloadUrl = requireNotNull(intent).getStringExtra("key_download_url")
        val downloadTitle = requireNotNull(intent).getStringExtra("key_download_title")
        val courseId = requireNotNull(intent).getStringExtra("key_download_course_id")
        // The title serves as both task name and local file name, so two courses with the same
        // title map to the same file name inside localDir.
        mDownloadHelper = DownloadHelper(
                context = this,
                request = DownloadRequest(
                        bizName = DownloadPathProvider.getAppName(this),
                        localDir = DownloadPathProvider.getFilePath(this),
                        taskUrl = downloadUrl,
                        taskName = downloadTitle,
                        localFileName = downloadTitle
                ),
                vgContainer = download_layout,
                onUrlExpire = { downloadEntity, extendField, itemId ->
                    Logger.log("DownloadVideoActivity_SpecialCourse",
                            "${extendField.fileName} :  URL 已过期")
                    fetchCourseVideoData(courseId, downloadEntity, extendField, itemId)
                },
                onEditMode = {
                    mMenuItemEdit.isVisible = !it
                    editMode = it
                },
                onTaskStop = { title, filePath ->
                    startActivity(OfflinePlayActivity.createIntent(this, title, filePath))
                }
        )
        // Called on every onCreate; if the service is already running, Android only delivers
        // another start command.
        startService(Intent(this, DownloadEncryptService::class.java))
    }

    private fun fetchCourseVideoData(
            courseId: String,
            downloadEntity: DownloadEntity,
            extendField: DownloadExtendField,
            itemId: String
    ) {
        // If no VideoService is registered, nothing is fetched and the helper keeps the expired
        // URL.
        val videoService = ServiceManager.getInstance().getService(VideoService::class.java)
        if (videoService != null) {
            val academyObservable = videoService.fetchAcademyLearning(this, courseId)
            val boundObservable = academyObservable.bindLifecycle(this)
            // The original entity, extend field and item id are passed back with the new URLs, so
            // the helper can match the refreshed URLs to the item that expired.
            boundObservable.subscribeApi { academy ->
                mDownloadHelper.updateVideoUrls(
                        downloadProgress = downloadEntity,
                        downloadExtendField = extendField,
                        id = itemId,
                        videoUrls = academy.videoUrls
                )
                Logger.log("DownloadVideoActivity_SpecialCourse",
                        "${extendField.fileName} :  URL 已更新")
            }
        }
    }

    // The edit item is shown only when the helper holds at least one download; returning true
    // makes the menu appear.
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.apply {
            menuInflater.inflate(R.menu.biz_course_meun_download, this)
            mMenuItemEdit = findItem(R.id.download_menu_edit).apply {
                isVisible = mDownloadHelper.isEmpty().not()
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.apply {
            if (itemId == R.id.download_menu_edit) {
                // Switches the title between the two labels and flips editMode, so the next press
                // undoes the current mode.
                when (editMode) {
                    true -> {
                        mMenuItemEdit.title = "取消"
                        mDownloadHelper.enterEditMode()
                        editMode = false
                    }
                    else -> {
                        mMenuItemEdit.title = "编辑"
                        mDownloadHelper.exitEditMode()
                        editMode = true
                    }
                }.let {}
            }
        }
        return if (item != null) super.onOptionsItemSelected(item) else false
    }

    override fun onBackPressed() {
        // While editing, back leaves edit mode and restores the menu title instead of closing the
        // screen.
        when (editMode) {
            true -> {
                super.onBackPressed()
            }
            else -> {
                mMenuItemEdit.title = "编辑"
                mDownloadHelper.exitEditMode()
                editMode = true
            }
        }.let {}
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the helper is released only when the activity is already
        // being torn down.
        mDownloadHelper.release()
    }

    // Each of the eight annotated handlers below gets a callback from Aria for its task state and
    // forwards the entity unchanged, so updateTask must handle every state.
    @Download.onPre
    fun handlePre(task: DownloadTask) {
        mDownloadHelper.updateTask(task.downloadEntity)
    }

    @Download.onTaskStart
    fun handleTaskStart(task: DownloadTask) {
        mDownloadHelper.updateTask(task.downloadEntity)
    }

    @Download.onTaskResume
    fun handleTaskResume(task: DownloadTask) {
        mDownloadHelper.updateTask(task.downloadEntity)
    }

    @Download.onTaskRunning
    fun handleTaskRunning(task: DownloadTask) {
        mDownloadHelper.updateTask(task.downloadEntity)
    }

    @Download.onTaskStop
    fun handleTaskStop(task: DownloadTask) {
        mDownloadHelper.updateTask(task.downloadEntity)
    }

    @Download.onTaskFail
    fun handleTaskFail(task: DownloadTask) {
        mDownloadHelper.updateTask(task.downloadEntity)
    }

    @Download.onTaskCancel
    fun handleTaskCancel(task: DownloadTask) {
        mDownloadHelper.updateTask(task.downloadEntity)
    }

    @Download.onTaskComplete
    fun handleTaskComplete(task: DownloadTask) {
        // Completion goes through the same updateTask path as the other states.
        mDownloadHelper.updateTask(task.downloadEntity)
    }
}
