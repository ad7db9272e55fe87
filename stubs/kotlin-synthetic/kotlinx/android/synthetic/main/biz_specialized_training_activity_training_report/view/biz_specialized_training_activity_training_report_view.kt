// Stand-in for the Kotlin Android Extensions plugin (removed in Kotlin 1.8): the synthetic
// view accessors it generated for layout biz_specialized_training_activity_training_report.xml, one per view id.
package kotlinx.android.synthetic.main.biz_specialized_training_activity_training_report.view

import com.solvilix.biz.specialized.training.R

val android.view.View.toolbar_white: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar_white)
val android.view.View.indicator_wrapper: com.solvilix.community.view.IndicatorWrapper get() = findViewById(R.id.indicator_wrapper)
val android.view.View.training_report_scrollview: android.widget.ScrollView get() = findViewById(R.id.training_report_scrollview)
val android.view.View.report_root_view_label: android.widget.FrameLayout get() = findViewById(R.id.report_root_view_label)
val android.view.View.report_root_view_report_card: android.widget.FrameLayout get() = findViewById(R.id.report_root_view_report_card)
