// Stand-in for the Kotlin Android Extensions plugin (removed in Kotlin 1.8): the synthetic
// view accessors it generated for layout biz_specialized_training_activity_training_web.xml, one per view id.
package kotlinx.android.synthetic.main.biz_specialized_training_activity_training_web

import com.solvilix.biz.specialized.training.R

val android.app.Activity.toolbar_white: androidx.appcompat.widget.Toolbar get() = findViewById(R.id.toolbar_white)
val android.app.Activity.training_web_view: com.solvilix.biz.common.cview.webview.X5ProgressBarWebView get() = findViewById(R.id.training_web_view)
