/*
 * Extends the shared media ControllerView so that its single play/pause ImageView shows this
 * module's own icons. Each override first makes the control container visible and then swaps the
 * drawable, so one image view works as the toggle.
 */
package com.solvilix.biz.exam.plan.course.manager

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.solvilix.biz.base.ktx.getDrawable
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.exam.plan.R
import com.solvilix.tools.media.widget.controller.ControllerView
import kotlin.jvm.JvmOverloads

/**
 * 自定义视频控制器
 */
class VideoControllerView @JvmOverloads constructor(
  val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ControllerView(mContext, attrs, defStyleAttr) {

  override fun showPauseButton() {
    // When the container is null, only the icon changes.
    controlContainer?.let { it.setVisible(true) }
    findViewById<ImageView>(R.id.tools_media_exo_pause).setImageDrawable(
      getDrawable(mContext, R.drawable.biz_exam_plan_icon_controller_pause))
  }

  override fun showPlayButton() {
    controlContainer?.let { it.setVisible(true) }
    findViewById<ImageView>(R.id.tools_media_exo_pause).setImageDrawable(
      getDrawable(mContext, R.drawable.biz_exam_plan_icon_controller_play))
  }
}
