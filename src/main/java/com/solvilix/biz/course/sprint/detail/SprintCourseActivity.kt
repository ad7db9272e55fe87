/*
 * Shows one sprint course section: it loads the section through the video service, binds the
 * result to a video player and an intro panel, and lets the user play it, download it and report
 * it as learned. onCreate reads the section id and list position from the intent, builds the
 * player and intro component, wires their callbacks, then fetches. bindAcademy stores the loaded
 * `academy`, which playback, the download menu and the broadcast receiver all read later. Playback
 * progress past 85% sends one learning report, guarded by two flags. A local "DownloadAction"
 * broadcast naming the current title refreshes the download icon; the receiver lives from onCreate
 * to onDestroy.
 */
package com.solvilix.biz.course.sprint.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast
import com.solvilix.bay.lib.service.ServiceManager
import com.solvilix.biz.base.ktx.bindLifecycle
import com.solvilix.biz.base.ktx.getCompatDrawable
import com.solvilix.biz.base.ktx.showConfirmDialog
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.media.video.helper.VideoNetworkHelper
import com.solvilix.biz.base.media.video.player.VModelVideoPlayer
import com.solvilix.biz.base.media.video.player.VideoPlayerView
import com.solvilix.biz.base.media.video.proxy.VideoPlayerProxy
import com.solvilix.biz.common.BizActivity
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.biz.common.utils.EventBusUtils
import com.solvilix.biz.common.error.ErrorHandler
import com.solvilix.biz.course.R
import com.solvilix.biz.course.common.event.SectionSelectedEvent
import com.solvilix.biz.course.common.api.CourseApi
import com.solvilix.biz.course.download.DownloadPathProvider
import com.solvilix.biz.course.download.DownloadVideoActivity
import com.solvilix.biz.course.sprint.detail.mapper.IntroDataMapper
import com.solvilix.biz.course.sprint.detail.components.intro.IntroComponent
import com.solvilix.biz.video.sdk.Academy
import com.solvilix.biz.video.sdk.VideoService
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import java.io.File

class SprintCourseActivity : BizActivity() {

    /**
     * Read from the intent in onCreate; it stays empty until then, and handleDownload refuses to
     * run while it is blank.
     */
    private var sectionId = ""
    /**
     * Only sent back in SectionSelectedEvent after a learning report succeeds.
     */
    private var position = 0
    /**
     * Null until a fetch succeeds with a non-null result; while null, playback uses an empty
     * title, so no local file is looked up.
     */
    private var academy: Academy? = null
    /**
     * Set only once the options menu is inflated; before that, updateDownloadIcon changes nothing
     * through the safe calls.
     */
    private var downloadMenuItem: MenuItem? = null
    /**
     * Set only after the report succeeds and never cleared, so replaying past the threshold does
     * not report again.
     */
    private var learningReported = false
    /**
     * True while a learning report request is pending, so progress ticks do not send another.
     */
    private var learningInFlight = false

