/*
 * Hosts the course video screen. onCreate builds the view and presenter, gives the presenter its
 * view, model and lifecycle provider, and then asks it to load the course whose id came in the
 * launching intent. Back, stop and destroy events go to the presenter afterwards. A local
 * broadcast receiver is registered in onCreate and unregistered in onDestroy. It passes each
 * download result and file name to the view so the view can update its download icon.
 */
package com.solvilix.biz.exam.plan.course

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.course.model.CourseVideoModelImpl
import com.solvilix.biz.exam.plan.course.presenter.CoursePresenter
import com.solvilix.biz.exam.plan.course.presenter.CoursePresenterImpl
import com.solvilix.biz.exam.plan.course.view.CourseVideoViewImpl

class CourseVideoActivity : BizActivity() {

    /**
     * This stays null until onCreate, so the menu and receiver callbacks reach it through safe
     * calls.
     */
    private var viewImpl: CourseVideoViewImpl? = null

    /**
     * The back, stop and destroy callbacks use this without a check, so onCreate must assign it
     * before they run.
     */
    private lateinit var presenter: CoursePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_exam_plan_activity_course_video)

        // Keeps the display awake while this window is showing.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        viewImpl = CourseVideoViewImpl(this)
        // The view, model and lifecycle provider are attached before onCreate and loadCourse, so
        // the load starts with all of them in place.
        presenter = CoursePresenterImpl().apply {
            attachView(viewImpl)
            attachModel(CourseVideoModelImpl(this@CourseVideoActivity))
            lifecycle = getLifecycleProvider()
            onCreate()
            // getStringExtra returns null when the intent has no course id extra.
            loadCourse(intent.getStringExtra(IntentFactory.KEY_COURSE_ID))
        }

        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // Only local broadcasts with the action "DownloadAction" reach this receiver.
        localBroadcastManager.registerReceiver(downloadReceiver, IntentFilter("DownloadAction"))
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_video)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // If the view has not been created yet, this returns false and no menu is shown.
        return viewImpl?.createOptionsMenu(menu) ?: false
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // The download item is handled here, but the result still comes from super rather than
            // true.
            R.id.course_menu_download -> viewImpl?.goToDownload()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Default back handling runs only when the presenter reports that it did not take the
        // event.
        if (!presenter.onBackPressed())
            super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        presenter.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the registration in onCreate, so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver)
        presenter.onDestroy()
    }

    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // If the extra is missing, the download counts as not completed.
            val downloadCompleted: Boolean = intent.getBooleanExtra("key_download_completed", false)
            val downloadFileName = intent.getStringExtra("key_download_item_name")
            viewImpl?.updateDownloadIcon(downloadCompleted, downloadFileName)
        }
    }

    companion object IntentFactory {
        const val KEY_COURSE_ID = "key_course_id"
        const val KEY_TASK_ID = "key_task_id"
        /**
         * When taskId is left at its default, the extra is still written, with a null value.
         */
        fun createIntent(context: Context, courseId: String, taskId: String? = null): Intent {
            return Intent(context, CourseVideoActivity::class.java).apply {
                putExtra(KEY_COURSE_ID, courseId)
                putExtra(KEY_TASK_ID, taskId)
            }
        }
    }

}
