/*
 * Shows one course column. It reads the course id from the launching intent, loads the course
 * through CourseApi, and renders it into CourseSpecialWidget, while IndicatorWrapper switches
 * between loading, content and failure states. In onCreate the widget is built before
 * fetchCourseData and before event registration, because both the success callback and
 * onEventMainThread render into it. A failed load can be retried, which runs the same fetch again.
 * The activity registers for events in onCreate and unregisters in onDestroy.
 */
package com.solvilix.biz.course.special

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import com.solvilix.biz.base.ktx.bindToActivity
import com.solvilix.biz.base.ktx.loadDrawable
import com.solvilix.biz.base.ktx.subscribeApi
import com.solvilix.biz.common.BizActivity
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.biz.common.utils.EventBusUtils
import com.solvilix.biz.course.R
import com.solvilix.biz.course.common.event.CourseSpecialEvent
import com.solvilix.biz.course.common.api.CourseApi
import com.solvilix.biz.course.download.DownloadVideoActivity
import com.solvilix.biz.course.special.widget.CourseSpecialWidget
import com.solvilix.biz.course.special.widget.VModelCourseSpecial
import com.solvilix.biz.course.video.CourseVideoActivity

/**
 * @Summary: 专栏主页
 */
class CourseSpecialActivity : BizActivity() {

  companion object {

    private const val KEY_COURSE_ID = "key_course_id"

    /**
     * Callers should build the intent here so the id is stored under the key that onCreate reads
     * back.
     */
    fun newIntent(context: Context, courseId: String): Intent {
      val intent = Intent(context, CourseSpecialActivity::class.java)
      intent.putExtra(KEY_COURSE_ID, courseId)
      return intent
    }
  }

  override fun getToolbar(): Toolbar {
    return findViewById(R.id.toolbar_white)
  }

  private lateinit var mCourseSpecialWidget: CourseSpecialWidget

  private var courseId: String = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val view = R.layout.biz_course_activity_course_special

    setContentView(view)

    intent?.run {
      courseId = getStringExtra(KEY_COURSE_ID)

      setUpCourseWidget()

      setUpIndicatorListener()

      fetchCourseData()

      EventBusUtils.register(this@CourseSpecialActivity)
    }

  }


  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menu?.let {
      menuInflater.inflate(R.menu.biz_course_menu_special, it)
    }
    // The overflow icon is replaced each time the menu is created, and returning true makes the
    // menu show.
    toolbar.overflowIcon = loadDrawable(this@CourseSpecialActivity, R.drawable.biz_course_icon_menu_more)
    return true
  }
  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    when (item?.itemId) {
      R.id.course_special_menu_download -> {
        startActivity(
            DownloadVideoActivity.buildIntent(
                context = this@CourseSpecialActivity, downloadUrl = "", title = "", courseId = ""
            )
        )
      }
    }
    return super.onOptionsItemSelected(item)

  }

  private fun setUpCourseWidget() {
    // Tapping a section opens the video screen with that section's id and its index.
    mCourseSpecialWidget = CourseSpecialWidget(
        context = this, root = findViewById(R.id.course_special_root)
    ) { sectionId, index ->
      startActivity(CourseVideoActivity.createIntent(this, sectionId, index))
    }
  }

  private fun setUpIndicatorListener() {
    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).apply {
      // A retry after failure reruns the whole fetch, so the loading state shows again.
      setOnHandleFailureListener {
        fetchCourseData()
      }
    }
  }


  private fun fetchCourseData() {
    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
    val api = CourseApi.getInstance(this).fetchCourse(courseId).bindToActivity(this)
    // On success the page title becomes the course title, and then the widget renders the course.
    subscribeApi(api = api, success = {
      findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
      title = it.title
      mCourseSpecialWidget.render(VModelCourseSpecial(it))
    }, failed = {
      findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showFailure()
    })
  }


  // 收到事件后更新对应章节的状态
  fun onEventMainThread(event: CourseSpecialEvent) {
    // Updates one section in place, without fetching the whole course again.
    mCourseSpecialWidget.run {
      updateSectionStatus(sectionId = event.sectionId, status = event.status)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Pairs with the register call in onCreate, so the event bus stops delivering to this
    // destroyed activity.
    EventBusUtils.unregister(this)
  }
}
