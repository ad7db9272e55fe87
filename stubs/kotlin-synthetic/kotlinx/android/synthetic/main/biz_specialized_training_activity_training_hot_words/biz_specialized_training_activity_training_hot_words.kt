// Stand-in for the Kotlin Android Extensions plugin (removed in Kotlin 1.8): the synthetic
// view accessors it generated for layout biz_specialized_training_activity_training_hot_words.xml, one per view id.
package kotlinx.android.synthetic.main.biz_specialized_training_activity_training_hot_words

import com.solvilix.biz.specialized.training.R

val android.app.Activity.toolbar_white: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar_white)
val android.app.Activity.indicator_wrapper: com.solvilix.community.view.IndicatorWrapper get() = findViewById(R.id.indicator_wrapper)
val android.app.Activity.hot_words_view_root: android.widget.FrameLayout get() = findViewById(R.id.hot_words_view_root)
