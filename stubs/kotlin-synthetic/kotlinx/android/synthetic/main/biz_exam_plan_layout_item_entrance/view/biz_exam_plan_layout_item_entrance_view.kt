// Stand-in for the Kotlin Android Extensions plugin (removed in Kotlin 1.8): the synthetic
// view accessors it generated for layout biz_exam_plan_layout_item_entrance.xml, one per view id.
package kotlinx.android.synthetic.main.biz_exam_plan_layout_item_entrance.view

import com.solvilix.biz.exam.plan.R

val android.view.View.entrance_iv_en_label: android.widget.ImageView get() = findViewById(R.id.entrance_iv_en_label)
val android.view.View.entrance_iv_label: android.widget.ImageView get() = findViewById(R.id.entrance_iv_label)
val android.view.View.entrance_tv_label: android.widget.TextView get() = findViewById(R.id.entrance_tv_label)
