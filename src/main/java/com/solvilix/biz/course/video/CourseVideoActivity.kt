/*
 * Shows one course video with a player widget and an info widget, in one of two modes chosen by an
 * intent extra. In export mode the video data comes straight from intent extras. In normal mode it
 * is fetched by section id, and a download menu and a local download broadcast receiver are added.
 * When a video finishes in normal mode, completion is reported to the server. onCreate must build
 * the widgets before the VideoPlayManager, which binds to the play widget's views. From then on,
 * PlayerCallback passes widget input to the manager, and the manager's listener updates the widget
 * and toolbar. academyTitle, videoUrl and mSectionId are shared by the menu, download, receiver
 * and sync paths.
 */
package com.solvilix.biz.course.video

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.appcompat.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.widget.Toast

import com.solvilix.bay.lib.service.ServiceManager
import com.solvilix.biz.base.ktx.bindToLifecycle
import com.solvilix.biz.base.ktx.getCompatDrawable
import com.solvilix.biz.base.ktx.setVisibleOrGone
import com.solvilix.biz.base.ktx.showConfirmDialog
import com.solvilix.biz.base.ktx.subscribeWith
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.common.utils.EventBusUtils
import com.solvilix.biz.course.R
import com.solvilix.biz.course.common.api.CourseApi
import com.solvilix.biz.course.common.event.CourseSpecialEvent
import com.solvilix.biz.course.download.DownloadPathProvider
import com.solvilix.biz.course.download.DownloadVideoActivity
import com.solvilix.biz.course.video.player.VideoPlayManager
import com.solvilix.biz.course.video.widget.VideoInfoData
import com.solvilix.biz.course.video.widget.VideoInfoWidget
import com.solvilix.biz.course.video.widget.VideoPlayData
import com.solvilix.biz.course.video.widget.VideoPlayWidget
import logging.Logger
import com.solvilix.biz.video.sdk.Academy
import com.solvilix.biz.video.sdk.VideoService
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.ui.cview.indicator.OnHandleFailureListener

import kotlinx.android.synthetic.main.biz_course_activity_course_video.*

import org.apache.commons.lang3.StringUtils

class CourseVideoActivity : BizActivity() {

    companion object {
        private const val KEY_COURSE_POSITION = "key_course_position"

        private const val KEY_SECTION_ID = "key_section_id"

        private const val KEY_IS_EXPORT = "key_is_export"

        private const val KEY_EXPORT_URLS = "key_export_video_urls"

        private const val KEY_EXPORT_COVER_URLS = "key_export_video_cover_urls"

        private const val KEY_EXPORT_VIDEO_TITLE = "key_export_video_title"

        private const val KEY_EXPORT_VIDEO_INTRO = "key_export_video_intro"

        private const val KEY_EXPORT_VIDEO_INTRO_TITLE = "key_export_video_intro_title"

        /**
         * Builds a normal-mode intent: the section id drives the fetch, the download screen and
         * the completion sync, and the position is only passed back in CourseSpecialEvent.
         */
        fun createIntent(context: Context, sectionId: String, position: Int): Intent {
            return Intent(context, CourseVideoActivity::class.java).apply {
                putExtra(KEY_SECTION_ID, sectionId)
                putExtra(KEY_COURSE_POSITION, position)
                putExtra(KEY_IS_EXPORT, false)
            }
        }

        /**
         * Builds an export-mode intent: the arrays become the Academy's video and cover lists,
         * nothing is fetched, and no completion sync happens for this screen.
         */
        fun createExportIntent(context: Context,
                               videoUrls: Array<String>,
                               coverUrls: Array<String>,
                               videoTitle: String,
                               videoIntro: String,
                               videoIntroTitle: String): Intent {
            return Intent(context, CourseVideoActivity::class.java).apply {
                putExtra(KEY_EXPORT_URLS, videoUrls)
                putExtra(KEY_EXPORT_COVER_URLS, coverUrls)
                putExtra(KEY_EXPORT_VIDEO_TITLE, videoTitle)
                putExtra(KEY_EXPORT_VIDEO_INTRO, videoIntro)
                putExtra(KEY_EXPORT_VIDEO_INTRO_TITLE, videoIntroTitle)
                putExtra(KEY_IS_EXPORT, true)
            }
        }
    }

