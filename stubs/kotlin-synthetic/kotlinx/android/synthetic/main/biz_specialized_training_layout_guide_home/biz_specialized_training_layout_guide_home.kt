// Stand-in for the Kotlin Android Extensions plugin (removed in Kotlin 1.8): the synthetic
// view accessors it generated for layout biz_specialized_training_layout_guide_home.xml, one per view id.
package kotlinx.android.synthetic.main.biz_specialized_training_layout_guide_home

import com.solvilix.biz.specialized.training.R

val android.app.Activity.guide_home_view_exit: android.widget.TextView get() = findViewById(R.id.guide_home_view_exit)
