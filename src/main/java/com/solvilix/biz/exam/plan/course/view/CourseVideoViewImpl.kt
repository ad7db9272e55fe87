/*
 * Binds the course video screen's views to a VideoPlayerManager and to a CourseVideoPresenter.
 * Construction wires the player, its listener and the click handlers. showCourse then stores the
 * course that the handlers, the menu icon and playback all read. Player events flow back into view
 * changes: the end layout, the full-screen height and toolbar visibility. Progress from the player
 * and from back presses is passed to the presenter. Whether a course counts as downloaded is
 * always looked up by its title through DownloadPathProvider, for both the menu icon and the
 * choice of local or streamed playback.
 */
package com.solvilix.biz.exam.plan.course.view

import android.app.Activity
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.Toolbar
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.solvilix.biz.base.helper.TextStyle
import com.solvilix.biz.base.helper.WatermarkHelper
import com.solvilix.biz.base.ktx.applyLabelStyle
import com.solvilix.biz.base.ktx.color
import com.solvilix.biz.base.ktx.drawable
import com.solvilix.biz.base.ktx.setVisible
import com.solvilix.biz.base.ktx.setVisibleKeepLayout
import com.solvilix.biz.common.image.ImageLoader
import com.solvilix.biz.common.cview.AlertDialogFactory
import com.solvilix.biz.common.AccountHelper
import com.solvilix.biz.common.mvp3.SBMvpView
import com.solvilix.biz.common.utils.HtmlUtils
import com.solvilix.biz.exam.plan.R
import com.solvilix.biz.exam.plan.common.api.model.MediaCourse
import com.solvilix.biz.exam.plan.course.manager.VideoControllerView
import com.solvilix.biz.exam.plan.course.manager.VideoPlayerManager
import com.solvilix.biz.exam.plan.course.presenter.CourseVideoPresenter
import com.solvilix.biz.course.download.DownloadPathProvider
import com.solvilix.biz.course.download.DownloadVideoActivity
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.tools.media.widget.curtain.CurtainView
import com.solvilix.tools.media.widget.video.VideoView

import org.apache.commons.lang3.StringUtils
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk25.coroutines.onClick

class CourseVideoViewImpl(activity: Activity) : CourseVideoView, SBMvpView<CourseVideoPresenter>(activity) {

    override fun getLoadingViewId(): Int {
        return R.id.indicator_wrapper
    }

    /**
     * Assigned in initViews, which the init block runs during construction, so every later method
     * can use it.
     */
    private lateinit var mVideoPlayerManager: VideoPlayerManager
    private val requestManager = Glide.with(activity)
    /**
     * Pixel height saved on entering full screen; it stays 0 until the first entry, and exit
     * writes it back as the container height.
     */
    private var containerHeight = 0
    /**
     * Starts as an empty MediaCourse rather than null, so handlers act on its defaults until
     * showCourse runs; showCourse(null) leaves the previous value in place.
     */
    private var course: MediaCourse? = MediaCourse()
    /**
     * Null until createOptionsMenu runs, so icon updates made before then are skipped by the safe
     * calls.
     */
    private var downloadMenuItem: MenuItem? = null

    private fun initViews() {
        mVideoPlayerManager = VideoPlayerManager()

        val videoView = activity.findViewById<VideoView>(R.id.course_video_view)
        val controllerView = activity.findViewById<VideoControllerView>(R.id.course_video_controller_view)
        val curtainView = activity.findViewById<CurtainView>(R.id.course_video_curtain_view)
        mVideoPlayerManager.attach(activity, videoView, controllerView, curtainView,
                object : VideoPlayerManager.VideoPlayerListener {
                    override fun onVideoRestart() {
                        val layoutEnd = activity.findViewById<FrameLayout>(R.id.course_video_layout_end)
                        layoutEnd.setVisibleKeepLayout(false)
                    }

                    override fun onFullScreenEnter() {
                        // The measured height must be read before the height becomes MATCH_PARENT;
                        // a 600 px container goes full screen and returns to 600 px on exit.
                        containerHeight = activity.findViewById<FrameLayout>(R.id.course_video_container).measuredHeight

                        activity.findViewById<FrameLayout>(R.id.course_video_container).layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    }

                    override fun onFullScreenExit() {
                        activity.findViewById<FrameLayout>(R.id.course_video_container).layoutParams.height = containerHeight
                    }

                    override fun onVideoComplete() {
                        showEndLayout()
                    }

                    override fun onProgressChanged(fromUser: Boolean, position: Long) {
                        // The player path passes true as the second argument, whereas
                        // handleBackPressed passes false for both flags.
                        getPresenter()?.updateProgress(position, true, fromUser)
                    }

                    override fun onControlsShown() {
                        // The toolbar follows the player controls, so it shows and hides together
                        // with them.
                        activity.findViewById<Toolbar>(R.id.toolbar_video).setVisible(true)
                    }

                    override fun onControlsVisibilityChanged(visible: Boolean) {
                        activity.findViewById<Toolbar>(R.id.toolbar_video).setVisible(visible)
                    }
                })

        // 简介
        activity.findViewById<TextView>(R.id.course_video_tv_intro_label).applyLabelStyle()
        // Links in the intro are clickable and its text selectable, while the view is kept
        // non-focusable. Selectable comes first, as it sets its own movement method and focus.
        activity.findViewById<TextView>(R.id.course_video_tv_intro).apply {
            setTextIsSelectable(true)
            movementMethod = LinkMovementMethod.getInstance()
            isFocusable = false
            setTextColor(activity.color(R.color.biz_exam_plan_color_80c24a_green))
        }
    }

