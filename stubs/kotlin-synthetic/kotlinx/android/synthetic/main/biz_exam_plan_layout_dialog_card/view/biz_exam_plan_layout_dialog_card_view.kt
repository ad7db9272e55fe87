// Stand-in for the Kotlin Android Extensions plugin (removed in Kotlin 1.8): the synthetic
// view accessors it generated for layout biz_exam_plan_layout_dialog_card.xml, one per view id.
package kotlinx.android.synthetic.main.biz_exam_plan_layout_dialog_card.view

import com.solvilix.biz.exam.plan.R

val android.view.View.dialog_card_close: android.widget.ImageView get() = findViewById(R.id.dialog_card_close)
val android.view.View.dialog_card_label: android.widget.ImageView get() = findViewById(R.id.dialog_card_label)
val android.view.View.dialog_card_hint: android.widget.TextView get() = findViewById(R.id.dialog_card_hint)
val android.view.View.dialog_card_task_num: android.widget.TextView get() = findViewById(R.id.dialog_card_task_num)
val android.view.View.dialog_card_progress: android.widget.ProgressBar get() = findViewById(R.id.dialog_card_progress)
val android.view.View.dialog_card_btn: android.widget.Button get() = findViewById(R.id.dialog_card_btn)