    /**
     * Both are assigned in setupComponents, which onCreate runs before initEvent and the fetch,
     * since both of those use them.
     */
    private lateinit var videoPlayer: VideoPlayerProxy
    private lateinit var introComponent: IntroComponent

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_video)
    }

    companion object {

        private const val KEY_DATA_SECTION_ID = "key_data_section_id"

        private const val KEY_DATA_POSITION = "key_data_position"

        /**
         * 获取打开此页面的Intent
         *
         * @param context   上下文
         * @param sectionId 子课程ID
         * @return 跳转 SprintCourseActivity 的 Intent
         */
        fun createIntent(context: Context, sectionId: String, position: Int): Intent {
            // The position is passed unchanged into SectionSelectedEvent once learning is
            // reported.
            val intent = Intent(context, SprintCourseActivity::class.java)
            intent.putExtra(KEY_DATA_SECTION_ID, sectionId)
            intent.putExtra(KEY_DATA_POSITION, position)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_course_activity_sprint_course)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // setupComponents must come first: initEvent configures introComponent, and a successful
        // fetch binds into both components.
        if (intent != null) {
            sectionId = intent.getStringExtra(KEY_DATA_SECTION_ID)
            position = intent.getIntExtra(KEY_DATA_POSITION, 0)
            setupComponents()
            initEvent()
            fetchCourseVideoData()
            LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, IntentFilter("DownloadAction"))
        }
    }

    private fun initEvent() {
        // The indicator's failure action repeats the same fetch, so the error state can be
        // retried.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).setOnHandleFailureListener { fetchCourseVideoData() }

        introComponent.configure {
            // An exercise click opens the given URL in a web page with the default listener.
            onExerciseClick { url ->
                startActivity(WebIntentBuilder(this@SprintCourseActivity)
                        .url(url)
                        .listener(DefaultWebViewListener::class.java)
                        .build())
            }
        }
    }


    private fun fetchCourseVideoData() {
        // A result of null still shows the content state, but nothing is bound, so the views keep
        // their empty state.
        findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showLoading()
        ServiceManager.getInstance().getService(VideoService::class.java)
                .fetchAcademyLearning(this, sectionId)
                .bindLifecycle(this)
                .subscribe({
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showContent()
                    if (it != null) {
                        bindAcademy(it)
                    }

                }, {
                    // Any fetch error switches to the error state, from which the failure listener
                    // above retries.
                    findViewById<IndicatorWrapper>(R.id.indicator_wrapper).showError()
                })
    }


    private fun setupComponents() {
        videoPlayer = VideoPlayerProxy(this, VideoPlayerView(this, findViewById(R.id.course_video_layout_root))).apply {
            listen {
                // Play and resume both go through playVideo, so every start checks for a
                // downloaded file first.
                onPlayClick { playVideo() }
                onResumeClick { playVideo() }
                onProgress { current, duration ->
                    if (current >= duration * 0.85f && !learningReported && !learningInFlight) {
                        updateCourseLearning()
                    }
                }
                // Entering and leaving fullscreen both show the toolbar; while controls toggle, it
                // follows their visibility.
                onFullscreenEnter { setToolbarVisible(true) }
                onFullscreenExit { setToolbarVisible(true) }
                onControlsVisibilityChanged { setToolbarVisible(it) }
            }
        }

        introComponent = IntroComponent(this, findViewById(R.id.course_video_info_layout_root))
    }

    private fun playVideo() {
        // With no academy the title is empty, getDownloadedFile returns null for a blank title,
        // and playback goes online.
        val file = getDownloadedFile(academy?.title ?: "")
        if (file != null) {
            Toast.makeText(this, "已经为您从本地缓存加载视频!", Toast.LENGTH_SHORT).show()
            videoPlayer.playFile(file)
        } else {
            playOnlineVideo()
        }
    }

    private fun playOnlineVideo() {
        // Without any network a toast is shown and nothing plays.
        val isNetworkAvailable = VideoNetworkHelper.isNetworkAvailable(this)
        if (!isNetworkAvailable) {
            Toast.makeText(this, "网络信息异常!", Toast.LENGTH_SHORT).show()
            return
        }

        val isWifiAvailable = VideoNetworkHelper.isWifi(this)
        if (!isWifiAvailable) {
            // Off Wi-Fi, playback starts only from the dialog's confirm button; cancelling leaves
            // the player idle.
            showConfirmDialog(this,
                    null,
                    "您正在使用非wifi网络，播放视频将产生大量流量，可能导致运营商向您收取更多费用",
                    "取消",
                    "继续播放",
                    false) { videoPlayer.play() }
        } else {
            videoPlayer.play()
        }
    }

    private fun getDownloadedFile(title: String): File? {
        // Downloads are keyed by title, so a blank title never counts as downloaded.
        return if (title.isNotBlank() && DownloadPathProvider.isDownloaded(this, title)) {
            DownloadPathProvider.getDownloadFile(this, title)
        } else {
            null
        }
    }

    private fun setToolbarVisible(visible: Boolean) {
        findViewById<Toolbar>(R.id.toolbar_video).setVisible(visible)
    }

    private fun bindAcademy(academy: Academy) {
        this.academy = academy

        setTitle(academy.title)

        // The icon shows whether a file with this title is already downloaded.
        updateDownloadIcon(academy.title)

        videoPlayer.setVideo(VModelVideoPlayer(academy.videoUrls, null, academy.title, academy.coverUrls))

        introComponent.bind(IntroDataMapper.toIntroData(academy))
    }

    private fun updateDownloadIcon(title: String) {
        // Same title-keyed check as getDownloadedFile, so the icon and local playback agree.
        if (title.isNotBlank() && DownloadPathProvider.isDownloaded(this, title)) {
            downloadMenuItem?.icon = getCompatDrawable(this, R.drawable.biz_course_icon_have_download)
        } else {
            downloadMenuItem?.icon = getCompatDrawable(this, R.drawable.biz_course_icon_not_download)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.biz_course_menu_course_video, menu)
        downloadMenuItem = menu?.findItem(R.id.course_video_menu_download)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.course_video_menu_download) {
            handleDownload()
        }
        // The superclass still gets every item, including the download item after it is handled.
        return super.onOptionsItemSelected(item)
    }

    private fun handleDownload() {
        // A download needs a section id, a loaded academy and at least one video URL; otherwise a
        // toast is shown.
        if (sectionId.isBlank() || academy == null || academy?.videoUrls?.isEmpty() == true) {
            Toast.makeText(this, "下载数据异常!", Toast.LENGTH_SHORT).show()
            return
        }

        // academy was checked non-null just above; only the first video URL is passed to the
        // download screen.
        val videoTitle = requireNotNull(academy).title
        val videoUrl = requireNotNull(academy).videoUrls[0]
        // An already-downloaded title skips the Wi-Fi prompt and opens the download screen
        // straight away.
        if (!DownloadPathProvider.isDownloaded(this, videoTitle)) {
            if (!VideoNetworkHelper.isWifi(this)) {
                showConfirmDialog(this,
                        null,
                        "您正在使用非wifi网络，下载视频将产生大量流量，可能导致运营商向您收取更多费用",
                        "取消",
                        "继续下载",
                        false) { startDownloadActivity(videoUrl, videoTitle, sectionId) }
                // Off Wi-Fi, the download screen opens only through the dialog's confirm callback.
                return
            }
        }

        startDownloadActivity(videoUrl, videoTitle, sectionId)
    }

    private fun startDownloadActivity(videoUrl: String, videoTitle: String, sectionId: String) {
        startActivity(DownloadVideoActivity.buildIntent(this, videoUrl, videoTitle, sectionId))
    }

    /**
     * 完成视频学习
     */
    private fun updateCourseLearning() {
        // Set before the request so progress ticks arriving while it is pending do not start a
        // second one.
        learningInFlight = true
        CourseApi.getInstance(this)
                .updateSectionLearning(sectionId)
                .bindLifecycle(this)
                .subscribe({
                    // On success the section and its position are posted to listeners and the
                    // section is marked reported.
                    EventBusUtils.post(SectionSelectedEvent(sectionId, position))
                    learningReported = true
                }, {
                    // On failure the pending flag is cleared so the next tick past the threshold
                    // retries, and the error goes to ErrorHandler.
                    learningInFlight = false
                    ErrorHandler.handle(it)
                })
    }

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            context?.let {
                intent?.let {
                    val downloadTitle = it.getStringExtra("key_download_item_name")
                    // Only a broadcast naming the current academy's title updates the icon; others
                    // are ignored.
                    if (academy != null && academy?.title == downloadTitle) {
                        updateDownloadIcon(downloadTitle)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // The player gets the back press first; the activity closes only if the player did not
        // handle it.
        val handled = videoPlayer.handleBackPressed()
        if (handled) {
            return
        }
        super.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        // Playback is paused whenever the activity stops being visible.
        videoPlayer.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver registered in onCreate is removed and the player released, so neither
        // outlives the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver)
        videoPlayer.release()
    }
}
