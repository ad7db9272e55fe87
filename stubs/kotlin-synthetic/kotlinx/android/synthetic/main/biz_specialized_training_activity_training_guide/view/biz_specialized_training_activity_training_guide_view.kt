// Stand-in for the Kotlin Android Extensions plugin (removed in Kotlin 1.8): the synthetic
// view accessors it generated for layout biz_specialized_training_activity_training_guide.xml, one per view id.
package kotlinx.android.synthetic.main.biz_specialized_training_activity_training_guide.view

import com.solvilix.biz.specialized.training.R

val android.view.View.toolbar_white: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar_white)
val android.view.View.indicator_wrapper: com.solvilix.community.view.IndicatorWrapper get() = findViewById(R.id.indicator_wrapper)
val android.view.View.guide_top_view_root: android.widget.FrameLayout get() = findViewById(R.id.guide_top_view_root)
val android.view.View.guide_center_view_root: android.widget.FrameLayout get() = findViewById(R.id.guide_center_view_root)
val android.view.View.guide_bottom_view_root: android.widget.FrameLayout get() = findViewById(R.id.guide_bottom_view_root)