    private fun initEvents() {
        // This handler only reports the course title to the presenter; it makes no player call of
        // its own.
        activity.findViewById<ImageView>(R.id.course_video_iv_play)
                .onClick {
                    course?.let {
                        getPresenter()?.recordCourseView(it.title)
                    }
                }

        activity.findViewById<Button>(R.id.course_video_btn_exercise)
                .onClick {
                    course?.let {
                        val intent = WebIntentBuilder(activity)
                                .url(it.exerciseUrl)
                                .handler(DefaultWebViewListener::class.java)
                                .build()
                        activity.startActivity(intent)
                    }
                }

        // Replay hides the end layout first. It then prefers a local file found by title, passing
        // needSave as true, and streams only when no download exists.
        activity.findViewById<TextView>(R.id.course_video_btn_play_again)
                .onClick {
                    val layoutEnd = activity.findViewById<FrameLayout>(R.id.course_video_layout_end)
                    layoutEnd.setVisibleKeepLayout(false)

                    course?.let {
                        if (DownloadPathProvider.isDownloaded(activity, it.title)) {
                            playDownloadedFile(it.title, true)
                        } else {
                            playVideo()
                        }
                    }
                }
    }

    override fun showCourse(course: MediaCourse?) {
        // Content is set only for a non-null course, but the watermark is refreshed even when null
        // is passed.
        course?.let {
            this.course = course

            activity.title = course.title
            // If the menu is not created yet, createOptionsMenu sets this icon later from the
            // stored course.
            downloadMenuItem?.icon = getDownloadIcon(course.title)

            // 封面
            val coverImage = activity.findViewById<ImageView>(R.id.course_video_iv_cover)
            ImageLoader.with(requestManager)
                    .load(course.coverImageUrls)
                    .into(coverImage)
                    .fadeIn(false)
                    .start()

            // 简介
            activity.findViewById<TextView>(R.id.course_video_tv_intro).setVisible(!course.description.isNullOrBlank())
            // The label and the intro text share one condition, so a blank description hides both
            // together.
            activity.findViewById<TextView>(R.id.course_video_tv_intro_label).setVisible(!course.description.isNullOrBlank())
            activity.findViewById<FrameLayout>(R.id.course_video_layout_exercise).setVisible(!course.exerciseUrl.isNullOrBlank())
            // A blank description gets empty text; otherwise HtmlUtils.format prepares the HTML
            // before Html.fromHtml turns it into styled text.
            activity.findViewById<TextView>(R.id.course_video_tv_intro).text =
                    if (course.description.isNullOrBlank())
                        ""
                    else
                        Html.fromHtml(HtmlUtils.format(course.description))
        }
        showWatermark()
    }


    /**
     * Tiles the current user id over the video as a background drawable.
     */
    private fun showWatermark() {
        val wmView = activity.findViewById<View>(R.id.course_video_view_watermark)
        val userIdStr = AccountHelper.getUserId(activity)

        // dip converts 40 dp to pixels as an Int, which is then turned into a Float; at density
        // 2.0 this gives 80f.
        val textSize = activity.dip(40f).toFloat()
        val textColor: Int = activity.color(R.color.color_base_bg2)
        wmView.setBackground(
                WatermarkHelper.createWatermark(
                        activity,
                        userIdStr,
                        TextStyle(textSize, textColor, 0.015f, true)
                )
        )
    }

