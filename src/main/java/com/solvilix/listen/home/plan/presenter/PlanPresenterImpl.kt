/*
 * Drives the study-plan screen. It loads user, summary, plan, course and remind data in parallel
 * and pushes the combined result to PlanView, and it mirrors a remote audio player in a
 * mini-player bar. onAttached must run first, because it sets planView and connects the view's
 * PlanEventListener to the private handlers. When the service connects, the player is wrapped and
 * ListenerStub is attached, and its callbacks then update the bar. Navigation, sync and force-stop
 * events trigger partial refreshes or hide the bar.
 */
package com.solvilix.listen.home.plan.presenter

import android.os.RemoteException
import app.eventbus.EventBusPoster
import logging.Logger
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.listen.home.plan.view.PlanView
import com.solvilix.listen.home.thiz.event.ForceStopEvent
import com.solvilix.listen.home.thiz.event.NavigationSwitchEvent
import com.solvilix.listen.home.thiz.event.SyncEvent
import com.solvilix.listen.learning.extensive.core.ExtensiveCore
import com.solvilix.listen.learning.extensive.core.ExtensiveCoreWrapper
import com.solvilix.listen.learning.extensive.core.ExtensiveListenerStub
import com.solvilix.listen.learning.extensive.model.Lesson
import listen.usermodel.ListenUserModel
import privacy.mvp.PrivacyPresenter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PlanPresenterImpl : PrivacyPresenter<ListenUserModel, PlanView>(), PlanPresenter {

    /**
     * Set in onAttached; any fetch result or player callback reaching the view before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var planView: PlanView

    /**
     * 播放器
     */
    private var player: ExtensiveCoreWrapper? = null

    /**
     * 播放器是否连接
     */
    private var connected = false

    /**
     * 播放监听器
     */
    private val listenerStub = ListenerStub()

    /**
     * Turns player callbacks into view updates: errors hide the bar, pause and completion clear
     * the playing flag, seeks move the progress, and buffering, learning status and lesson
     * completion are ignored.
     */
    private inner class ListenerStub : ExtensiveListenerStub("Plan") {

        override fun renderPlay(lesson: Lesson) {
            // Updates the view only and sends no command to the player.
            startPlayback(lesson)
        }

        override fun renderError(code: Int, msg: String) {
            planView.setPlayerVisible(false)
        }

        override fun renderPause() {
            planView.setPlaying(false)
        }

        override fun renderCompleted(lesson: Lesson) {
            planView.setPlaying(false)
        }

        override fun renderSeek(position: Long, duration: Long) {
            planView.updateProgress(position, duration)
        }

        override fun renderBuffering(buffering: Boolean) {
        }

        override fun renderLearningStatusChanged(position: Long, duration: Long) {
        }

        override fun renderLessonCompleted(lesson: Lesson) {
        }

    }

    private fun logError(message: String, t: Throwable?) {
        Logger.error("PlanPresenterImpl", message, t)
    }

    /**
     * A single holder written by both fetch paths; refreshStudyData overwrites only its summary
     * fields, so the counts and remind state keep the values from the last full load.
     */
    private val planData = ListenUserModel.UserDataState()

    /**
     * Each source subscribes on the io scheduler, so the eight requests run at the same time; zip
     * waits for one item from every source, and an error from any of them fails the whole load and
     * reaches onFailure.
     */
    private fun fetchPlanData() {

        val userSubscription =
            getModel().fetchUserProfile().subscribeOn(Schedulers.io())
        val lastDaySubscription =
            getModel().fetchDailySummary().subscribeOn(Schedulers.io())
        val weekStatsSubscription =
            getModel().fetchUserWeekSummary().subscribeOn(Schedulers.io())
        val statsSubscription =
            getModel().fetchSummary().subscribeOn(Schedulers.io())
        val planStudySubscription =
            getModel().fetchUserStudyPlans().subscribeOn(Schedulers.io())
        val courseStudySubscription =
            getModel().fetchUserCourses().subscribeOn(Schedulers.io())
        val remindSubscription =
            getModel().fetchWeChatRemindSetting().subscribeOn(Schedulers.io())
        val limitSubscription =
            getModel().fetchLastUserLimitedStudyPlan().subscribeOn(Schedulers.io())

        addSubscription(
            rx.Observable.zip(
                userSubscription,
                lastDaySubscription,
                weekStatsSubscription,
                statsSubscription,
                planStudySubscription,
                courseStudySubscription,
                remindSubscription,
                limitSubscription
            ) { profile,
                dailySummary,
                weekSummary,
                summary,
                studyPlans,
                courses,
                remind,
                limited
                ->

                planData.loaded = profile?.isVip() ?: false
                // loaded, set just above, is false when the profile is null and otherwise takes
                // the profile's VIP flag.
                planData.dailySummary = dailySummary
                planData.weekSummary = weekSummary
                planData.summary = summary
                planData.studyPlanCount = courses?.total ?: 0
                planData.courseCount = studyPlans?.objects?.size ?: 0
                // A missing remind setting counts as disabled; only status 0 enables it, so status
                // 1 gives false.
                planData.enabled = remind?.status == 0
                planData.limitedStudyPlan = limited

                // Returns the same shared instance on every load rather than a new object.
                planData
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<ListenUserModel.UserDataState>() {
                    override fun onSuccess(data: ListenUserModel.UserDataState) {
                        planView.showContent()
                        planView.showStudySummary(
                            loaded = data.loaded,
                            limitedStudyPlan = data.limitedStudyPlan,
                            dailySummary = data.dailySummary,
                            weekSummary = data.weekSummary,
                            summary = data.summary
                        )
                        planView.showStudyCounts(
                            courseCount = data.courseCount,
                            studyPlanCount = data.studyPlanCount
                        )
                        planView.setRemindEnabled(
                            enabled = data.enabled
                        )
                    }

                    override fun onFailure(e: RespException?) {
                        planView.showError()
                    }

                    // Runs before any result arrives, so the screen shows the empty state first
                    // and then content or the error state.
                    override fun onStart() {
                        planView.showEmpty()
                    }
                })
        )
    }


    /**
     * Reloads only the five summary sources and leaves counts and the remind setting unrequested;
     * here only onSuccess touches planView.
     */
    private fun refreshStudyData() {

        val userSubscription =
            getModel().fetchUserProfile().subscribeOn(Schedulers.io())
        val lastDaySubscription =
            getModel().fetchDailySummary().subscribeOn(Schedulers.io())
        val weekStatsSubscription =
            getModel().fetchUserWeekSummary().subscribeOn(Schedulers.io())
        val statsSubscription =
            getModel().fetchSummary().subscribeOn(Schedulers.io())
        val limitSubscription =
            getModel().fetchLastUserLimitedStudyPlan().subscribeOn(Schedulers.io())

        addSubscription(
            rx.Observable.zip(
                userSubscription,
                lastDaySubscription,
                weekStatsSubscription,
                statsSubscription,
                limitSubscription
            ) { profile,
                dailySummary,
                weekSummary,
                summary,
                limited
                ->

                planData.loaded = profile?.isVip() ?: false
                planData.dailySummary = dailySummary
                planData.weekSummary = weekSummary
                planData.summary = summary
                planData.limitedStudyPlan = limited

                planData
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SBRespHandler<ListenUserModel.UserDataState>() {
                    override fun onSuccess(data: ListenUserModel.UserDataState) {
                        planView.showStudySummary(
                            loaded = data.loaded,
                            limitedStudyPlan = data.limitedStudyPlan,
                            dailySummary = data.dailySummary,
                            weekSummary = data.weekSummary,
                            summary = data.summary
                        )
                    }
                })
        )

    }


    /**
     * Binds the player's current lesson to the view; does nothing when no player is connected or
     * it holds no lesson.
     */
    private fun showCurrentLesson() {
        val player = this.player
        val lesson = player?.lesson
        if (lesson != null) {
            planView.bindLesson(lesson)
        }
    }

    /**
     * 播放器
     */
    private fun handleRemoteError(e: RemoteException) {
        // Remote failures from the wrapped core are only logged; the view is left unchanged.
        logError("remote error", e)
    }

    private fun handleServiceConnected(core: ExtensiveCore) {
        this.connected = true
        // The override sends remote errors reported by the wrapper to handleRemoteError.
        val player = object : ExtensiveCoreWrapper(core) {
            override fun onRemoteError(exception: RemoteException) {
                handleRemoteError(exception)
            }
        }
        this.player = player

        player.addListener(listenerStub)

        val lesson = player.lesson
        // A lesson already playing at connection time is shown the same way renderPlay shows it; a
        // paused or missing lesson leaves the bar unchanged.
        if (lesson != null && player.isPlaying) {
            startPlayback(lesson)
        }
    }


    /**
     * 事件处理
     */
    private fun onPlayerDisconnected() {
        // Dropping the reference turns later toggle and stop calls into no-ops until the next
        // connection.
        this.player = null
        planView.setPlayerVisible(false)
    }

    private fun stopPlayback() {
        player?.stop()
        planView.setPlayerVisible(false)
        // Broadcasts ForceStopEvent on the bus; the ForceStopEvent handler below also hides the
        // bar when it receives one.
        EventBusPoster.postEvent(ForceStopEvent())
    }

    private fun togglePlayback() {
        // Sends the command only; the view's playing flag changes when ListenerStub receives
        // renderPlay or renderPause.
        player?.toggle()
    }

    /**
     * Shared by renderPlay and handleServiceConnected; it changes the view only and starts no
     * audio.
     */
    private fun startPlayback(lesson: Lesson) {
        planView.bindLesson(lesson)
        planView.setPlaying(true)
        planView.setPlayerVisible(true)
    }

    override fun onAttached() {
        // Must come first, because every handler below and every fetch result uses planView.
        this.planView = this.getView(PlanView::class.java)
        planView.setEventListener(object : PlanEventListener {

            override fun onPlayerDisconnected() {
                this@PlanPresenterImpl.onPlayerDisconnected()
            }

            override fun onToggle() {
                togglePlayback()
            }

            override fun onStop() {
                stopPlayback()
            }

            override fun onLessonReady() {
                showCurrentLesson()
            }

            override fun onServiceConnected(extensiveCore: ExtensiveCore) {
                handleServiceConnected(extensiveCore)
            }

        })
        // Called after setEventListener, so the listener is already in place when the view reports
        // onServiceConnected.
        planView.bindReviewService()

        // Passes this presenter to EventBusPoster; onDetached passes it again through
        // postEventAsync after unbinding the service.
        EventBusPoster.postDelayedEvent(this)
    }

    override fun onDetached() {
        planView.unbindReviewService()
        EventBusPoster.postEventAsync(this)
    }

    override fun loadData() {
        fetchPlanData()
    }

    fun onEventMainThread(event: NavigationSwitchEvent) {
        // Only the study tab triggers a refresh; all other tab positions are ignored.
        if (event.position == NavigationSwitchEvent.TAB_STUDY) {
            refreshStudyData()
            planView.onRefresh()
        }
    }

    fun onEventMainThread(event: SyncEvent) {
        // Refreshes the summaries as a study-tab switch does, but without calling
        // planView.onRefresh.
        refreshStudyData()
    }

    fun onEventMainThread(event: ForceStopEvent) {
        // Hides the bar without sending any command to the player.
        planView.setPlayerVisible(false)
    }

}
