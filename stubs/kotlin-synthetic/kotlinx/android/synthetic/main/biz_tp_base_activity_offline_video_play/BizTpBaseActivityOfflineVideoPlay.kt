// The Kotlin Android Extensions accessors for layout biz_tp_base_activity_offline_video_play (that compiler plugin is gone):
// each view of the layout that the activity names, found by its id.
package kotlinx.android.synthetic.main.biz_tp_base_activity_offline_video_play

import android.app.Activity
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.solvilix.biz.base.R

val Activity.offline_video_view_root: ViewGroup get() = findViewById(R.id.offline_video_view_root)
val Activity.toolbar_video: Toolbar get() = findViewById(R.id.toolbar_video)