    /**
     * Does nothing unless the course has at least one video URL and a non-blank title and id, and
     * only the first URL is handed to the download screen.
     */
    fun goToDownload() {
        course?.let {
            if (it.videoUrls.isNotEmpty()
                    && !it.title.isNullOrBlank()
                    && !it.id.isNullOrBlank()) {
                // An existing download opens DownloadVideoActivity straight away, with no network
                // check.
                if (DownloadPathProvider.isDownloaded(activity, it.title)) {
                    // 已下载
                    activity.startActivity(DownloadVideoActivity.buildIntent(activity, it.videoUrls[0], it.title, it.id))
                } else {
                    // Off Wi-Fi, the download screen opens only after the user confirms in the
                    // dialog; on Wi-Fi it opens directly.
                    if (!getPresenter().isWifiConnected()) {
                        showWarningDialog(message = "您正在使用非wifi网络，下载视频将产生大量流量，可能导致运营商向您收取更多费用",
                                negativeButton = "取消",
                                positiveButton = "继续下载",
                                onAgree = {
                                    activity.startActivity(DownloadVideoActivity.buildIntent(activity, it.videoUrls[0], it.title, it.id))
                                }
                        )
                    } else {
                        activity.startActivity(DownloadVideoActivity.buildIntent(activity, it.videoUrls[0], it.title, it.id))
                    }
                }
            }
        }
    }

    override fun showEndLayout() {
        // Called by the player listener when a video completes; replay and onVideoRestart hide it
        // again.
        activity.findViewById<FrameLayout>(R.id.course_video_layout_end).setVisibleKeepLayout(true)
    }

    override fun showCover(visible: Boolean) {
        // The cover and the player component container are always toggled in opposite directions.
        activity.findViewById<RelativeLayout>(R.id.course_video_cover).setVisible(visible)
        activity.findViewById<FrameLayout>(R.id.course_video_component_container).setVisibleKeepLayout(!visible)
    }

    // 提示非wifi环境
    override fun showNetWarningDialog() {
        // Declining brings the cover back. Agreeing hides the cover and streams the course's URLs.
        showWarningDialog(message = "您正在使用非wifi网络，播放视频将产生大量流量，可能导致运营商向您收取更多费用",
                negativeButton = "取消",
                positiveButton = "继续播放",
                onDisagree = {
                    showCover(true)
                },
                onAgree = {
                    showCover(false)
                    playVideo()
                }
        )
    }

    /**
     * The dialog cannot be cancelled, so one of the two buttons must be pressed; onDisagree
     * defaults to doing nothing.
     */
    private fun showWarningDialog(message: String, negativeButton: String, positiveButton: String,
                                  onDisagree: () -> Unit = {},
                                  onAgree: () -> Unit) {
        AlertDialogFactory.builder(activity)
            .setMessage(message)
            .setNegativeButton(negativeButton) { _, _ -> onDisagree() }
            .setPositiveButton(positiveButton) { _, _ -> onAgree() }
            .setCancelable(false)
            .create()
            .show()
    }

    fun updateDownloadIcon(status: Boolean, title: String) {
        // Only a title equal to the current course's title changes the icon, and the icon is
        // recomputed from DownloadPathProvider.
        if (course != null && StringUtils.equals(title, course?.title)) {
            downloadMenuItem?.icon = getDownloadIcon(title)
        }
    }

    fun createOptionsMenu(menu: Menu?): Boolean {
        // Keeps the download item so later updates can change its icon, and sets that icon at once
        // from the stored course; returns true.
        activity.menuInflater.inflate(R.menu.biz_exam_plan_menu_course, menu)
        menu?.apply {
            downloadMenuItem = findItem(R.id.course_menu_download)
            course?.let {
                downloadMenuItem?.icon = getDownloadIcon(it.title)
            }
        }
        return true
    }

    /**
     * A null title always yields the not-downloaded icon, with no path lookup.
     */
    private fun getDownloadIcon(title: String?): Drawable? {
        return activity.drawable(
                if (title != null && DownloadPathProvider.isDownloaded(activity, title))
                    R.drawable.biz_exam_plan_icon_have_download
                else
                    R.drawable.biz_exam_plan_icon_not_download)
    }

    override fun handleBackPressed(): Boolean {
        // While playing, this returns true and saves nothing. When neither playing nor loading, it
        // saves the current position and returns false.
        if (mVideoPlayerManager.isPlaying()) {
            return true
        } else if (!mVideoPlayerManager.isLoading()) {
            getPresenter()?.updateProgress(mVideoPlayerManager.getCurrentPosition(), false, false)
        }
        return false
    }

    override fun playVideo() {
        course?.let {
            // Passes every URL of the course to the manager as the url argument.
            mVideoPlayerManager.play(url = it.videoUrls)
        }
    }

    override fun playDownloadedFile(fileName: String, needSave: Boolean) {
        // Plays a local file by name; needSave is passed through to the manager unchanged.
        mVideoPlayerManager.play(fileName = fileName, needSave = needSave)
    }

    override fun pauseVideo() {
        mVideoPlayerManager.pause()
    }

    override fun releaseVideo() {
        mVideoPlayerManager.release()
    }

    /**
     * Runs after all property initializers, since it is declared last. initViews creates the
     * player manager before initEvents registers the handlers that call into it.
     */
    init {
        initViews()
        initEvents()
    }
}
