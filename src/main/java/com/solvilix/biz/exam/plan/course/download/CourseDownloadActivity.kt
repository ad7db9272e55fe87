/*
 * Lists course downloads, queues one download task from the launching Intent, and lets the user
 * pause, resume, open, select and delete items. onCreate reads the extras that
 * IntentFactory.buildIntent writes, sets up CourseDownloadHelper and the DownloadWidget, fills
 * downloadModels from the stored entities and starts CourseDownloadService. Aria callbacks reach
 * the annotated on* methods, and all of them funnel into handleEntityState. That method matches
 * the task to a list model by entity key, sets the model's flags from the entity state, writes the
 * flags back into the entity's JSON extend field and refreshes the widget.
 */
package com.solvilix.biz.exam.plan.course.download

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.LinearLayout
import android.widget.Toast

import com.arialyy.annotations.Download
import com.arialyy.aria.core.download.DownloadEntity
import com.arialyy.aria.core.download.DownloadTask
import com.solvilix.biz.video.http.AcademyApiClient
import com.solvilix.base.http.Model
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.activity.ExamPlanVideoActivity
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.subscribeSafely
import com.solvilix.biz.exam.plan.common.widget.download.DownloadWidget
import com.solvilix.biz.exam.plan.common.widget.download.model.VModelDownload
import com.solvilix.biz.exam.plan.course.download.manager.CourseDownloadHelper
import com.solvilix.biz.exam.plan.course.download.model.DownloadExtendField
import com.solvilix.biz.exam.plan.course.download.service.CourseDownloadService
import com.solvilix.lib.log.AppLogger

import org.apache.commons.lang3.StringUtils

class CourseDownloadActivity : BizActivity() {

    override fun getToolbar(): Toolbar {
        return findViewById<Toolbar>(R.id.toolbar_white)
    }

