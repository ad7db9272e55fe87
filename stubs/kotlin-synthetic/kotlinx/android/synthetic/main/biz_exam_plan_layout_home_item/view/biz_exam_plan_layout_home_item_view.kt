// Stand-in for the Kotlin Android Extensions plugin (removed in Kotlin 1.8): the synthetic
// view accessors it generated for layout biz_exam_plan_layout_home_item.xml, one per view id.
package kotlinx.android.synthetic.main.biz_exam_plan_layout_home_item.view

import com.solvilix.biz.exam.plan.R

val android.view.View.home_item_iv_icon: android.widget.ImageView get() = findViewById(R.id.home_item_iv_icon)
val android.view.View.home_item_tv_title: android.widget.TextView get() = findViewById(R.id.home_item_tv_title)
val android.view.View.home_item_tv_task_label: android.widget.TextView get() = findViewById(R.id.home_item_tv_task_label)
val android.view.View.home_item_iv_finished: android.widget.ImageView get() = findViewById(R.id.home_item_iv_finished)
val android.view.View.home_item_tv_label: android.widget.TextView get() = findViewById(R.id.home_item_tv_label)
val android.view.View.home_item_iv_done: android.widget.ImageView get() = findViewById(R.id.home_item_iv_done)
val android.view.View.home_item_view_line_bottom: android.view.View get() = findViewById(R.id.home_item_view_line_bottom)