    /** 视频播放小部件 */
    private lateinit var mWidgetVideoPlay: VideoPlayWidget

    /** 视频主要信息小部件 */
    private lateinit var mWidgetVideoInfo: VideoInfoWidget

    /** 视频播放管理器 */
    private lateinit var mVideoPlayManager: VideoPlayManager

    /** 下载按钮 */
    private var downloadMenuItem: MenuItem? = null

    /** 视频页是否由导出时的页面进入 */
    private var isExport = false

    /** 父课程的课程ID */
    private var mSectionId = ""

    /** 课程标题 */
    private var academyTitle = ""

    /** 当前视频的播放地址 */
    private var videoUrl = ""

    /** 父课程所在课程列表中的位置 */
    private var coursePosition = 0

    /** 下载完成的广播接收器 */
    private val downloadReceiver = object : BroadcastReceiver() {
        // Refreshes the download icon only when the broadcast names the video shown here;
        // StringUtils.equals gives false for a missing extra, and the blank check ignores
        // broadcasts that arrive before any data has loaded.
        override fun onReceive(context: Context, intent: Intent) {
            val downloadTitle = intent.getStringExtra("key_download_item_name")

            if (StringUtils.equals(academyTitle, downloadTitle) && academyTitle.isNotBlank()) {
                downloadMenuItem?.icon = getDownloadIcon(academyTitle)
            }
        }
    }

    override fun getToolbar(): Toolbar {
        return findViewById(R.id.toolbar_video)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.biz_course_activity_course_video)
        // Keeps the screen awake for as long as this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (intent != null) {
            // Order matters: setUpVideoPlayManager reads mWidgetVideoPlay's views, so calling it
            // first would touch an uninitialised lateinit field and throw.
            setUpWidgets()
            setUpVideoPlayManager()

            // isExport is read again by the menu callbacks, the player listener and onDestroy, so
            // it must be set here before any of them run.
            isExport = requireNotNull(intent).getBooleanExtra(KEY_IS_EXPORT, false)

