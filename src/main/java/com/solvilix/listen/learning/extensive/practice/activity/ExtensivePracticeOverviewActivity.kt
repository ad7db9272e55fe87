/*
 * Shows one lesson's listening-practice overview and starts, resumes or restarts practice from it.
 * onCreate reads the Lesson from the intent, or finishes if it is absent, then builds the widgets
 * and binds the clicks. Each onResume refetches the VIP state, and while shouldRefresh is set,
 * loadData zips seven requests into the shared overviewData and renders them; that load is also
 * the only place that assigns setting and initMode. Mode taps change setting.mode in place. Start
 * and restart may pass through a cellular-data dialog, and a new mode is uploaded before
 * ListenPracticeActivity is launched. After any launch, shouldRefresh makes the next resume
 * reload.
 */
package com.solvilix.listen.learning.extensive.practice.activity

import rx.android.schedulers.AndroidSchedulers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import listen.practice.dialog.CellularDataDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.KtListenApi
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.api.service.KtListenApiService
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.ButtonBean
import com.solvilix.listen.common.model.ExtensiveTrainProgress
import com.solvilix.listen.common.model.ListenStatistics
import com.solvilix.listen.common.model.LuckyUserInfo
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.model.UserSetting
import com.solvilix.listen.common.model.UserSummary
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.practice.Mode
import com.solvilix.listen.learning.extensive.practice.Rate
import com.solvilix.listen.learning.extensive.practice.Setting
import com.solvilix.listen.learning.extensive.practice.widget.ChallengeProgressCard
import com.solvilix.listen.learning.extensive.practice.widget.ExtensiveLessonStatsView
import com.solvilix.listen.learning.extensive.practice.widget.ExtensiveStartView
import com.solvilix.listen.misc.cview.EasyDialog
import com.trello.rxlifecycle.ActivityEvent
import app.listen.setting.fromUserSetting
import network.NetworkUtils
import listen.settings.ReviewPrefs
import rx.Observable
import rx.schedulers.Schedulers
import com.solvilix.listen.analytics.EventTracker
class ExtensivePracticeOverviewActivity : ListenActivity(), View.OnClickListener {

    companion object {
        /**
         * Key for the Lesson extra, written by createIntent and read back in onCreate with
         * getParcelableExtra.
         */
        const val EXTRA_EXTENSIVE_LESSON = "extra_extensive_lesson"

        @JvmStatic
        fun createIntent(context: Context, lesson: Lesson): Intent {
            val intent = Intent(context, ExtensivePracticeOverviewActivity::class.java)
            intent.putExtra(EXTRA_EXTENSIVE_LESSON, lesson)
            return intent
        }
    }

    /**
     * One instance of this holder is shared between loadData, which fills it, and refreshVipState,
     * which redraws from it without fetching again; until the first load succeeds every field is
     * null.
     */
    data class OverviewData(
        var progress: ExtensiveTrainProgress? = null,
        var setting: UserSetting? = null,
        var profile: UserProfile? = null,
        var summary: UserSummary? = null,
        var statistics: ListenStatistics? = null,
        var luckyUsers: List<LuckyUserInfo>? = null,
        var buttonBean: ButtonBean? = null
    )

    private lateinit var indicator: IndicatorWrapper
    private lateinit var scratchStatus: ImageView
    private lateinit var choiceStatus: ImageView
    private lateinit var spellStatus: ImageView

    private lateinit var challengeWidget: ChallengeProgressCard
    private lateinit var statisticsWidget: ExtensiveLessonStatsView
    private lateinit var startWidget: ExtensiveStartView

    private lateinit var lesson: Lesson

    /**
     * Built from the server setting in applyUserSetting. Mode taps change its mode in place, and
     * it is passed to ListenPracticeActivity.
     */
    private lateinit var setting: Setting
    /**
     * Snapshot of the mode as loaded. Start and restart compare it with setting.mode to decide
     * whether the new mode must be uploaded first.
     */
    private lateinit var initMode: Mode

    private var isVip = false

    /**
     * Once set, the cellular prompt is not offered again on this screen instance, whether the user
     * confirmed or cancelled.
     */
    private var cellularDialogShown = false

    private val overviewData = OverviewData()

