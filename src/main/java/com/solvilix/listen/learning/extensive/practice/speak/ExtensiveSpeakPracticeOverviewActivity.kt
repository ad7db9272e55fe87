/*
 * Shows the speaking-practice overview for one lesson, lets the user pick between two practice
 * modes, and opens the practice screen. onCreate reads the lesson from the intent and builds the
 * widgets. loadOverviewData then waits for six requests, fills the shared OverviewData and draws
 * from it. onResume fetches only the profile and redraws from that cached OverviewData with the
 * new VIP state. mInitMode holds the mode last loaded from or saved to the server, so a start with
 * a different selection uploads the mode first. Every start passes the cellular-data check,
 * records a tracking event, then launches the practice activity.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import rx.android.schedulers.AndroidSchedulers

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.listen.R
import com.solvilix.listen.common.ListenActivity
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.listen.common.model.ListenStatistics
import com.solvilix.listen.common.model.LuckyUserInfo
import com.solvilix.listen.common.model.Page
import com.solvilix.listen.common.model.SpeakUserSetting
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.model.UserSummary
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.practice.widget.ChallengeProgressCard
import com.solvilix.listen.learning.extensive.practice.widget.ExtensiveLessonStatsView
import com.solvilix.listen.learning.extensive.practice.widget.ExtensiveStartView
import com.trello.rxlifecycle.ActivityEvent
import listen.practice.dialog.CellularDataDialog
import network.NetworkUtils
import rx.Observable
import rx.schedulers.Schedulers
import listen.settings.ReviewPrefs
import com.solvilix.listen.analytics.EventTracker
class ExtensiveSpeakPracticeOverviewActivity : ListenActivity(), View.OnClickListener {
    private lateinit var mIndicator: IndicatorWrapper
    private lateinit var mIvSpeakStatus: ImageView
    private lateinit var mIvRepeatStatus: ImageView
    private lateinit var mChallengeWidget: ChallengeProgressCard
    private lateinit var mTrainStatisticsWidget: ExtensiveLessonStatsView
    private lateinit var mTrainStartWidget: ExtensiveStartView

    /**
     * Set only from the intent extra. If the extra is missing, onCreate finishes before assigning
     * it.
     */
    private lateinit var mLesson: Lesson
    private lateinit var mSpeakMode: SpeakMode
    /**
     * The mode the server is known to hold. startPractice compares it with mSpeakMode to decide
     * whether to upload before starting.
     */
    private lateinit var mInitMode: SpeakMode
    /**
     * Written by both the full load and each resume refresh, so the latest reply wins.
     */
    private var isVip: Boolean = false
    /**
     * Set as soon as the cellular dialog is shown, even if the user then cancels, so later starts
     * in this activity skip the dialog.
     */
    private var hasShownModeDialog = false
    /**
     * Stays 75 until a loaded setting overrides it, and is passed on to the practice screen.
     */
    private var standardScore = 75
    /**
     * One instance for the activity's lifetime. The zip function overwrites its fields, and
     * refreshUserProfile redraws from whatever it last held.
     */
    private val overviewData: OverviewData = OverviewData()

    companion object {
        private const val EXTRA_EXTENSIVE_LESSON = "extra_extensive_lesson"

        // The lesson travels as a parcelable extra under the same key that onCreate reads back.
        fun createIntent(context: android.content.Context, lesson: Lesson): android.content.Intent =
            android.content.Intent(context, ExtensiveSpeakPracticeOverviewActivity::class.java)
                .putExtra(EXTRA_EXTENSIVE_LESSON, lesson)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_extensive_speak_practice_overview)
        mIndicator = findViewById(R.id.indicator)
        mIvSpeakStatus = findViewById(R.id.speak_status)
        mIvRepeatStatus = findViewById(R.id.repeat_status)
        val extra = intent.getParcelableExtra<Lesson>(EXTRA_EXTENSIVE_LESSON)
        if (extra == null) {
            finish()
            return
        }
        mLesson = extra
        mChallengeWidget = ChallengeProgressCard(this)
        mTrainStatisticsWidget = ExtensiveLessonStatsView(this)
        // TextUtils.isEmpty treats null as empty, so a null or "" courseTitle falls back to
        // cnTitle.
        val courseTitle = if (TextUtils.isEmpty(mLesson.courseTitle)) mLesson.cnTitle else mLesson.courseTitle
        mTrainStartWidget =
            ExtensiveStartView(false, this, courseTitle, (object : ExtensiveStartView.StartActionListener {
                override fun onStartAction(isFree: Boolean, type: Int) {
                    // isFree is ignored, and only the type is forwarded to the start flow.
                    checkAndStartPractice(type)
                }
            }))
        mTrainStatisticsWidget.showLesson(extra)
        bindListeners()
        loadOverviewData()
    }

    private fun bindListeners() {
        findViewById<View>(R.id.close).setOnClickListener(this)
        findViewById<View>(R.id.mode_speak).setOnClickListener(this)
        findViewById<View>(R.id.mode_repeat).setOnClickListener(this)
        // Retry from the failure state repeats the whole six-request load, not just the one that
        // failed.
        mIndicator.setOnHandleFailureListener { loadOverviewData() }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.close -> finish()
            R.id.mode_speak -> {
                mSpeakMode = SpeakMode.SPEAK
                updateModeSelection()
            }
            R.id.mode_repeat -> {
                mSpeakMode = SpeakMode.REPEAT
                updateModeSelection()
            }
        }
    }

    /**
     * Clearing both images first leaves exactly one selected, and the when covers every SpeakMode
     * value.
     */
    private fun updateModeSelection() {
        mIvSpeakStatus.isSelected = false
        mIvRepeatStatus.isSelected = false
        when (mSpeakMode) {
            SpeakMode.SPEAK -> mIvSpeakStatus.isSelected = true
            SpeakMode.REPEAT -> mIvRepeatStatus.isSelected = true
        }
    }
    
    override fun onResume() {
        super.onResume()
        refreshUserProfile()
    }

    private fun loadOverviewData() {
        // zip emits once after every source has emitted. An error from any one source fails the
        // whole load, so onFailure shows the failure state and retry starts all six again.
        Observable.zip(
            fetchTrainProgress(),
            fetchSpeakUserSetting(),
            fetchUserProfile(),
            fetchUserSummary(),
            fetchListenStatistics(),
            fetchLuckyUsers(),
            { trainProgress: ExtensiveSpeakTrainProgress,
              setting: SpeakUserSetting,
              profile: UserProfile?,
              summary: UserSummary?,
              statistics: ListenStatistics?,
              page: Page<LuckyUserInfo>? ->
                overviewData.trainProgress = trainProgress
                overviewData.speakSetting = setting
                overviewData.profile = profile
                overviewData.summary = summary
                overviewData.statistics = statistics
                // Only the page's objects are kept. A null page leaves luckyUsers null.
                overviewData.luckyUsers = page?.objects
                overviewData
            }
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : SBRespHandler<OverviewData>() {
                override fun onSuccess(data: OverviewData) {
                    mIndicator.hideIndicator()
                    // A missing profile counts as non-VIP.
                    isVip = data.profile?.isVip ?: false
                    data.speakSetting?.let { applySpeakSetting(it) }
                    // Missing progress is drawn as 0.
                    mTrainStartWidget.showStartState(isVip, data.trainProgress?.process ?: 0)
                    mChallengeWidget.updateContent(
                        false,
                        isVip,
                        data.summary,
                        data.statistics,
                        data.luckyUsers
                    )
                }

                override fun onStart() {
                    mIndicator.showLoading()
                }

                override fun onFailure(error: RespException?) {
                    mIndicator.showFailure()
                }
            })
    }

    private fun applySpeakSetting(setting: SpeakUserSetting) {
        standardScore = setting.standardScore
        // Server codes are matched against the enum's mode values, and any unknown code falls back
        // to SPEAK. For example, 16 gives REPEAT, while 3 gives SPEAK.
        val mode = when (setting.mode) {
            SpeakMode.SPEAK.mode -> SpeakMode.SPEAK
            SpeakMode.REPEAT.mode -> SpeakMode.REPEAT
            else -> SpeakMode.SPEAK
        }
        mSpeakMode = mode
        // Assigning mInitMode also marks the first load as done for refreshUserProfile.
        mInitMode = mSpeakMode
        updateModeSelection()
    }

    // Shows the cellular data notice once before the first start, unless it was already seen or wifi is on
    private fun checkAndStartPractice(type: Int) {
        // If the dialog was already shown here, or the tip was seen before, or wifi is connected,
        // the practice starts directly.
        if (hasShownModeDialog || ReviewPrefs.isCellularDataTipShown(this) || NetworkUtils.isWifiConnected()) {
            startPractice(type)
        } else {
            val dialog = CellularDataDialog()
            dialog.setConfirmListener(object : CellularDataDialog.ConfirmListener {
                override fun onConfirm() {
                    startPractice(type)
                }

                // Cancel starts nothing and leaves the user on this screen.
                override fun onCancel() = Unit
            })
            dialog.show(supportFragmentManager, null)
            hasShownModeDialog = true
        }
    }

    private fun startPractice(type: Int) {
        // VIP users are tracked as "study" and others as "try", using the isVip value at the
        // moment of the tap.
        if (isVip) {
            trackStart("study")
        } else {
            trackStart("try")
        }
        // Equal codes mean the server already holds this mode, so no upload is needed.
        if (mInitMode.mode == mSpeakMode.mode) {
            startActivity(
                ExtensiveSpeakPracticeActivity.createIntent(
                    this,
                    mLesson,
                    mSpeakMode,
                    type,
                    standardScore,
                    isVip
                )
            )
        } else {
            saveModeAndStart(mSpeakMode, type)
        }
    }

    /**
     * Runs on every resume, so VIP state changed on another screen is applied here. It redraws
     * with the cached overviewData once the first load has set the initial mode; before that it
     * only updates the VIP state.
     */
    private fun refreshUserProfile() {
        // Only fetchUserProfile's own io subscription applies here, and results come back on the
        // main thread.
        fetchUserProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : SBRespHandler<UserProfile>() {
                override fun onSuccess(result: UserProfile?) {
                    isVip = result?.isVip ?: false
                    // Until applySpeakSetting has run, the cached data is empty, so only isVip is
                    // kept and nothing is redrawn.
                    if (!this@ExtensiveSpeakPracticeOverviewActivity::mInitMode.isInitialized) {
                        return
                    }
                    mTrainStartWidget.showStartState(isVip, overviewData.trainProgress?.process ?: 0)
                    mChallengeWidget.updateContent(
                        false,
                        isVip,
                        overviewData.summary,
                        overviewData.statistics,
                        overviewData.luckyUsers
                    )
                }
            })
    }

    /**
     * Uploads a new SpeakUserSetting that carries only the mode, shows a progress dialog during
     * the request, and starts practice only after success.
     */
    private fun saveModeAndStart(mode: SpeakMode, type: Int) {
        val speakSetting = SpeakUserSetting()
        speakSetting.mode = mode.mode
        ExtensiveService.getInstance(this)
            .uploadUserSpeakSetting(speakSetting)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : SBRespHandler<SpeakUserSetting>() {
                override fun onSuccess(result: SpeakUserSetting?) {
                    dismissProgressDialog()
                    // Recording the saved mode lets a later start with the same selection skip the
                    // upload.
                    mInitMode = mode
                    startActivity(
                        ExtensiveSpeakPracticeActivity.createIntent(
                            this@ExtensiveSpeakPracticeOverviewActivity,
                            mLesson,
                            mSpeakMode,
                            type,
                            standardScore,
                            isVip
                        )
                    )
                }

                override fun onStart() {
                    showProgressDialog()
                }

                // On failure the dialog closes and nothing starts. mInitMode is unchanged, so the
                // next start tries the upload again.
                override fun onFailure(error: RespException?) {
                    dismissProgressDialog()
                }
            })
    }

    /**
     * Each fetch helper subscribes on the io scheduler itself, so it also runs off the main thread
     * when used outside the zip.
     */
    private fun fetchTrainProgress(): Observable<ExtensiveSpeakTrainProgress> {
        return ExtensiveService.getInstance(this)
            .getSpeakTrainProgress(mLesson.id)
            .subscribeOn(Schedulers.io())
    }

    private fun fetchSpeakUserSetting(): Observable<SpeakUserSetting> {
        return ExtensiveService.getInstance(this)
            .getUserSpeakSetting()
            .subscribeOn(Schedulers.io())
    }

    private fun fetchUserSummary(): Observable<UserSummary> {
        return ExtensiveService.getInstance(this)
            .getUserSummary()
            .subscribeOn(Schedulers.io())
    }

    private fun fetchListenStatistics(): Observable<ListenStatistics> {
        return ListenService2.getInstance(this)
            .getListenStatistics()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Shared by the initial zip and by every resume refresh.
     */
    private fun fetchUserProfile(): Observable<UserProfile> {
        return ListenService2.getInstance(this)
            .getUserProfile()
            .subscribeOn(Schedulers.io())
    }

    private fun fetchLuckyUsers(): Observable<Page<LuckyUserInfo>> {
        return ListenService2.getInstance(this)
            .getLuckyUserList()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Sends one start event with the lesson id, a tag derived from the selected mode, and the VIP
     * or trial status.
     */
    private fun trackStart(status: String) {
        val event = EventTracker.getInstance().event("ListenVip_OralTrainingStart")
        event.put("lesson_id", mLesson.id)
        val tag = when (mSpeakMode) {
            SpeakMode.SPEAK -> "follow"
            SpeakMode.REPEAT -> "retell"
        }
        event.put("tag", tag)
        event.put("status", status)
        event.send()
    }

    /**
     * Holds the latest overview results. Every field is nullable and starts null until the first
     * successful load.
     */
    class OverviewData {
        var trainProgress: ExtensiveSpeakTrainProgress? = null
        var speakSetting: SpeakUserSetting? = null
        var profile: UserProfile? = null
        var summary: UserSummary? = null
        var statistics: ListenStatistics? = null
        var luckyUsers: List<LuckyUserInfo>? = null
    }
}
