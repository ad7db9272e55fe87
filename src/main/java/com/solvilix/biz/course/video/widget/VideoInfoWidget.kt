/*
 * Fills the info block under the video from VideoInfoData, and sends the exercise url to
 * onExerciseClick when its entry is tapped.
 */
package com.solvilix.biz.course.video.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.solvilix.biz.base.ktx.visibleIf
import com.solvilix.biz.course.R

/**
 * 视频下方的信息: 标题, 简介, 有课后练习时的练习入口
 */
class VideoInfoWidget(
    context: Context,
    private val root: ViewGroup,
    private val onExerciseClick: (String) -> Unit
) {

    fun setData(data: VideoInfoData) {
        root.findViewById<TextView>(R.id.course_video_info_title).text = data.title
        root.findViewById<TextView>(R.id.course_video_info_intro_title).text = data.introTitle
        root.findViewById<TextView>(R.id.course_video_info_intro).text = data.intro
        root.findViewById<TextView>(R.id.course_video_info_exercise).apply {
            // The entry shows only for a non-blank url. The listener is set even when the entry is
            // hidden, and it captures this call's data.
            visibleIf(data.exerciseUrl.isNotBlank())
            setOnClickListener { onExerciseClick(data.exerciseUrl) }
        }
    }
}
