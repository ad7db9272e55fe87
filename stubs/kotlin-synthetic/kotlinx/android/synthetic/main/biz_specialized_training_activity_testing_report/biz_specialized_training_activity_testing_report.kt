// Stand-in for the Kotlin Android Extensions plugin (removed in Kotlin 1.8): the synthetic
// view accessors it generated for layout biz_specialized_training_activity_testing_report.xml, one per view id.
package kotlinx.android.synthetic.main.biz_specialized_training_activity_testing_report

import com.solvilix.biz.specialized.training.R

val android.app.Activity.toolbar_white: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar_white)
val android.app.Activity.indicator_wrapper: com.solvilix.community.view.IndicatorWrapper get() = findViewById(R.id.indicator_wrapper)
val android.app.Activity.testing_report_tv_label: android.widget.TextView get() = findViewById(R.id.testing_report_tv_label)
val android.app.Activity.testing_report_rating_layout_stars: android.widget.LinearLayout get() = findViewById(R.id.testing_report_rating_layout_stars)
val android.app.Activity.testing_report_view_root_card: android.widget.LinearLayout get() = findViewById(R.id.testing_report_view_root_card)
