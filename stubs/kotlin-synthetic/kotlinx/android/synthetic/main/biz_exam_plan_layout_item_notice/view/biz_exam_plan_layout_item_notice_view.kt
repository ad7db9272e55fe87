// Stand-in for the Kotlin Android Extensions plugin (removed in Kotlin 1.8): the synthetic
// view accessors it generated for layout biz_exam_plan_layout_item_notice.xml, one per view id.
package kotlinx.android.synthetic.main.biz_exam_plan_layout_item_notice.view

import com.solvilix.biz.exam.plan.R

val android.view.View.notice_avatar: android.widget.ImageView get() = findViewById(R.id.notice_avatar)
val android.view.View.notice_title: android.widget.TextView get() = findViewById(R.id.notice_title)
val android.view.View.notice_content: android.widget.TextView get() = findViewById(R.id.notice_content)
val android.view.View.notice_date: android.widget.TextView get() = findViewById(R.id.notice_date)
