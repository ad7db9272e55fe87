/*
 * Drives the course video page. loadCourse fetches the course off the main thread and shows it,
 * recordCourseView picks how to play, and updateProgress keeps the latest position and reports it
 * once playback stops. The time spent is measured from onCreate, so onCreate must run before any
 * report. All requests go into one CompositeSubscription that onDestroy clears.
 */
package com.solvilix.biz.exam.plan.course.presenter

import android.net.ConnectivityManager
import com.solvilix.biz.common.BizActivity
import com.solvilix.biz.exam.plan.common.api.model.MediaCourse
import com.solvilix.biz.exam.plan.course.CourseVideoActivity
import com.solvilix.biz.exam.plan.course.model.CourseVideoModel
import com.solvilix.biz.exam.plan.course.view.CourseVideoViewImpl
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * 课程视频页: 取课程显示, 点播放时先看是否已下载, 再看是否 wifi; 离开时报告看到的位置和用时
 */
class CoursePresenterImpl : CoursePresenter {

    override var lifecycle: BizActivity? = null
    private var view: CourseVideoViewImpl? = null
    private lateinit var model: CourseVideoModel
    private var course: MediaCourse? = null
    /**
     * Latest position from the player, overwritten on each updateProgress call, even while
     * playing.
     */
    private var position = 0L
    private var startTime = 0L
    private val subscriptions = CompositeSubscription()

    override fun attachView(view: CourseVideoViewImpl?) {
        this.view = view
        view?.setEventListener(this)
    }

    override fun attachModel(model: CourseVideoModel) {
        this.model = model
    }

    override fun onCreate() {
        startTime = System.currentTimeMillis()
    }

    override fun loadCourse(courseId: String?) {
        // A null or blank id returns without a request, leaving the view as it was.
        if (courseId.isNullOrBlank()) return
        add(model.fetchMediaCourse(courseId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.showContent()
                course = it
                view?.showCourse(it)
                view?.showCover(true)
            }, {
                view?.showError()
                view?.showMessage("课程加载失败")
            }))
    }

    override fun recordCourseView(title: String) {
        val current = view ?: return
        // Order matters: a downloaded file plays even without Wi-Fi, and only streaming waits
        // behind the network warning.
        when {
            model.isFileDownloaded(title, "", "") -> {
                current.showCover(false)
                current.playDownloadedFile(title, true)
            }
            !isWifiConnected() -> current.showNetWarningDialog()
            else -> {
                current.showCover(false)
                current.playVideo()
            }
        }
    }

    override fun isWifiConnected(): Boolean {
        val info = model.getNetworkInfo()
        // A null NetworkInfo, as when no network is active, counts as not Wi-Fi.
        return info != null && info.isConnected && info.type == ConnectivityManager.TYPE_WIFI
    }

    /**
     * The player reports its position while playing; leaving the page (playing false) sends the
     * position and the time spent so far for the plan's task.
     */
    override fun updateProgress(position: Long, playing: Boolean, fromUser: Boolean) {
        this.position = position
        if (playing) return
        val taskId = lifecycle?.intent?.getStringExtra(CourseVideoActivity.KEY_TASK_ID)
        if (taskId.isNullOrBlank()) return
        // Whole seconds since onCreate: started at 1,000,000 ms and reported at 1,095,500 ms gives
        // 95.
        val usedTime = (System.currentTimeMillis() - startTime) / 1000
        // Always sent with finished false. The result and any error are ignored, and no observeOn
        // is applied since nothing touches the view.
        add(model.reportProgress(taskId, usedTime, position, false)
            .subscribeOn(Schedulers.io())
            .subscribe({}, {}))
    }

    override fun onBackPressed(): Boolean = view?.handleBackPressed() ?: false

    override fun onStop() {
        view?.pauseVideo()
    }

    override fun onDestroy() {
        view?.releaseVideo()
        // clear unsubscribes every pending request, so no later result reaches the view.
        subscriptions.clear()
    }

    private fun add(subscription: Subscription) = subscriptions.add(subscription)
}
