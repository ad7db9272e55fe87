// The Kotlin Android Extensions accessors for layout biz_course_activity_download_video (that compiler plugin is gone):
// each view of the layout that the activity names, found by its id.
package kotlinx.android.synthetic.main.biz_course_activity_download_video

import android.app.Activity
import android.view.ViewGroup
import com.solvilix.biz.course.R

val Activity.download_layout: ViewGroup get() = findViewById(R.id.download_layout)