            if (isExport) {
                // Missing extras fall back to empty arrays and strings, so the Academy is built
                // without nulls and an empty list simply plays nothing.
                val exportUrls = intent.getStringArrayExtra(KEY_EXPORT_URLS) ?: emptyArray<String>()
                val coverUrls = intent.getStringArrayExtra(KEY_EXPORT_COVER_URLS) ?: emptyArray<String>()
                val exportTitle = intent.getStringExtra(KEY_EXPORT_VIDEO_TITLE) ?: ""
                val exportIntro = intent.getStringExtra(KEY_EXPORT_VIDEO_INTRO) ?: ""
                val exportIntroTitle = intent.getStringExtra(KEY_EXPORT_VIDEO_INTRO_TITLE) ?: ""
                val academy = Academy()
                academy.title = exportTitle
                academy.videoUrls = exportUrls.toList()
                academy.intro = exportIntro
                academy.coverUrls = coverUrls.toList()
                showExportedAcademy(academy, exportIntroTitle)
            } else {
                mSectionId = requireNotNull(intent).getStringExtra(KEY_SECTION_ID)
                coursePosition = requireNotNull(intent).getIntExtra(KEY_COURSE_POSITION, 0)
                // The retry listener is attached before the first fetch so that a failed request
                // can be retried from the failure indicator.
                setUpIndicatorListener()
                fetchCourseVideoData()
                // The receiver is registered only in normal mode; onDestroy unregisters it under
                // the same condition.
                LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, IntentFilter("DownloadAction"))
            }
        }
    }

    /**
     * The menu may be created before or after the data arrives; if the title is already known the
     * icon is set here, otherwise showAcademyInfo sets it later. Returning true keeps the menu
     * shown even in export mode, where nothing is inflated.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (!isExport) {
            menuInflater.inflate(R.menu.biz_course_menu_course_video, menu)

            menu?.let {
                downloadMenuItem = it.findItem(R.id.course_video_menu_download)
                if (academyTitle.isNotBlank()) {
                    downloadMenuItem?.setIcon(getDownloadIcon(academyTitle))
                }
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The download tap is handled here and still passed to super, so base-class handling of
        // other items is unchanged.
        if (!isExport && item?.itemId == R.id.course_video_menu_download) {
            goToDownload()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // If the play widget reports that it handled the press, the activity stays open.
        if (!mWidgetVideoPlay.handleBackPress()) {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!isExport) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver)
        }
        // The player is released on every destroy, in both modes.
        mVideoPlayManager.release()
    }

    /**
     * 进入视频下载页面，非 wifi 下先弹窗确认
     */
    private fun goToDownload() {
        // All three values are needed for the download intent; until the fetch succeeds the title
        // and URL are empty, so a tap does nothing.
        if (academyTitle.isNullOrBlank() || videoUrl.isNullOrBlank() || mSectionId.isNullOrBlank()) {
            return
        }

        // An already downloaded title opens the download screen without asking, even off wifi;
        // with no network info isOnWifi shows a toast and returns false, so the dialog is shown
        // too.
        if (!DownloadPathProvider.isDownloaded(this@CourseVideoActivity, academyTitle) && !isOnWifi()) {
            this@CourseVideoActivity.showConfirmDialog("您正在使用非wifi网络，下载视频将产生大量流量，可能导致运营商向您收取更多费用",
                                                       "取消", "继续下载") {
                startActivity(DownloadVideoActivity.buildIntent(this, videoUrl, academyTitle, mSectionId))
            }
        } else {
            startActivity(DownloadVideoActivity.buildIntent(this, videoUrl, academyTitle, mSectionId))
        }
    }

    /**
     * 加载反馈框的监听器
     */
    private fun setUpIndicatorListener() {
        indicator_wrapper.setOnHandleFailureListener(object : OnHandleFailureListener {
            override fun onHandleFailure() {
                fetchCourseVideoData()
            }
        })
    }

    /**
     * 初始化视频播放管理器
     */
    private fun setUpVideoPlayManager() {
        mVideoPlayManager = VideoPlayManager(this)
        // Connects the manager to the play widget's video, controller and progress views; every
        // later play, seek and stop acts on these.
        mVideoPlayManager.bind(mWidgetVideoPlay.videoView, mWidgetVideoPlay.controllerView, mWidgetVideoPlay.progressView)
        mVideoPlayManager.listener = object : VideoPlayManager.Listener {
            // Completion is reported only in normal mode, because export mode has no section id to
            // report.
            override fun onVideoFinished() {
                if (!isExport) {
                    updateCourseLearning()
                }
            }

            override fun onPlayStarted() {
                mWidgetVideoPlay.playingState = true
            }

            override fun onPlayStopped() {
                mWidgetVideoPlay.playingState = false
            }

            override fun onToolbarRequested() {
                setToolbarShown(true)
            }
        }
    }

    /**
     * 拉取课程的视频数据
     */
    private fun fetchCourseVideoData() {
        // On success the indicator is hidden and the data shown; on error the failure indicator
        // appears, and its retry calls this method again. If no VideoService is registered,
        // nothing is requested and the loading indicator stays up.
        indicator_wrapper.showIndicator()
        ServiceManager.getInstance()
                .getService(VideoService::class.java)
                ?.let { videoService ->
                    videoService.fetchAcademyLearning(this, mSectionId)
                            .bindToLifecycle(this)
                            .subscribeWith({ academy ->
                                indicator_wrapper.hideIndicator()
                                showAcademyInfo(academy)
                            }, {
                                indicator_wrapper.showFailureIndicator()
                            })
                }
    }

    /**
     * 显示课程的数据
     * @param academy 视频信息
     */
    private fun showAcademyInfo(academy: Academy?) {
        // A null academy leaves the screen unchanged. Otherwise the title is stored for the menu,
        // the receiver and the logs. The icon is updated only if the menu already exists, and
        // videoUrl is taken from VideoPlayData for later downloads.
        academy?.let {
            academyTitle = it.title
            title = academyTitle
            downloadMenuItem?.icon = getDownloadIcon(academyTitle)
            val videoPlayData = VideoPlayData(it)
            videoUrl = videoPlayData.videoUrl
            mWidgetVideoPlay.setData(videoPlayData)
            mWidgetVideoInfo.setData(VideoInfoData(it))
        }
    }

    /**
     * 显示导出的视频数据
     *
     * @param academy 视频信息
     * @param introTitle 简介标题
     */
    private fun showExportedAcademy(academy: Academy?, introTitle: String) {
        // Same as showAcademyInfo except that no menu icon is touched and the intro title from the
        // extras goes to the info widget.
        academy?.let {
            academyTitle = it.title
            title = academyTitle
            val videoPlayData = VideoPlayData(it)
            videoUrl = videoPlayData.videoUrl
            mWidgetVideoPlay.setData(videoPlayData)
            mWidgetVideoInfo.setData(VideoInfoData(it, introTitle))
        }
    }

    /**
     * 同步课程的完成状态
     */
    private fun updateCourseLearning() {
        // On success, posts an event carrying the section id and list position; a failure is only
        // logged and not retried.
        CourseApi.getInstance(this)
                .updateSectionLearning(mSectionId)
                .bindToLifecycle(this)
                .subscribeWith({
                    EventBusUtils.post(CourseSpecialEvent(mSectionId, coursePosition))
                    Logger.log("CourseVideoActivity", "CourseSyncSuccess: $academyTitle 课程完成状态同步成功")
                }, {
                    Logger.log("CourseVideoActivity", "CourseSyncFailure: $academyTitle 课程完成状态同步失败")
                })
    }

    /**
     * 初始化部件
     */
    private fun setUpWidgets() {
        mWidgetVideoPlay = VideoPlayWidget(this, course_video_layout_root, PlayerCallback())
        // The lambda opens an exercise URL from the info widget in a web page with the default
        // listener.
        mWidgetVideoInfo = VideoInfoWidget(
                this,
                course_video_info_layout_root,
                { exerciseUrl ->
                    val intent = WebIntentBuilder(this).url(exerciseUrl)
                            .listener(DefaultWebViewListener::class.java)
                            .create()
                    startActivity(intent)
                })
    }

    /**
     * 视频播放回调 部件和管理器交互
     */
    inner class PlayerCallback : VideoPlayWidget.Callback {
        /**
         * 切换视频时调用，已缓存的视频从本地播放
         *
         * @param title 视频标题
         * @param videoUrl 视频地址
         */
        override fun onVideoUrlSelected(title: String, videoUrl: String) {
            // Switching videos plays the local copy when one exists under this title, and streams
            // otherwise without a wifi check; the last playLocal argument is true here but false
            // in onPlayRequested.
            if (!title.isNullOrBlank() && DownloadPathProvider.isDownloaded(this@CourseVideoActivity, title)) {
                mVideoPlayManager.playLocal(title, DownloadPathProvider.getDownloadFile(this@CourseVideoActivity, title).path, true)
            } else {
                this@CourseVideoActivity.mVideoPlayManager.playUrl(videoUrl)
            }
        }

        /**
         * 请求播放视频，已缓存的视频从本地播放，非 wifi 下先弹窗确认
         */
        override fun onPlayRequested(title: String, videoUrl: String) {
            // Three cases: a local copy plays at once with a toast, a non-wifi connection asks
            // first, and wifi streams directly. The controller is hidden whenever playback starts.
            if (!title.isNullOrBlank() && DownloadPathProvider.isDownloaded(this@CourseVideoActivity, title)) {
                Toast.makeText(this@CourseVideoActivity, "已经为您从本地缓存加载视频!", Toast.LENGTH_SHORT).show()
                mWidgetVideoPlay.setControllerVisible(false)
                mVideoPlayManager.playLocal(title, DownloadPathProvider.getDownloadFile(this@CourseVideoActivity, title).path, false)
            } else if (!isOnWifi()) {
                // Cancelling shows the controller again; confirming hides it and streams the URL.
                this@CourseVideoActivity.showConfirmDialog("您正在使用非wifi网络，播放视频将产生大量流量，可能导致运营商向您收取更多费用",
                                                           "取消", "继续播放",
                                                           cancelListener = { mWidgetVideoPlay.setControllerVisible(true) },
                                                           confirmListener = {
                                                               mWidgetVideoPlay.setControllerVisible(false)
                                                               mVideoPlayManager.playUrl(videoUrl)
                                                           })
            } else {
                mWidgetVideoPlay.setControllerVisible(false)
                mVideoPlayManager.playUrl(videoUrl)
            }
        }

        override fun onStopRequested() {
            this@CourseVideoActivity.mVideoPlayManager.stop()
        }

        override fun onSeek(position: Long) {
            this@CourseVideoActivity.mVideoPlayManager.seekTo(position)
        }

        override fun onSpeedChanged(speed: Float) {
            this@CourseVideoActivity.mVideoPlayManager.speed = speed
        }

        override fun onOrientationChanged(orientation: Int) {
            // 没有播放视频时横屏要显示 Toolbar，准备完成且播放跳出横屏后要显示 Toolbar
            if (mVideoPlayManager.isPrepared && mVideoPlayManager.isReady || mVideoPlayManager.isFullScreen) {
                this@CourseVideoActivity.setToolbarShown(orientation == 0)
            } else {
                this@CourseVideoActivity.setToolbarShown(true)
            }
        }

        override fun onPauseRequested() {
            this@CourseVideoActivity.mVideoPlayManager.pause()
        }

        /**
         * Showing the player starts playback the same way the no-argument play request does.
         */
        override fun onPlayerShown() {
            mVideoPlayManager.play()
        }

        override fun onPlayRequested() {
            mVideoPlayManager.play()
        }
    }

    /**
     * 显示/隐藏 ToolBar
     */
    private fun setToolbarShown(isShown: Boolean) {
        // Hidden means GONE, so the content below the toolbar moves up into its space.
        toolbar_video.setVisibleOrGone(isShown)
    }

    /**
     * 当前是否连接 wifi，无网络信息时提示并返回 false
     */
    @SuppressLint("MissingPermission")
    private fun isOnWifi(): Boolean {
        // activeNetworkInfo is null when there is no active network. The toast and false result
        // make callers treat this case as non-wifi.
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo

        if (networkInfo == null) {
            Toast.makeText(this, "网络信息异常", Toast.LENGTH_SHORT).show()
            return false
        }
        // Only TYPE_WIFI counts; mobile, ethernet and any other type return false.
        return networkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     *获取菜单icon
     */
    private fun getDownloadIcon(videoTitle: String?): Drawable {
        // A downloaded title gets the downloaded icon; a title not yet downloaded, or a null
        // title, gets the not-downloaded icon.
        return videoTitle?.let {
            return if (DownloadPathProvider.isDownloaded(this, videoTitle)) {
                this.getCompatDrawable(R.drawable.biz_course_icon_have_download)
            } else {
                this.getCompatDrawable(R.drawable.biz_course_icon_not_download)
            }
        } ?: this.getCompatDrawable(R.drawable.biz_course_icon_not_download)
    }
}
