// The Kotlin Android Extensions accessors for layout biz_course_activity_course_video (that compiler plugin is gone):
// each view of the layout that the activity names, found by its id.
package kotlinx.android.synthetic.main.biz_course_activity_course_video

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.course.R
import com.solvilix.community.view.IndicatorWrapper

val Activity.course_video_layout_root: ViewGroup get() = findViewById(R.id.course_video_layout_root)
val Activity.course_video_info_layout_root: ViewGroup get() = findViewById(R.id.course_video_info_layout_root)
val Activity.indicator_wrapper: IndicatorWrapper get() = findViewById(R.id.indicator_wrapper)
val Activity.toolbar_video: Toolbar get() = findViewById(R.id.toolbar_video)
