/*
 * Shows a guidance course passed in as JSON. createIntent writes it with Model.toJson, and
 * onCreate reads it back with Model.fromJson. onCreate fills the title and intro texts and adds a
 * VideoView for the first video url. The video is kept in a field so onStop can pause it and
 * onDestroy can stop playback.
 */
package com.solvilix.biz.course.guidance

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.VideoView
import androidx.appcompat.widget.Toolbar
import com.solvilix.base.http.Model
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.course.databinding.BizCourseActivityGuidanceCourseBinding
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse

/**
 * 引导课: 标题, 视频 (第一个地址, 按课程给的宽高比), 介绍的标题和正文
 */
class GuidanceCourseActivity : BizActivity() {

    private lateinit var binding: BizCourseActivityGuidanceCourseBinding
    private var videoView: VideoView? = null

    override fun getToolbar(): Toolbar = binding.toolbarVideo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BizCourseActivityGuidanceCourseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When this yields null, only the failure state is shown, and the texts and video stay
        // unset.
        val course = Model.fromJson(intent.getStringExtra(KEY_COURSE), VModelGuidanceCourse::class.java)
        if (course == null) {
            binding.indicatorWrapper.showFailure()
            return
        }
        title = course.title
        binding.guidanceCourseTvIntroLabel.text = "课程介绍"
        binding.guidanceCourseTvIntroTitle.text = course.introTitle
        binding.guidanceCourseTvIntroInfo.text = course.introInfo
        // A null or empty url list adds no video view. A missing scale falls back to 16:9.
        course.videoUrls?.firstOrNull()?.let { url -> showVideo(url, course.videoScale ?: DEFAULT_SCALE) }
        binding.indicatorWrapper.showContent()
    }

    private fun showVideo(url: String, scale: Double) {
        val width = resources.displayMetrics.widthPixels
        val video = VideoView(this)
        // Height is the screen width divided by the width-to-height ratio: a 1080-pixel-wide
        // screen at 16:9 gives 1080 / 1.777..., truncated to 607.
        binding.guidanceCourseVideoViewRoot.addView(video, FrameLayout.LayoutParams(width, (width / scale).toInt()))
        video.setVideoURI(Uri.parse(url))
        // Playback starts by itself once the media is prepared.
        video.setOnPreparedListener { it.start() }
        videoView = video
    }

    override fun onStop() {
        super.onStop()
        videoView?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoView?.stopPlayback()
    }

    companion object {
        private const val KEY_COURSE = "key_guidance_course"
        private const val DEFAULT_SCALE = 16.0 / 9

        fun createIntent(context: Context, course: VModelGuidanceCourse): Intent =
            Intent(context, GuidanceCourseActivity::class.java).putExtra(KEY_COURSE, Model.toJson(course))
    }
}
