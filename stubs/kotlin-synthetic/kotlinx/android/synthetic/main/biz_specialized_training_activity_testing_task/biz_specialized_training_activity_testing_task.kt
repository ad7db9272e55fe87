// Stand-in for the Kotlin Android Extensions plugin (removed in Kotlin 1.8): the synthetic
// view accessors it generated for layout biz_specialized_training_activity_testing_task.xml, one per view id.
package kotlinx.android.synthetic.main.biz_specialized_training_activity_testing_task

import com.solvilix.biz.specialized.training.R

val android.app.Activity.toolbar_white: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar_white)
val android.app.Activity.testing_view_root_audio: android.widget.LinearLayout get() = findViewById(R.id.testing_view_root_audio)
val android.app.Activity.testing_view_root_questions: android.widget.ScrollView get() = findViewById(R.id.testing_view_root_questions)
val android.app.Activity.testing_bottom_view_bg_mask: android.view.View get() = findViewById(R.id.testing_bottom_view_bg_mask)
val android.app.Activity.testing_bottom_btn_prev: android.widget.ImageView get() = findViewById(R.id.testing_bottom_btn_prev)
val android.app.Activity.testing_bottom_btn_finish: android.widget.Button get() = findViewById(R.id.testing_bottom_btn_finish)
