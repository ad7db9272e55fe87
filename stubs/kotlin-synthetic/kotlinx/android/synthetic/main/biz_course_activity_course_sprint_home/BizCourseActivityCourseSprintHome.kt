// The Kotlin Android Extensions accessors for layout biz_course_activity_course_sprint_home (that compiler plugin is gone):
// each view of the layout that the activity names, found by its id.
package kotlinx.android.synthetic.main.biz_course_activity_course_sprint_home

import android.app.Activity
import android.view.ViewGroup
import com.solvilix.biz.course.R
import com.solvilix.community.view.IndicatorWrapper

val Activity.course_special_root: ViewGroup get() = findViewById(R.id.course_special_root)
val Activity.indicator_wrapper: IndicatorWrapper get() = findViewById(R.id.indicator_wrapper)
