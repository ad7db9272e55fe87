// Stand-in for the Kotlin Android Extensions plugin (removed in Kotlin 1.8): the synthetic
// view accessors it generated for layout biz_exam_plan_layout_item_search_score.xml, one per view id.
package kotlinx.android.synthetic.main.biz_exam_plan_layout_item_search_score.view

import com.solvilix.biz.exam.plan.R

val android.view.View.search_score_title: android.widget.TextView get() = findViewById(R.id.search_score_title)
val android.view.View.search_score_content: android.widget.TextView get() = findViewById(R.id.search_score_content)
