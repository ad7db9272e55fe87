/*
 * Shows the home screen of a short course. The course id from the launching intent drives a
 * CourseApi fetch, and its result sets the title and is rendered into CourseSpecialWidget. The
 * indicator wrapper switches between loading, content and failure, and its failure handler repeats
 * the fetch. Chapter clicks in the widget open SprintCourseActivity. SectionSelectedEvent posts
 * from the event bus update single sections in place.
 */
package com.solvilix.biz.course.sprint.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.solvilix.biz.base.ktx.bindToActivity
import com.solvilix.biz.base.ktx.getDrawableCompat
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.EventBusUtils
import com.solvilix.biz.course.R
import com.solvilix.biz.course.common.api.CourseApi
import com.solvilix.biz.course.common.event.SectionSelectedEvent
import com.solvilix.biz.course.download.DownloadVideoActivity
import com.solvilix.biz.course.sprint.detail.SprintCourseActivity
import com.solvilix.biz.course.sprint.home.widget.CourseSpecialWidget
import com.solvilix.biz.course.sprint.home.widget.VModelCourseSpecial
import com.solvilix.ui.cview.indicator.IndicatorFailureListener
import kotlinx.android.synthetic.main.biz_course_activity_course_sprint_home.*

/**
 * 短期课程的首页
 */
class SprintCourseHomeActivity : BizActivity() {
    private var courseId = ""
    private lateinit var mCourseSpecialWidget: CourseSpecialWidget

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_course_activity_course_sprint_home)
        // The widget must be built before the fetch can render into it or an event can update it,
        // because reading the lateinit field earlier would throw.
        intent?.let {
            courseId = it.getStringExtra("key_course_id")
            setUpCourseWidget()
            setUpFailureListener()
            fetchCourseData()
            EventBusUtils.register(this)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_course_menu_special, menu)
        toolbar.apply {
            overflowIcon = getDrawableCompat(this@SprintCourseHomeActivity, R.drawable.biz_course_icon_menu_more)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.course_special_menu_download -> {
                startActivity(DownloadVideoActivity.buildIntent(this, "", "", ""))
            }
        }
        // Returns whatever super reports, after the analytics helper records the selection, so the
        // download branch does not return true on its own.
        return super.onOptionsItemSelected(item).also { selected ->
            SensorsDataAutoTrackHelper.trackMenuItem(this@SprintCourseHomeActivity, item)
        }
    }

    private fun setUpCourseWidget() {
        val root: ViewGroup = course_special_root
        mCourseSpecialWidget = CourseSpecialWidget(this, root) {
            // This courseId is the one the widget passes back, and it shadows the activity field.
            onClickChapterItem { sectionId, courseId ->
                startActivity(SprintCourseActivity.createIntent(this@SprintCourseHomeActivity, sectionId, courseId))
            }
        }
    }

    private fun setUpFailureListener() {
        indicator_wrapper.setOnHandleFailureListener(object : IndicatorFailureListener {
            override fun onHandleFailure() {
                // A retry runs the whole fetch again, so the loading state is shown before the new
                // result arrives.
                fetchCourseData()
            }
        })
    }

    private fun fetchCourseData() {
        indicator_wrapper.showLoading()
        // On success the content view, title and widget are updated together. Any error only shows
        // the failure state, and the retry listener can fetch again from there.
        CourseApi.getInstance(this).fetchCourse(courseId)
            .bindToActivity(this)
            .subscribe({
                indicator_wrapper.showContent()
                title = it.title
                mCourseSpecialWidget.render(VModelCourseSpecial(it))
            }, {
                indicator_wrapper.showFailure()
            })
    }

    // Updates one section in place from the event's id and status without fetching the course
    // again. It is only called while the activity is registered, between onCreate and onDestroy.
    fun onEventMainThread(event: SectionSelectedEvent) {
        mCourseSpecialWidget.updateSection(event.sectionId, event.status)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }


    companion object {
        val factory = IntentFactory()
    }

    class IntentFactory {
        fun createIntent(context: Context, courseId: String): Intent {
            val intent = Intent(context, SprintCourseHomeActivity::class.java)
            // Uses the same key that onCreate reads the course id from.
            intent.putExtra("key_course_id", courseId)
            return intent
        }
    }
}
