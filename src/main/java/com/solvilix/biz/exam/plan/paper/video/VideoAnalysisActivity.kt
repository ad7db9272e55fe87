/*
 * Lists exam video-analysis courses for one level and plays the one the user taps. onCreate reads
 * the title and level, then builds the list component, whose onVideoClick handler calls
 * fetchVideoDetail. It also wires retry and loads the course list, which switches indicatorWrapper
 * between loading, content and failure. A tap fetches that video's metadata behind a progress
 * dialog. It then fills a VModelGuidanceCourse and asks the course SDK service from ServiceManager
 * for the intent that opens the player. A failed metadata fetch only closes the dialog and reports
 * the error, so the list stays on screen.
 */
package com.solvilix.biz.exam.plan.paper.video

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import examapi.ExamPlanRepository
import com.solvilix.biz.common.error.ErrorHandler as RespErrorHandler
import com.solvilix.biz.course.sdk.CourseSdkService as IGuidanceCourse
import app.ids.ViewIds
import app.exam.videoanalysis.toVideoAnalysisModels
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.subscribeBy
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.course.sdk.model.VModelGuidanceCourse
import com.solvilix.biz.exam.plan.common.api.model.VideoCourseListWrapper
import com.solvilix.biz.exam.plan.databinding.BizExamPlanActivityVideoAnalysisBinding
import com.solvilix.biz.exam.plan.paper.video.components.videoanalysis.ComponentVideoAnalysisList
import com.solvilix.listen.analytics.PageTracker
import com.solvilix.bay.lib.service.ServiceManager

class VideoAnalysisActivity : BizActivity() {

    private lateinit var binding: BizExamPlanActivityVideoAnalysisBinding
    private lateinit var componentList: ComponentVideoAnalysisList

    /**
     * Level 1 is the value used when the intent has no level extra, because getIntExtra below
     * falls back to the same 1.
     */
    private var videoLevel = 1

    companion object VideoAnalysisIntentFactory {
        /**
         * 备考视频页面
         *
         * @param context
         * @param title 标题
         * @param level 等级
         */
        fun createIntent(context: Context, title: String, level: Int): Intent {
            return Intent(context, VideoAnalysisActivity::class.java)
                .putExtra("key_video_analysis_title", title)
                .putExtra("key_video_analysis_level", level)
        }
    }

    override fun getToolbar(): Toolbar {
        return findViewById(ViewIds.toolbar_white)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BizExamPlanActivityVideoAnalysisBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (intent == null) return
        title = requireNotNull(intent).getStringExtra("key_video_analysis_title")
        videoLevel = requireNotNull(intent).getIntExtra("key_video_analysis_level", 1)

        // The component must exist before fetchVideoCourses, since a successful load calls
        // renderVideoCourses, which reads the lateinit componentList.
        setupComponents()
        setupRetryListener()
        fetchVideoCourses()
        PageTracker().trackPage(this::class.java.name)
    }

    /**
     * 1. 获取真题解析列表
     */
    private fun fetchVideoCourses() {

        binding.indicatorWrapper.showLoading()

        ExamPlanRepository.get(context = this)
            .loadVideoCourses(exLevel = videoLevel)
            .bindToLifecycle(this)
            .subscribeBy(
                {
                    binding.indicatorWrapper.showContent()
                    renderVideoCourses(it)
                },
                {
                    binding.indicatorWrapper.showFailure()
                    RespErrorHandler.handle(it)
                }
            )
    }

    /**
     * 2. 获取视频详情
     */
    private fun fetchVideoDetail(videoId: String) {

        // A dialog is used here instead of indicatorWrapper so the loaded list stays visible, and
        // both outcomes dismiss the dialog.
        showProgressDialog()

        ExamPlanRepository.get(context = this)
            .loadVideoMetaData(videoId = videoId)
            .bindToLifecycle(this)
            .subscribeBy(
                {
                    dismissProgressDialog()
                    // The intro title is passed as empty, and a null description becomes an empty
                    // string through orEmpty.
                    startVideoCourse(
                        title = it.title,
                        videoUrls = it.videoUrls,
                        coverUrls = it.coverImageUrls,
                        introTitle = "",
                        introInfo = it.description.orEmpty()
                    )
                },
                {
                    dismissProgressDialog()
                    RespErrorHandler.handle(it)
                }
            )
    }

    /**
     * 3. 播放视频
     */
    private fun startVideoCourse(
        title: String,
        videoUrls: List<String>,
        coverUrls: List<String>,
        introTitle: String,
        introInfo: String,
    ) {

        val videoCourse = VModelGuidanceCourse().apply {
            // The video id is left empty even though one was used for the fetch, and the URL lists
            // are copied into arrays for the model's array fields.
            videoId = ""
            this.title = title
            this.videoUrls = videoUrls.toTypedArray()
            this.coverUrls = coverUrls.toTypedArray()
            this.introTitle = introTitle
            this.introInfo = introInfo
            // The double literal keeps this in floating point, giving about 1.78; 16 / 9 in Int
            // arithmetic would give 1.
            this.videoScale = 16.0 / 9
            this.isAudioPlay = false
            this.isSecure = true
        }

        // The player intent comes from the service registered for the CourseSdkService interface,
        // and it is started right away without a result callback.
        val intent = ServiceManager.getInstance().getService(IGuidanceCourse::class.java).createIntent(
            this,
            videoCourse
        )

        startActivity(intent)
    }

    private fun setupRetryListener() {
        // Retry reloads only the course list; a failed detail fetch has no retry hook and needs
        // another tap.
        binding.indicatorWrapper.setOnHandleFailureListener { fetchVideoCourses() }
    }

    private fun renderVideoCourses(videoCourseListWrapper: VideoCourseListWrapper) {
        val videoAnalysisModels =
            videoCourseListWrapper.toVideoAnalysisModels()
        componentList.renderVideoAnalysis(videoAnalysisModels)
    }

    private fun setupComponents() {
        componentList = ComponentVideoAnalysisList(
            activity = this,
            containerView = binding.videoAnalysisViewRoot,
            scopeInitializer = {
                onVideoClick { videoId: String ->
                    fetchVideoDetail(videoId)
                }
            }
        )
    }
}