    /**
     * Starts true so the first onResume loads. It is set again after practice is launched, so
     * returning to this screen reloads progress.
     */
    private var shouldRefresh = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_extensive_practice_overview)

        indicator = findViewById(R.id.indicator)
        scratchStatus = findViewById(R.id.scratch_status)
        choiceStatus = findViewById(R.id.choice_status)
        spellStatus = findViewById(R.id.spell_status)

        // Every later step reads lesson, so without the extra the screen finishes and leaves
        // onCreate at once.
        lesson = intent.getParcelableExtra(EXTRA_EXTENSIVE_LESSON) ?: run {
            finish()
            return
        }

        challengeWidget = ChallengeProgressCard(this)
        statisticsWidget = ExtensiveLessonStatsView(this)

        // TextUtils.isEmpty treats null as empty, so a null or blank courseTitle falls back to
        // cnTitle.
        startWidget = ExtensiveStartView(
            true,
            this,
            if (TextUtils.isEmpty(lesson.courseTitle)) lesson.cnTitle else lesson.courseTitle,
            object : ExtensiveStartView.StartActionListener {
                override fun onStartAction(restart: Boolean, index: Int) {
                    handleStartAction(restart, index)
                }
            }
        )

        statisticsWidget.showLesson(lesson)

        bindListeners()

        findViewById<TextView>(R.id.tv_title).text = lesson.cnTitle

        val tvToCourse = findViewById<View>(R.id.tv_goto_course)
        // The link to the full course appears only when the lesson has a course id and is not
        // trending.
        if (lesson.courseId.isNotEmpty() && !lesson.isTrending) {
            tvToCourse.visibility = View.VISIBLE
            tvToCourse.setOnClickListener {
                // 查看原课程
                val intentGotoCourse = ExtensiveCourseActivity.createIntent(this, lesson.courseId)
                startActivity(intentGotoCourse)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
        } else {
            tvToCourse.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()

        // 这里为了解决会员状态修改时，ui 的变化逻辑
        refreshVipState()

        // The VIP refresh runs on every resume, but the full load runs only when flagged. On the
        // first resume both run, and their completion order is not fixed.
        if (shouldRefresh) {
            loadData()
            shouldRefresh = false
        }
    }

    /**
     * Uploads mode 0 and process 0 for the lesson, then starts practice from index 0 with the
     * current setting. On failure only the loading view is hidden and nothing is launched.
     */
    private fun resetProgress(lessonId: String) {
        val query = ExtensiveApi.ProcessQuery().apply {
            this.mode  = 0
            this.process = 0
        }
        ExtensiveService.getInstance(this).uploadUserTrainProcess(lessonId, query).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : SBRespHandler<ExtensiveTrainProgress>() {
                override fun onSuccess(response: ExtensiveTrainProgress?) {
                    hideLoading()
                    startActivity(
                        ListenPracticeActivity.createIntent(
                            this@ExtensivePracticeOverviewActivity, lesson, setting, 0, isVip
                        )
                    )
                    shouldRefresh = true
                }

                override fun onFailure(respException: RespException?) {
                    hideLoading()
                }

                override fun onStart() {
                    showLoading()
                }
            })
    }

    /**
     * Confirming replays the same restart or start that handleStartAction would have run, and
     * cancelling does nothing. The flag is set right after show, so it is set whatever the user
     * picks.
     */
    private fun showCellularDialog(restart: Boolean, index: Int) {
        CellularDataDialog().run {
            setConfirmListener(object : CellularDataDialog.ConfirmListener {
                override fun onConfirm() {
                    if (restart) {
                        restartLesson()
                    } else {
                        startPractice(index)
                    }
                }

                override fun onCancel() {

                }
            })
            show(supportFragmentManager, null)

            cellularDialogShown = true
        }
    }

    /**
     * onErrorReturn turns a failed button request into a null item, so zip still completes. The
     * other six sources have no such fallback, so an error in any of them fails the whole load.
     */
    private fun fetchListenButton(): Observable<ButtonBean> {
        return KtListenApiService.getInstance().fetchButtonObservable(KtListenApi.ButtonType.LISTEN_CAREFULLY)
            .subscribeOn(Schedulers.io())
            .onErrorReturn { null }
    }

    private fun fetchListenStatistics(): Observable<ListenStatistics> {
        return ListenService2.getInstance(this)
            .getListenStatistics()
            .subscribeOn(Schedulers.io())
    }

    private fun fetchLuckyUsers(): Observable<Page<LuckyUserInfo>> {
        return ListenService2.getInstance(this).getLuckyUserList()
            .subscribeOn(Schedulers.io())
    }

    /**
     * zip waits for one item from each of the seven sources. The combiner writes them into
     * overviewData and emits that same object to onSuccess on the main thread.
     */
    private fun loadData() {
        val progress: Observable<ExtensiveTrainProgress> = fetchProgress()
        val setting: Observable<UserSetting> = fetchSetting()
        val userProfile: Observable<UserProfile> = fetchProfile()
        val userSummary: Observable<UserSummary> = fetchSummary()
        val statistics: Observable<ListenStatistics> = fetchListenStatistics()
        val luckyUsers: Observable<Page<LuckyUserInfo>> = fetchLuckyUsers()
        val buttonBean = fetchListenButton()
        Observable.zip(
            progress,
            setting,
            userProfile,
            userSummary,
            statistics,
            luckyUsers,
            buttonBean
        ) { envResp, settingResp, profileResp, summaryResp, statsResp, luckyResp, buttonResp ->
            overviewData.progress = envResp
            overviewData.setting = settingResp
            overviewData.profile = profileResp
            overviewData.summary = summaryResp
            overviewData.statistics = statsResp
            // Only the list from the page is kept. A null page leaves luckyUsers null.
            overviewData.luckyUsers = luckyResp?.objects
            overviewData.buttonBean = buttonResp
            overviewData
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : SBRespHandler<OverviewData>() {
                override fun onSuccess(response: OverviewData) {
                    indicator.hideIndicator()
                    // A missing profile counts as non-VIP.
                    isVip = response.profile?.isVip ?: false
                    // Without a setting in the response, setting and initMode stay unassigned, and
                    // the mode taps in onClick are ignored.
                    response.setting?.let {
                        applyUserSetting(it)
                    }
                    // Missing progress is shown as 0 of 0.
                    val trainProgress = response.progress?.process ?: 0
                    val totalCount = response.progress?.totalCount ?: 0
                    startWidget.showProgressState(isVip, trainProgress, totalCount)

                    challengeWidget.updateContent(
                        true, isVip, response.summary, response.statistics, response.luckyUsers
                    )

                    startWidget.setButtonInfo(response.buttonBean)
                }

                override fun onFailure(respException: RespException?) {
                    // bindListeners makes this failure indicator's retry call loadData again.
                    indicator.showFailureIndicator()
                }

                override fun onStart() {
                    indicator.showIndicator()
                }
            })
    }

    private fun fetchProgress(): Observable<ExtensiveTrainProgress> {
        return ExtensiveService.getInstance(this).getExtensiveTrainProgress(lesson.id)
            .subscribeOn(Schedulers.io())
    }

    private fun fetchProfile(): Observable<UserProfile> {
        return ListenService2.getInstance(this).getUserProfile()
            .subscribeOn(Schedulers.io())
    }

    private fun fetchSetting(): Observable<UserSetting> {
        return KtListenApiService.getInstance().fetchUserTrainSettingObservable()
            .subscribeOn(Schedulers.io())
    }

    private fun fetchSummary(): Observable<UserSummary> {
        return ExtensiveService.getInstance(this).userSummary
            .subscribeOn(Schedulers.io())
    }

    /**
     * Clears all three markers before selecting one, so exactly one is selected; any unmatched
     * mode falls back to scratch.
     */
    private fun updateModeSelection() {
        scratchStatus.isSelected = false
        choiceStatus.isSelected = false
        spellStatus.isSelected = false

        when (setting.mode) {
            Mode.SCRATCH -> scratchStatus.isSelected = true
            Mode.CHOICE -> choiceStatus.isSelected = true
            Mode.SPELL -> spellStatus.isSelected = true
            else -> scratchStatus.isSelected = true
        }
    }

    private fun bindListeners() {
        findViewById<View>(R.id.close).setOnClickListener(this)
        findViewById<View>(R.id.mode_scratch).setOnClickListener(this)
        findViewById<View>(R.id.mode_choice).setOnClickListener(this)
        findViewById<View>(R.id.mode_spell).setOnClickListener(this)

        indicator.setOnHandleFailureListener { loadData() }
    }

    /**
     * Converts the server setting with fromUserSetting. initMode keeps the loaded mode even after
     * later taps replace setting.mode.
     */
    private fun applyUserSetting(setting: UserSetting) {
        this.setting = fromUserSetting(this, setting)
        initMode = this.setting.mode
        updateModeSelection()
    }

    /**
     * The "restart" event is sent before the confirm dialog opens, so it is sent even if the user
     * cancels.
     */
    private fun restartLesson() {
        trackTrainingStart("restart")
        showRestartDialog()
    }

    private fun showRestartDialog() {
        val dialog = EasyDialog.Builder(this)
            .setLayoutResource(R.layout.dialog_extensive_practice_restart)
            .setWidthRatio(resources.getDimension(R.dimen.width140))
            .setHeightRatio(resources.getDimension(R.dimen.height95))
            .setGravity(Gravity.CENTER)
            .setCanceledOnTouchOutside(true)
            .create()

        // 监听点击事件
        dialog.setViewClickListener(R.id.confirm, View.OnClickListener { it ->  // 确认重新学习
            dialog.dismiss()
            // With an unchanged mode, only the progress is reset. Otherwise the new mode is saved
            // first, and with restart set, saveSettingAndStart then calls resetProgress.
            if (initMode.mode == setting.mode.mode) {
                // 当前选择的模式与进入详情页面时的模式相同
                resetProgress(lesson.id)
            } else {
                // 更新设置的模式
                saveSettingAndStart(setting.mode, setting.rate, 0, true)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })
        dialog.setViewClickListener(R.id.cancel, View.OnClickListener { // 取消
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })
        // 显示对话框
        dialog.show()
    }

    /**
     * The hint appears only when it has not been shown on this screen, the stored prefs say it was
     * never shown, and Wi-Fi is not connected. For example, on mobile data the first tap opens the
     * dialog and a second tap goes straight through.
     */
    private fun handleStartAction(
        restart: Boolean,
        index: Int
    ) {
        val shouldShowCellularHint = (!cellularDialogShown
                && !ReviewPrefs.isCellularDataTipShown(this) && !NetworkUtils.isWifiConnected())
        if (shouldShowCellularHint) {
            showCellularDialog(restart, index)
        } else {
            if (restart) {
                restartLesson()
            } else {
                startPractice(index)
            }
        }
    }

    /**
     * The tracking status is "study" for VIP users and "try" otherwise.
     */
    private fun startPractice(index: Int) {
        if (isVip) {
            trackTrainingStart("study")
        } else {
            trackTrainingStart("try")
        }

        // Compares the underlying mode values. An unchanged mode launches directly from index; a
        // changed one is uploaded first.
        if  (initMode.mode == setting.mode.mode) {
            // 当前选择的模式与进入详情页面时的模式相同
            startActivity(
                ListenPracticeActivity.createIntent(this, lesson, setting, index, isVip)
            )
            // Practice was launched, so the progress is reloaded when the user returns.
            shouldRefresh = true
        } else {
            // 更新设置的模式，并开始测试
            saveSettingAndStart(setting.mode, setting.rate, index, false)
        }
    }

    /**
     * Sends one training-start event tagged with the lesson id, a tag for the current mode and the
     * given status. The when has no else, so it must cover every Mode value.
     */
    private fun trackTrainingStart(status: String) {
        val params = EventTracker.getInstance().newEvent("ListenVip_ListenTrainingStart")
        params.put("lesson_id", lesson.id)
        val tag = when (setting.mode) {
            Mode.SCRATCH -> "listen"
            Mode.CHOICE -> "filling"
            Mode.SPELL -> "spell"
        }
        params.put("tag", tag)
        params.put("status", status)
        params.send()
    }

    /**
     * Refetches only the profile and redraws both widgets from the cached overviewData. Before the
     * first load completes, that cache is empty, so the progress shows 0 of 0.
     */
    private fun refreshVipState() {
        fetchProfile().observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : SBRespHandler<UserProfile>() {
                override fun onSuccess(userProfile: UserProfile?) {
                    isVip = userProfile?.isVip ?: false
                    val trainProgress = overviewData.progress?.process ?: 0
                    val totalCount = overviewData.progress?.totalCount ?: 0
                    startWidget.showProgressState(isVip, trainProgress, totalCount)
                    challengeWidget.updateContent(
                        true, isVip, overviewData.summary, overviewData.statistics, overviewData.luckyUsers
                    )
                }
            })
    }

    /**
     * Uploads only the mode and spell rate. The local name setting hides the field, so the launch
     * below passes the activity's Setting explicitly. On success, restart goes through
     * resetProgress, which starts at index 0; otherwise practice starts at the given index.
     */
    private fun saveSettingAndStart(mode: Mode, rate: Rate, index: Int, restart: Boolean) {
        val setting = UserSetting().apply {
            this.mode = mode.mode
            this.spellRate = rate.rate
        }
        ExtensiveService.getInstance(this).uploadUserTrainSetting(setting).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : SBRespHandler<UserSetting>() {
                override fun onSuccess(response: UserSetting?) {
                    hideLoading()
                    if (restart) {
                        resetProgress(lesson.id)
                    } else {
                        startActivity(
                            ListenPracticeActivity.createIntent(
                                this@ExtensivePracticeOverviewActivity, lesson, this@ExtensivePracticeOverviewActivity.setting, index, isVip
                            )
                        )
                        // Reload when returning from practice.
                        shouldRefresh = true
                    }
                }

                override fun onFailure(respException: RespException?) {
                    hideLoading()
                }

                override fun onStart() {
                    showLoading()
                }
            })
    }

    /**
     * Mode taps are ignored until loadData has assigned setting. The click tracking call runs for
     * every click, including close.
     */
    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.close -> finish()
            R.id.mode_scratch -> if (::setting.isInitialized) {
                setting.mode = Mode.SCRATCH
                updateModeSelection()
            }
            R.id.mode_choice -> if (::setting.isInitialized) {
                setting.mode = Mode.CHOICE
                updateModeSelection()
            }
            R.id.mode_spell -> if (::setting.isInitialized) {
                setting.mode = Mode.SPELL
                updateModeSelection()
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