    /**
     * Assigned only in onCreateOptionsMenu, so onDelete, enterEditMode and exitEditMode need the
     * menu to exist first.
     */
    private lateinit var mMenuItemEdit: MenuItem
    private lateinit var mDownloadWidget: DownloadWidget
    private lateinit var mDownloadManager: CourseDownloadHelper
    /**
     * Backing list for the widget; models are matched by downloadId, which handleToggleTask may
     * rewrite when a URL is refreshed.
     */
    private val downloadModels = mutableListOf<VModelDownload>()
    /**
     * True while the list is in normal mode, false while items show selection boxes.
     */
    private var normalMode = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_download)
        title = "课程下载"

        // requireNotNull throws if there is no Intent; a missing extra yields null rather than
        // failing here.
        val downloadUrl = requireNotNull(intent).getStringExtra(IntentFactory.KEY_DOWNLOAD_URL)
        val downloadTitle = requireNotNull(intent).getStringExtra(IntentFactory.KEY_DOWNLOAD_TITLE)
        val downloadCourseId = requireNotNull(intent).getStringExtra(IntentFactory.KEY_DOWNLOAD_COURSE_ID)
        val downloadBizName = requireNotNull(intent).getStringExtra(IntentFactory.KEY_DOWNLOAD_BIZ_NAME)
        val downloadLocalDir = requireNotNull(intent).getStringExtra(IntentFactory.KEY_DOWNLOAD_LOCAL_DIR)

        // Each launch queues a task for the given URL, stamping startTime with the current time
        // and marking it waited, not failed and not encrypted.
        mDownloadManager = CourseDownloadHelper().apply {
            setup(context = this@CourseDownloadActivity, bizName = downloadBizName, localDir = downloadLocalDir)
            addTask(
                    url = downloadUrl,
                    name = downloadTitle,
                    extend = Model.toJson(DownloadExtendField(
                            fileName = downloadTitle,
                            isWaited = true,
                            isFailed = false,
                            isEncrypt = false,
                            sectionId = downloadCourseId,
                            startTime = System.currentTimeMillis(),
                            bizName = downloadBizName)))
        }
        // The widget must exist before loadDownloads, which pushes the loaded models into it.
        setUpDownloadWidget()
        loadDownloads()

        startService(Intent(this, CourseDownloadService::class.java))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.biz_exam_plan_menu_download, it)
            mMenuItemEdit = it.findItem(R.id.download_menu_edit)
            // Edit is offered only when at least one download exists.
            mMenuItemEdit.isVisible = downloadModels.isNotEmpty()
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.let {
            if (it.itemId == R.id.download_menu_edit) {
                if (normalMode) {
                    enterEditMode()
                } else {
                    exitEditMode()
                }
                // The flag flips after the mode switch, so a second tap on the same item undoes
                // the first.
                normalMode = !normalMode
            }
            return super.onOptionsItemSelected(it)
        }
        return false
    }

    override fun onBackPressed() {
        // In edit mode, Back only leaves edit mode and keeps the activity open.
        if (!normalMode) {
            exitEditMode()
            normalMode = true
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mDownloadManager.release()
    }

    private fun setUpDownloadWidget() {
        // Delete removes the tasks from the helper and the matching models from the list. It
        // returns to normal mode only when the list becomes empty; deleting 2 of 3 items leaves
        // normalMode false, with one item still selectable.
        mDownloadWidget = DownloadWidget(activity = this,
                rootView = findViewById<LinearLayout>(R.id.download_layout),
                onClick = { itemId -> handleToggleTask(itemId) },
                onDelete = { itemIds ->
                    mDownloadManager.deleteTasks(itemIds)
                    downloadModels.removeAll(downloadModels.filter { itemIds.contains(it.downloadId) })
                    mMenuItemEdit.isVisible = downloadModels.isNotEmpty()
                    normalMode = downloadModels.isEmpty()
                },
                onSelectClick = { itemId ->
                    mDownloadManager.getEntity(itemId)?.let {
                        // Opens the player with the file name from the entity's extend JSON and
                        // its local download path; an id with no entity does nothing.
                        startActivity(ExamPlanVideoActivity.createIntent(
                                this,
                                Model.fromJson(it.str, DownloadExtendField::class.java).fileName,
                                it.downloadPath))
                    }
                },
                onSelect = { itemId, selected ->
                    findDownloadModel(itemId)?.apply {
                        isSelected = selected
                    }
                })
    }

    private fun handleToggleTask(downloadId: String) {
        mDownloadManager.getEntity(downloadId)?.let {
            // The extend field carries the startTime used to judge whether the URL is stale.
            val extend = Model.fromJson(it.str, DownloadExtendField::class.java)
            val json = Model.toJson(it)
            // The limit is 1000 * 30 * 3 = 90000 ms. A paused task with startTime t that is tapped
            // at t + 95000 refetches its URL, while one tapped at t + 80000 simply toggles. A task
            // that is not paused always toggles.
            if (mDownloadManager.isPaused(json)
                    && System.currentTimeMillis() - extend.startTime > 1000 * 30 * 3) {
                // 暂停超过90秒后重新获取下载地址
                AppLogger.log("CourseDownloadActivity", "${extend.fileName}: URL已过期")
                val api = AcademyApiClient.getInstance(this).fetchAcademyLearning(extend.sectionId)
                // The request is bound to this activity's lifecycle; if the response has no video
                // URLs, the tap has no effect.
                api.bindLifecycle(this).subscribeSafely({ academy ->
                    if (academy.videoUrls.isNotEmpty()) {
                        // The entity is updated first, and it.key is read after that update. The
                        // list model and widget are then moved from the old id to that key before
                        // toggling by it, so later callbacks, which handleEntityState matches by
                        // entity key, still find the item.
                        updateDownloadEntity(it, extend, academy.videoUrls[0])
                        updateDownloadId(downloadId, it.key)
                        mDownloadWidget.updateDownloadId(downloadId, it.key)
                        mDownloadManager.toggleTask(it.key)
                        AppLogger.log("CourseDownloadActivity", "${extend.fileName}: URL已更新")
                    }
                })
            } else {
                mDownloadManager.toggleTask(downloadId)
            }
        }
    }

    private fun updateDownloadId(oldTd: String, newId: String) {
        findDownloadModel(oldTd)?.also {
            it.downloadId = newId
        }
    }

    private fun updateDownloadEntity(downloadEntity: DownloadEntity, downloadExtendField: DownloadExtendField, newUrl: String) {
        downloadExtendField.apply {
            // Resetting startTime restarts the 90000 ms window for the new URL.
            startTime = System.currentTimeMillis()
        }
        downloadEntity.apply {
            str = Model.toJson(downloadExtendField)
            url = newUrl
            // update() persists the changed url and extend JSON on the entity.
            update()
        }
    }

    private fun loadDownloads() {
        val list = mDownloadManager.getAllEntities().map {
            VModelDownload.fromEntity(dataModel = it).apply {
                // The helper's isPaused takes the entity serialised to JSON, and every item that
                // is not paused is shown as started.
                isPaused = mDownloadManager.isPaused(Model.toJson(it))
                isStarted = !isPaused
            }
        }

        downloadModels.addAll(list)
        mDownloadWidget.setDownloads(downloadModels)
    }

    private fun enterEditMode() {
        mMenuItemEdit.title = "取消"

        // Every item gets a visible, cleared selection box, so no earlier selection survives into
        // a new edit session.
        downloadModels.forEach {
            it.apply {
                isSelectVisible = true
                isSelected = false
            }
        }
        mDownloadWidget.showSelectMode()
        mDownloadWidget.setDownloads(downloadModels)
    }

    private fun exitEditMode() {
        mMenuItemEdit.title = "编辑"
        downloadModels.forEach {
            it.apply {
                isSelectVisible = false
                isSelected = false
            }
        }
        mDownloadWidget.hideSelectMode()
        mDownloadWidget.setDownloads(downloadModels)
    }

    /**
     * Each Aria callback below passes its task's entity to handleEntityState, which branches on
     * the entity state rather than on which callback fired.
     */
    @Download.onPre
    fun onPre(task: DownloadTask) {
        handleEntityState(task.downloadEntity)
    }

    @Download.onTaskStart
    fun onTaskStart(task: DownloadTask) {
        handleEntityState(task.downloadEntity)
    }

    @Download.onTaskResume
    fun onTaskResume(task: DownloadTask) {
        handleEntityState(task.downloadEntity)
    }

    @Download.onTaskRunning
    fun onTaskRunning(task: DownloadTask) {
        handleEntityState(task.downloadEntity)
    }

    @Download.onTaskStop
    fun onTaskStop(task: DownloadTask) {
        handleEntityState(task.downloadEntity)
    }

    @Download.onTaskFail
    fun onTaskFail(task: DownloadTask) {
        handleEntityState(task.downloadEntity)
    }

    @Download.onTaskCancel
    fun onTaskCancel(task: DownloadTask) {
        handleEntityState(task.downloadEntity)
    }

    @Download.onTaskComplete
    fun onTaskComplete(task: DownloadTask) {
        handleEntityState(task.downloadEntity)
    }

    /**
     * Synchronized on the activity, like findDownloadModel and updateFieldStatus, so these calls
     * run one at a time. A null entity, or a key that matches no list model, drops the event.
     */
    @Synchronized
    private fun handleEntityState(entity: DownloadEntity?) {
        entity?.let {
            val downloadId = entity.key
            findDownloadModel(downloadId)?.let {
                // 按 Aria 下载实体的状态码更新列表项
                when (entity.state) {
                    -1, 3 -> {
                        val model = VModelDownload.fromEntity(
                                dataModel = entity, viewModel = it)
                                .apply {
                                    isWaited = true
                                    isStarted = false
                                    isFailed = false
                                    isPaused = mDownloadManager.isPaused(Model.toJson(entity))
                                }
                        // Persisting the flags keeps the entity's extend JSON in step with what
                        // the list shows.
                        updateFieldStatus(entity, model.isWaited, model.isFailed)
                        mDownloadWidget.updateDownload(model)
                    }
                    4, 5, 6 -> {
                        val model = VModelDownload.fromEntity(
                                dataModel = entity, viewModel = it)
                                .apply {
                                    isWaited = false
                                    isStarted = true
                                    isFailed = false
                                    isPaused = mDownloadManager.isPaused(Model.toJson(entity))
                                }
                        updateFieldStatus(entity, model.isWaited, model.isFailed)
                        mDownloadWidget.updateDownload(model)
                    }
                    1 -> {
                        val model = VModelDownload.fromEntity(
                                dataModel = entity, viewModel = it)
                                .apply {
                                    isWaited = false
                                    isStarted = false
                                    isFailed = false
                                    isPaused = mDownloadManager.isPaused(Model.toJson(entity))
                                }
                        updateFieldStatus(entity, model.isWaited, model.isFailed)
                        // This branch redraws the whole list from downloadModels instead of
                        // passing the rebuilt model to updateDownload.
                        mDownloadWidget.setDownloads(downloadModels)
                    }
                    2 -> {
                        val model = VModelDownload.fromEntity(
                                dataModel = entity, viewModel = it)
                                .apply {
                                    isWaited = false
                                    isStarted = false
                                    isFailed = false
                                    isPaused = mDownloadManager.isPaused(Model.toJson(entity))
                                }
                        updateFieldStatus(entity, model.isWaited, model.isFailed)
                        mDownloadWidget.updateDownload(model)
                    }
                    0 -> {
                        Toast.makeText(this, "下载失败,请稍后点击重试", Toast.LENGTH_SHORT).show()
                        val model = VModelDownload.fromEntity(
                                dataModel = entity, viewModel = it)
                                .apply {
                                    isWaited = false
                                    isStarted = false
                                    isFailed = true
                                    isPaused = mDownloadManager.isPaused(Model.toJson(entity))
                                }
                        updateFieldStatus(entity, model.isWaited, model.isFailed)
                        mDownloadWidget.updateDownload(model)
                    }
                    else -> Unit
                }
            }
        }
    }

    @Synchronized
    private fun findDownloadModel(downloadId: String): VModelDownload? {
        return downloadModels.find {
            // StringUtils.equals is null-safe, so a model whose downloadId is null never matches
            // the non-null id passed in; if ids repeat, the first match wins.
            StringUtils.equals(it.downloadId, downloadId)
        }
    }

    @Synchronized
    private fun updateFieldStatus(downloadEntity: DownloadEntity, waited: Boolean, failed: Boolean) {
        // Re-parses the stored extend JSON so that only isWaited and isFailed change, while fields
        // such as startTime and sectionId are kept.
        val extend = Model.fromJson(downloadEntity.str, DownloadExtendField::class.java)
        extend.isWaited = waited
        extend.isFailed = failed
        downloadEntity.str = Model.toJson(extend)
        downloadEntity.update()
    }

    /**
     * The extra keys are private, so other classes fill them through buildIntent. Its parameters
     * are non-null with empty-string defaults, so every extra is present in an Intent built here.
     */
    companion object IntentFactory {
        private const val KEY_DOWNLOAD_URL = "key_download_url"
        private const val KEY_DOWNLOAD_TITLE = "key_download_title"
        private const val KEY_DOWNLOAD_COURSE_ID = "key_download_course_id"
        private const val KEY_DOWNLOAD_BIZ_NAME = "key_download_biz_name"
        private const val KEY_DOWNLOAD_LOCAL_DIR = "key_download_local_dir"

        fun buildIntent(context: Context,
                        downloadUrl: String = "",
                        title: String = "",
                        courseId: String = "",
                        bizName: String = "",
                        localDir: String = ""): Intent = Intent(context, CourseDownloadActivity::class.java).apply {
            putExtra(KEY_DOWNLOAD_URL, downloadUrl)
            putExtra(KEY_DOWNLOAD_TITLE, title)
            putExtra(KEY_DOWNLOAD_COURSE_ID, courseId)
            putExtra(KEY_DOWNLOAD_BIZ_NAME, bizName)
            putExtra(KEY_DOWNLOAD_LOCAL_DIR, localDir)
        }
    }
}
