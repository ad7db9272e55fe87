// Stand-in for the Kotlin Android Extensions plugin (removed in Kotlin 1.8): the synthetic
// view accessors it generated for layout biz_specialized_training_activity_training_home.xml, one per view id.
package kotlinx.android.synthetic.main.biz_specialized_training_activity_training_home

import com.solvilix.biz.specialized.training.R

/**
 * These look the view up again on every read and throw when the id is missing, unlike Kotlin
 * Android Extensions, which cached an Activity's views and gave null.
 */
val android.app.Activity.training_home_view_root: android.widget.LinearLayout get() = findViewById(R.id.training_home_view_root)
val android.app.Activity.toolbar_white: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar_white)
val android.app.Activity.indicator_wrapper: com.solvilix.community.view.IndicatorWrapper get() = findViewById(R.id.indicator_wrapper)
val android.app.Activity.home_view_review: android.widget.LinearLayout get() = findViewById(R.id.home_view_review)
val android.app.Activity.home_tv_review: android.widget.TextView get() = findViewById(R.id.home_tv_review)
val android.app.Activity.home_view_mistakes: android.widget.LinearLayout get() = findViewById(R.id.home_view_mistakes)
val android.app.Activity.home_tv_mistakes: android.widget.TextView get() = findViewById(R.id.home_tv_mistakes)
val android.app.Activity.home_layout_description: android.widget.LinearLayout get() = findViewById(R.id.home_layout_description)
val android.app.Activity.home_tv_description: android.widget.TextView get() = findViewById(R.id.home_tv_description)
val android.app.Activity.home_layout_training_parts: android.widget.LinearLayout get() = findViewById(R.id.home_layout_training_parts)
