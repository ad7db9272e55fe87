/*
 * Runs sentence-by-sentence speaking practice for one lesson. It loads the user's settings,
 * progress, the course's lesson ids and sentence records in parallel, then the sentences, and
 * builds a list of items from them. For each item it plays reference audio, either as a segment of
 * the preloaded lesson audio or as the sentence's own file, and records the user through the
 * speech engine. It turns each scored result into a record that is kept in memory, saved to a
 * local Realm store, and then uploaded, audio first and progress second. Lesson data lives in
 * mUserData, which each successful load replaces as a whole. Deferred playback and recording steps
 * wait in taskQueue, and pendingRecords with isUploading keeps upload passes from overlapping.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import com.solvilix.biz.common.AccountHelper
import logging.Logger
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.collection.SparseArrayCompat
import androidx.collection.forEach
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.SimpleItemAnimator
import app.network.MediaTokenService
import app.analytics.ActionRecorder
import com.google.gson.Gson
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.common.model.AliYunOSS
import com.solvilix.biz.common.model.MediaToken
import com.solvilix.biz.common.utils.AliYunClientUtil
import app.media.Md5Util
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.web.WebIntentBuilder
import com.solvilix.biz.web.handler.DefaultWebViewListener
import com.solvilix.listen.R
import com.solvilix.listen.common.BaseFragment
import com.solvilix.listen.common.FragmentState
import com.solvilix.listen.common.api.ExtensiveApi
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.listen.common.model.SentenceTrain
import com.solvilix.listen.common.model.SpeakSentenceRecord
import com.solvilix.listen.common.model.SpeakUserSetting
import com.solvilix.listen.common.model.TrainSentences
import com.solvilix.listen.common.model.UserDailySummary
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.databinding.FragmentExtensiveSpeakPracticeV2Binding
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.practice.speak.SpeakPracticeSettingDialog
import com.solvilix.listen.learning.extensive.practice.speak.SpeakMode
import com.solvilix.listen.learning.extensive.practice.speak.SpeechEngineManager
import com.solvilix.listen.learning.extensive.practice.speak.SpeechResultHelper
import com.solvilix.listen.learning.extensive.practice.speak.sync.SpeakRecordRealmObject
import com.solvilix.listen.learning.extensive.practice.speak.sync.SpeakRecordRealm
import com.solvilix.listen.learning.extensive.review.fragment.ElapsedTimer
import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.SpeakFinishRenderer
import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.SpeakHeaderRenderer
import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.SpeakItemRenderer
import com.solvilix.listen.learning.extensive.review.fragment.speak.ui.SpeakLayoutManager
import com.solvilix.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel
import com.solvilix.listen.misc.cview.WordSelectionViewV2
import com.solvilix.listen.misc.ws.dialog.WordDialog
import com.solvilix.biz.ws.window.WindowAttribute
import presenter.ActivityPresenter
import com.trello.rxlifecycle.FragmentEvent
import abtest.AutoRecordSwitch
import abtest.ItemHighlightSwitch
import abtest.NextHotspotSwitch
import abtest.SummaryPageSwitch
import listen.practice.dialog.SpeakFinishDialog
import playback.SegmentPlayer
import java.io.File
import listen.practice2.PlayCountLimits
import kotlin.math.max
import com.talvobex.speaking.utils.PermissionHelper
import app.util2.ToastUtils
import listen.list.SpacingItemDecoration
import com.solvilix.listen.common.prefs.PrefsHelper
import app.recycler.ItemAdapter
import app.recycler.ListItem
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import task.queue.ActionQueue
import com.solvilix.listen.analytics.EventTracker
import app.media2.MediaSource
import usedtime.UsedTimeSync

class ExtensiveSpeakFragmentV2 : BaseFragment(), View.OnClickListener, ISpeechEngine.ExtendedListener {

    companion object {
        private fun logInfo(msg: String) {
            Logger.info("ExtensiveSpeakFragmentV2", msg)
        }

        private fun logError(msg: String) {
            Logger.error("ExtensiveSpeakFragmentV2", msg)
        }
    }

    // Lesson-scoped data required for speaking.
    class UserData(
        val lesson: Lesson,
        var progress: ExtensiveSpeakTrainProgress,
        var setting: SpeakUserSetting,
        var userProfile: UserProfile,
        val allLessonIds: List<String>,
        var speakRecords: SparseArrayCompat<SpeakSentenceRecord>,
        val trainSentences: MutableList<SentenceTrain> = ArrayList(),
        val elapsedTracker: ElapsedTimer = ElapsedTimer()
    ) {
        /**
         * Captured once, when UserData is built, so the current record count minus this value
         * gives the sentences scored in this session. For example, 4 records at load and 7 now is
         * reported as progress 3.
         */
        val initialRecordCount = speakRecords.size()
    }

    // Speech engine and audio pipelines.
    private lateinit var mSEManager: SpeechEngineManager
    /**
     * Plays the reference audio. Its listener turns start, pause, finish and error into the item's
     * playbackState, and onFinish releases any recording task that waits on that item.
     */
    private lateinit var mAudioPlayer: SegmentPlayer
    /**
     * Plays the user's own recordings and the skip sound, and drives myRecordPlayState rather than
     * playbackState. Loading the skip sound replaces whatever recording was playing.
     */
    private lateinit var mSimpleAudioPlayer: SegmentPlayer
    /**
     * Turns an engine result's overall score and error list into the score and score detail stored
     * in each record.
     */
    private lateinit var mSpeechResultHelper: SpeechResultHelper

    // Whether every sentence has its own audio; otherwise segments of the lesson audio are played.
    private var isRepeatMode = false
    /**
     * First assigned in setupRecyclerAdapter after a successful load and replaced on every later
     * load. Item callbacks and engine callbacks all reach items through it.
     */
    private lateinit var mAdapter: ItemAdapter

    // Settings + layout bindings.
    private lateinit var mSettingDialog: SpeakPracticeSettingDialog
    private lateinit var mBinding: FragmentExtensiveSpeakPracticeV2Binding
    /**
     * Kept here because playItemAudio applies it again after each load, so a speed chosen in the
     * setting dialog also holds for items played later.
     */
    private var playbackSpeed = 1.0f
    private val reviewViewModel by activityViewModels<ExtensiveReviewViewModel>()

    // Review usage tracking and lesson data.
    private var reviewTracker: UsedTimeSync.SyncHandle? = null
    /**
     * Replaced as a whole in fetchSpeakData's onNext. Observers and onResume check isInitialized
     * because events can arrive before the first load finishes.
     */
    private lateinit var mUserData: UserData
    /**
     * Stays null until debug output is enabled in the setting dialog. onMessage writes engine
     * messages into it only while it exists.
     */
    private var debugTextView: TextView? = null

    // Behavior flags.
    private var isFirstTime = false
    private var finishDialog: SpeakFinishDialog? = null
    /**
     * Set by uploadPendingRecords and cleared only when removePendingRecord reports that
     * pendingRecords is empty, so at most one sync pass starts at a time.
     */
    private var isUploading = false

    // Task queue that gates UI work to resumed lifecycle.
    private val taskQueue = ActionQueue()
    /**
     * Created on the first word lookup or on bindLesson, whichever comes first. bindLesson gives
     * it the current lesson id.
     */
    private val mSearchDialog: WordDialog by lazy {
        WordDialog(activity)
    }
    /**
     * A single listener shared by every SpeakItemRenderer.Data built in setupRecyclerAdapter. Each
     * callback receives the item it came from as data, and the wrapper is built around taskQueue.
     */
    private val rendererFactory: QueuedItemRendererProxy = QueuedItemRendererProxy(taskQueue, object : SpeakItemRenderer.SpeakItemListener {
        override fun onWordSelected(word: String, data: SpeakItemRenderer.Data, selection: WordSelectionViewV2.SelectionHolder?) {
            // sendEvent cancels any running recording session, so a long press during recording
            // ends that session before the word dialog opens.
            sendEvent("onTextLongPressed")
            // 查词时停止所有音频.
            stopSimpleAudio()
            stopMainAudio()
            mSearchDialog.showWord(word)
            // The listener is replaced on every lookup, so dismissing the dialog removes the
            // highlight of this selection only.
            mSearchDialog.setVisibilityListener(object : ActivityPresenter.VisibilityListener {
                override fun onAttached(presenter: ActivityPresenter<*>, attribute: WindowAttribute) {}
                override fun onDismissed(presenter: ActivityPresenter<*>) { selection?.removeHighlight() }
            })

            ActionRecorder.getInstance().recordWordLookup(3, word)
        }

        override fun onPlayUserAudio(
            data: SpeakItemRenderer.Data,
            userAudioPath: String?,
            audioUrl: String?
        ) {
            // Cancels recording and stops the reference audio first, so the user's recording is
            // the only sound playing.
            sendEvent("onMyRecordPlayClick")
            stopMainAudio()
            playMyRecording(data, userAudioPath, audioUrl)
            EventTracker.getInstance()
                .event("Listen_Lesson_OralTraining_Click")
                .put("btn_name", "我的录音")
                .track()
        }

        override fun onPlayClick(data: SpeakItemRenderer.Data) {
            // playbackState 1 means playing, 0 means never played and 2 means paused or finished, as
            // set by the player listener.
            if (data.playbackState == 1) {
                EventTracker.getInstance()
                    .event("Listen_Lesson_OralTraining_Click")
                    .put("btn_name", "暂停")
                    .track()

                // The player's onPause callback then sets playbackState to 2, which makes the next
                // tap count as a replay instead of a first play.
                mAudioPlayer.pause()
                return
            }
            EventTracker.getInstance()
                .event("Listen_Lesson_OralTraining_Click")
                .put("btn_name", if (data.playbackState == 0) "播放" else "再听一遍")
                .track()

            // Playback starts first. startRecordingFlow then queues a recording task under key 1,
            // which mAudioPlayer's onFinish dispatches once this item's audio ends.
            handlePlayClick(data)
            startRecordingFlow(data)
        }

        override fun onTranslationClick(data: SpeakItemRenderer.Data) {
            toggleTranslation(data)

            EventTracker.getInstance()
                .event("Listen_Lesson_OralTraining_Click")
                .put("btn_name", "翻译")
                .track()
        }

        override fun onBlankTapped(data: SpeakItemRenderer.Data) {
            // 已经是选中项了，不重复选中.
            if (data.isSelected) return

            // Non-VIP users can select only items marked as practice, unless the lesson is
            // spoken-free. Other items open the membership page instead of being selected.
            if (
                !data.global.userProfile.isVip
                && !data.isPractice
                && !data.global.lesson.isSpokenFree
            ) {
                openMembershipPage()

                EventTracker.getInstance()
                    .event("Listen_Lesson_OralTraining_Click")
                    .put("btn_name", "会员标签")
                    .track()
                return
            }

            // Cancels any session running for the previously selected item before the selection
            // moves.
            sendEvent("onItemChange")
            stopSimpleAudio()
            activateItem(data)

            val position = mAdapter.indexOfItem(data)
            // The header sits at index 0, so no sentence item is there, and -1 (item not found)
            // also skips scrolling.
            if (position > 0) mBinding.recyclerView.smoothScrollToPosition(position)

            startRecordingFlow(data)
        }

        override fun onLikeClick(data: SpeakItemRenderer.Data) {
            val train = data.sentence
            // The flag is flipped and redrawn before the request runs. The request's subscriber
            // ignores every outcome, so the local state stays flipped whatever the server answers.
            train.like = !train.like
            mAdapter.refreshItem(data)
            ActionRecorder.getInstance().recordLike()

            ExtensiveService.getInstance(requireContext())
                .setSentenceLiked(mUserData.lesson.id, train.sequence, train.like)
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<Any?>() {
                    override fun onCompleted() {}
                    override fun onError(e: Throwable?) {}
                    override fun onNext(ignored: Any?) {}
                })

            EventTracker.getInstance()
                .event("Listen_Lesson_OralTraining_Click")
                .put("btn_name", "收藏")
                .track()
        }

        override fun onHideContentClick(data: SpeakItemRenderer.Data) {
            // onIntermediateResult also sets this flag back to false once a scored result arrives
            // for the item.
            data.isPendingRecord = !data.isPendingRecord
            mAdapter.refreshItem(data)
        }

        override fun onStopClick(data: SpeakItemRenderer.Data) {
            // recordingState becomes 3 and is redrawn before the engine is asked to stop. The
            // engine's callbacks then set the final state.
            stopRecordingAndUpload(data, "onStopRecord")
        }

        override fun onRecordClick(data: SpeakItemRenderer.Data) {
            // startFollowReading does nothing unless the item's recordingState is 0, so repeated
            // taps while recording are ignored.
            startFollowReading(data)

            EventTracker.getInstance()
                .event("Listen_Lesson_OralTraining_Click")
                .put("btn_name", "开始跟读")
                .track()
        }
    })
    // One listener object, so that removeListener finds the one that addListener added.
    private val mTickerListener = UsedTimeSync.SummaryListener { data ->
        logInfo("total used time: ${data.totalUsedTime}  required time: ${data.requiredTime}")

        // The listener is registered in onCreate, before onCreateView, so a tick can arrive before
        // the binding exists.
        if (this::mBinding.isInitialized) {
            mBinding.checkinView.updateUsedTime(data.totalUsedTime, data.requiredTime)
        }
    }
    /**
     * Keyed by recordId. syncData's filter fills it and removePendingRecord empties it, and its
     * emptiness decides when isUploading is cleared.
     */
    private val pendingRecords: MutableMap<String, SpeakRecordRealmObject> = LinkedHashMap()

    /**
     * Key 1 pairs this task with the taskQueue.dispatch(data, 1) call in mAudioPlayer's onFinish,
     * so recording follows the end of playback. The check runs when the task is dispatched, not
     * when it is queued.
     */
    private fun pendingRecordingTask(data: SpeakItemRenderer.Data) {
        // 页面恢复后，若仍是选中项则开始录音.
        taskQueue.addTask(ActionQueue.Task(data, 1) {
            if (isResumed && data.isSelected) {
                startFollowReading(data)
                true
            } else {
                false
            }
        })
    }

    // The engine reports its recording started through onCancel (onStop came first and marked
    // the item recording) and a cancelled session through onCancelled.
    override fun onCancel(engine: ISpeechEngine, request: ISpeechEngine.Request) {
    }

    /**
     * Puts the item back to recordingState 0 and drops any partial transcript, so the item can be
     * recorded again.
     */
    override fun onCancelled(engine: ISpeechEngine, request: ISpeechEngine.Request) {
        val data = request.extra as SpeakItemRenderer.Data
        data.recordingState = 0
        data.speechResult = null
        mAdapter.refreshItem(data)
    }

    /**
     * Same reset as onCancelled, plus a toast with the engine's message.
     */
    override fun onError(engine: ISpeechEngine, request: ISpeechEngine.Request, msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()

        val data = request.extra as SpeakItemRenderer.Data
        data.recordingState = 0
        data.speechResult = null
        mAdapter.refreshItem(data)
    }

    /**
     * Builds the stored score from the engine result. It updates the in-memory record map, the
     * title progress, the local Realm store and the upload queue, then moves the indicator to the
     * next unrecorded item.
     */
    override fun onIntermediateResult(
        engine: ISpeechEngine,
        request: ISpeechEngine.Request,
        result: ISpeechEngine.RecognitionResult
    ) {
        // 识别成功.
        val data = request.extra as SpeakItemRenderer.Data
        data.speechResult = null
        // Results for a sentence no longer in the current list (for example after a lesson reload)
        // are dropped. Only speechResult is cleared for them.
        if (mUserData.trainSentences.indexOf(data.sentence) < 0) return

        // Loaded into mSimpleAudioPlayer, so it replaces any recording the user was playing back.
        playSkipSound()
        data.recordingState = 0
        data.isPendingRecord = false

        val pair = mSpeechResultHelper.packErrorPhrases(result.overallScore, result.errors)
        val record = SpeakSentenceRecord()
        record.score = pair.first
        record.scoreDetail = pair.second
        record.userAudio = request.audio
        data.record = record
        // Keyed by sentence sequence, so recording a sentence again replaces its record and does
        // not raise the progress count.
        mUserData.speakRecords.put(data.sentence.sequence, record)

        // 更新 title 进度，并在完成状态展示评分.
        updateProgressAndFinish(false)

        val uploadRequest = SpeakRecordRealmObject()
        uploadRequest.filePath = request.audio
        uploadRequest.sequence = data.sentence.sequence
        uploadRequest.lessonId = mUserData.lesson.id
        // For example, lesson id L1 and sequence 7 give L1_7_v2, so each sentence has one record
        // id per lesson.
        uploadRequest.recordId = "${mUserData.lesson.id}_${data.sentence.sequence}_v2"
        uploadRequest.mode = mUserData.setting.mode
        uploadRequest.score = pair.first
        uploadRequest.scoreDetail = pair.second

        // 同步到本地数据中，并上传.
        persistRecord(uploadRequest)
        uploadPendingRecords()
        mAdapter.refreshItem(data)

        // 下一个未跟读的项目标记为即将跟读.
        val nextIndex = mAdapter.indexOfItem(data) + 1
        // nextIndex is at least 1 here, so the header is never touched. An item that already has a
        // record gets no indicator.
        if (nextIndex < mAdapter.itemCount) {
            val next = mAdapter.getItem(nextIndex)
            if (next is SpeakItemRenderer.Data) {
                if (next.record == null) {
                    next.indicator = true
                    mAdapter.refreshItem(next)
                }
            }
        }

        // progress_with_history counts every scored sentence, including those loaded from earlier
        // sessions. progress subtracts the count present at load.
        val userProgress = mUserData.speakRecords.size()
        EventTracker.getInstance()
            .event("Listen_Lesson_Oraltraining_ClickToSend")
            .put("is_firsttime", isFirstTime)
            .put("progress_with_history", userProgress)
            .put("progress", userProgress - mUserData.initialRecordCount)
            .put("total_review_duration", mUserData.elapsedTracker.elapsedSeconds())
            .put("lesson_id", mUserData.lesson.id)
            .put("sentence_id", data.sentence.sequence)
            .track()
    }

    /**
     * use closes the Realm instance after the save, whether the save succeeds or throws.
     */
    private fun persistRecord(record: SpeakRecordRealmObject) {
        SpeakRecordRealm.openRealm(AccountHelper.getUserId(requireContext())).use { realm ->
            SpeakRecordRealm.saveRecord(realm!!, record)
        }
    }

    override fun onMessage(msg: String) {
        if (debugTextView == null) return
        debugTextView!!.text = msg
    }

    /**
     * The countdown rounds up to whole seconds. For example, 4300 ms gives 4 + 1 = 5 and is shown,
     * 5200 ms gives 6 and is skipped, and 300 ms gives 1.
     */
    override fun onProgress(request: ISpeechEngine.Request, millis: Long) {
        // 收音中，展示倒计时.
        val data = request.extra as SpeakItemRenderer.Data
        if (mUserData.trainSentences.indexOf(data.sentence) >= 0 && AutoRecordSwitch.isOn()) {
            Logger.debug("ExtensiveSpeakFragmentV2", "onTick: $millis")
            val countdown = (millis / 1000).toInt() + 1
            // Refreshes with the onTick payload only when the shown number changes, so a partial
            // redraw happens at most once per second.
            if (countdown <= 5 && data.remainingSeconds != countdown) {
                data.remainingSeconds = countdown
                data.refreshWithPayload("onTick")
            }
        }
    }

    /**
     * Partial transcripts only update the item's speechResult and redraw it with the transcript as
     * payload. Scoring happens in onIntermediateResult.
     */
    override fun onResult(
        engine: ISpeechEngine,
        request: ISpeechEngine.Request,
        result: ISpeechEngine.Transcript
    ) {
        // 识别短句片段.
        val data = request.extra as SpeakItemRenderer.Data
        if (mUserData.trainSentences.indexOf(data.sentence) < 0) return

        data.speechResult = result
        data.refreshWithPayload(result)
    }

    /**
     * recordingState values used in this class are: 0 idle (reset here on cancel, error and
     * result), 1 set by this callback, 2 set in startRecording and 3 set in
     * stopRecordingAndUpload.
     */
    override fun onStop(engine: ISpeechEngine, request: ISpeechEngine.Request) {
        // 停止收音.
        val data = request.extra as SpeakItemRenderer.Data
        data.speechResult = null
        data.recordingState = 1
        mAdapter.refreshItem(data)
    }

    @SuppressLint("DefaultLocale")
    override fun onClick(v: View) {
        // UI interactions for join/settings/mode switch.
        taskQueue.clear()
        if (v == mBinding.join) {
            openMembershipPage()
            EventTracker.getInstance()
                .event("Listen_Lesson_OralTraining_Click")
                .put("btn_name", "付费")
                .track()

            val progress = mUserData.speakRecords.size()
            EventTracker.getInstance()
                .event("Listen_Lesson_Oraltraining_ClickToJoin")
                .put("progress_with_history", progress)
                .put("progress", progress - mUserData.initialRecordCount)
                .put("total_review_duration", mUserData.elapsedTracker.elapsedSeconds())
                .put("lesson_id", mUserData.lesson.id)
                .track()
        } else if (v == mBinding.containerTitle.ivSetting) {
            mSettingDialog.show(childFragmentManager, "setting")
        } else {
            // Both toggles carry a SpeakMode tag set in onViewCreated. switchMode reads the tag to
            // learn which mode was picked.
            val isModeToggle = v == mBinding.containerTitle.containerMode.modeSpeak ||
                v == mBinding.containerTitle.containerMode.modeRepeat
            if (isModeToggle) {
                // Switch between repeat and speaking mode.
                switchMode(v.tag as SpeakMode)
            }
        }
    }

    /**
     * Both observers skip events until the first load has set mUserData. onViewCreated performs
     * the first load from the view model's current value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Records of this user that are already uploaded are dropped every time the fragment is
        // created, before any lesson loads; pending ones stay for the next sync.
        clearRecords()

        // Collect lesson/profile changes from the shared review view model.
        reviewViewModel.reviewLive.observe(this) { event ->
            if (!this::mUserData.isInitialized) return@observe

            val reviewData = event.dataOrNull()
            if (reviewData != null) {
                bindLesson(reviewData.lesson, reviewData.profile)
            }
        }

        // When VIP status changes, reload the data for the current lesson.
        reviewViewModel.userProfileLive.observe(this) { event ->
            if (!this::mUserData.isInitialized) return@observe

            val profile = event.dataOrNull() ?: return@observe
            // Only a change in VIP status reloads the lesson. Other profile changes are ignored
            // here, and refreshUserProfile applies them on resume.
            if (mUserData.userProfile.isVip != profile.isVip) {
                bindLesson(mUserData.lesson, profile)
            }
        }

        // 计时
        reviewTracker = UsedTimeSync.createHandle(4, this)
        UsedTimeSync.addListener(mTickerListener)
    }

    /**
     * Clears the selection and the indicator on every item and redraws only the items that
     * changed, so at most one item is selected afterwards.
     */
    private fun selectItem(data: SpeakItemRenderer.Data) {
        // Update selection state across items.
        for (i in 0 until mAdapter.itemCount) {
            val item = mAdapter.getItem(i)
            if (item is SpeakItemRenderer.Data) {
                if (item.isSelected) {
                    item.isSelected = false
                    mAdapter.refreshItem(item)
                }
                if (item.indicator) {
                    item.indicator = false
                    mAdapter.refreshItem(item)
                }
            }
        }
        data.isSelected = true
        mAdapter.refreshItem(data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentExtensiveSpeakPracticeV2Binding.inflate(inflater, container, false)

        return mBinding.root
    }

    /**
     * The first-time preference is cleared only if this lesson's timer reports running at destroy
     * time. If no lesson ever loaded, nothing is written.
     */
    override fun onDestroy() {
        if (this::mUserData.isInitialized) {
            if (mUserData.elapsedTracker.isRunning) {
                PrefsHelper.putBoolean(requireContext(), "com.solvilix.listen.review.speak.v3.first", false)
            }
        }

        // Must be the same object that onCreate registered, which is why mTickerListener is a
        // field.
        UsedTimeSync.removeListener(mTickerListener)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The queue is cleared before the players and the engine are released, so no queued task
        // runs against them after release.
        taskQueue.clear()
        finishDialog?.dismiss()
        mAudioPlayer.release()
        mSimpleAudioPlayer.release()
        mSEManager.release()
        super.onDestroyView()
    }

    override fun onPause() {
        if (this::mUserData.isInitialized) {
            mUserData.elapsedTracker.elapsedSeconds()
        }

        // 离开页面时，停止播放.
        mAudioPlayer.pause()
        mSimpleAudioPlayer.pause()
        sendEvent("Activity.onPause")
        logPageState("onPause")

        reviewTracker?.stop("ExtensiveSpeakFragment onPause")
        taskQueue.clear()

        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 2457 is the request code that startRecording passes to requestPermissions.
        if (requestCode != 2457) {
            return
        }
        // 0 is PackageManager.PERMISSION_GRANTED. An empty result or any other value is treated as
        // a refusal, and the item is not retried automatically.
        if (grantResults.isEmpty() || grantResults[0] != 0) {
            showPermissionDeniedDialog()
        }
    }

    /**
     * The user profile is fetched again on every resume, so a purchase made elsewhere unlocks
     * items when the user returns.
     */
    override fun onResume() {
        super.onResume()
        logPageState("onResume")

        ExtensiveReviewService.sendPause(requireContext())
        reviewTracker?.start("ExtensiveSpeakFragment onResume")
        refreshUserProfile()

        if (this::mUserData.isInitialized) {
            mUserData.elapsedTracker.start()
        }
    }

    /**
     * A second call while a pass is running does nothing. Records saved meanwhile wait in Realm
     * for a later pass.
     */
    fun uploadPendingRecords() {
        if (!isUploading) {
            isUploading = true
            syncData()
        }
    }

    /**
     * The engine, the players and the helper are created before the first bindLesson, because
     * loading and rendering use them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.checkinView.setCompactMode(true)

        // Initialize engines, audio players, and dialogs for the session.
        mSEManager = SpeechEngineManager(requireActivity())
        mAudioPlayer = SegmentPlayer(requireContext())
        mAudioPlayer.setListener(object : SegmentPlayer.SegmentListener {
            override fun onPause(item: MediaSource) {
                // The preloaded lesson audio carries no item until one is played.
                val data = item.getPayload<SpeakItemRenderer.Data>() ?: return
                data.playbackState = 2
                mAdapter.refreshItem(data)
            }

            override fun onStart(item: MediaSource) {
                val data = item.getPayload<SpeakItemRenderer.Data>() ?: return
                data.playbackState = 1
                mAdapter.refreshItem(data)
            }

            override fun onFinish(item: MediaSource) {
                val data = item.getPayload<SpeakItemRenderer.Data>() ?: return
                data.playbackState = 2
                mAdapter.refreshItem(data)

                // 播放完成后，执行等待中的录音任务.
                taskQueue.dispatch(data, 1)
            }

            override fun onError(item: MediaSource) {
                val data = item.getPayload<SpeakItemRenderer.Data>() ?: return
                data.playbackState = 2
                mAdapter.refreshItem(data)
            }

            override fun onSeek(item: MediaSource, current: Long, duration: Long) {}
        })

        mSimpleAudioPlayer = SegmentPlayer(requireContext())
        mSimpleAudioPlayer.setListener(object : SegmentPlayer.SegmentListener {
            override fun onPause(item: MediaSource) {
                val data = item.getPayload<SpeakItemRenderer.Data>() ?: return
                data.myRecordPlayState = 2
                mAdapter.refreshItem(data)
            }

            override fun onStart(item: MediaSource) {
                val data = item.getPayload<SpeakItemRenderer.Data>() ?: return
                // Redraws only on the transition into state 1, so repeated start callbacks for the
                // same item cost nothing.
                if (data.myRecordPlayState != 1) {
                    data.myRecordPlayState = 1
                    mAdapter.refreshItem(data)
                }
            }

            override fun onFinish(item: MediaSource) {
                val data = item.getPayload<SpeakItemRenderer.Data>() ?: return
                data.myRecordPlayState = 2
                mAdapter.refreshItem(data)
            }

            override fun onError(item: MediaSource) {
                val data = item.getPayload<SpeakItemRenderer.Data>() ?: return
                data.myRecordPlayState = 2
                mAdapter.refreshItem(data)
            }

            override fun onSeek(item: MediaSource, current: Long, duration: Long) {}
        })

        mSpeechResultHelper = SpeechResultHelper(requireContext())

        // List layout + item animations.
        mBinding.recyclerView.layoutManager = SpeakLayoutManager(requireContext())
        mBinding.recyclerView.addItemDecoration(
            SpacingItemDecoration(0, resources.getDimension(R.dimen.margin1).toInt())
        )
        (mBinding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // Set tags for mode toggles.
        mBinding.containerTitle.containerMode.modeSpeak.tag = SpeakMode.SPEAK
        mBinding.containerTitle.containerMode.modeRepeat.tag = SpeakMode.REPEAT

        // Settings dialog and actions.
        mSettingDialog = SpeakPracticeSettingDialog(true)
        mBinding.containerTitle.ivSetting.setOnClickListener(this)
        mSettingDialog.setListener(object : SpeakPracticeSettingDialog.SpeakSettingListener {
            override fun onSpeedChanged(speed: Float) {
                setSpeed(speed)
            }

            override fun onDebugChanged(enabled: Boolean) {
                // The debug view is looked up first so that enabling debug again reuses the one
                // already inflated. It is inflated at most once.
                debugTextView = mBinding.container.findViewById<TextView>(R.id.tv_debug)
                if (enabled && debugTextView == null) {
                    LayoutInflater.from(requireContext()).inflate(
                        R.layout.layout_extensive_speak_practice_v2_debug,
                        mBinding.container,
                        true
                    )
                    debugTextView = mBinding.container.findViewById<TextView>(R.id.tv_debug)
                }

                debugTextView?.visibility = if (enabled) View.VISIBLE else View.GONE
            }
        })

        // 加载初始数据
        reviewViewModel.reviewLive.value?.dataOrNull()?.let {
            bindLesson(it.lesson, it.profile)
        }
    }

    /**
     * Cancels any recording and stops the user's own recording before the reference audio plays.
     */
    internal fun handlePlayClick(data: SpeakItemRenderer.Data) {
        sendEvent("onPlayClicked")
        stopSimpleAudio()
        playItemAudio(data)
    }

    /**
     * Only items in recordingState 0 can start. Both players are stopped first so the microphone
     * does not pick up playback.
     */
    private fun startFollowReading(data: SpeakItemRenderer.Data) {
        if (data.recordingState != 0) return

        stopMainAudio()
        stopSimpleAudio()
        startRecording(data)
        // 跟读模式下按设置自动展开翻译.
        if (mUserData.setting.mode == SpeakMode.REPEAT.mode && !data.isTranslationVisible) {
            if (SpeakPracticeSettingDialog.isTranslateEnabled(requireContext())) {
                toggleTranslation(data)
            }
        }
    }

    /**
     * Called before mUserData is replaced. If the fragment is not resumed, onResume starts the
     * timer later.
     */
    private fun startTimerIfResumed(data: UserData) {
        if (isResumed) {
            data.elapsedTracker.start()
        }
    }

    /**
     * A blank or null translation leaves the visibility flag unchanged and shows a toast instead.
     */
    private fun toggleTranslation(data: SpeakItemRenderer.Data) {
        // 中文翻译按钮交互.
        val explain = data.sentence.translation
        if (!explain.isNullOrBlank()) {
            data.isTranslationVisible = !data.isTranslationVisible
            mAdapter.refreshItem(data)
            return
        }
        ToastUtils.show(context, R.string.learning_extensive_practice_no_explain, Gravity.CENTER)
    }

    private fun fetchTrainSentences(lesson: Lesson, setting: SpeakUserSetting): Observable<TrainSentences> {
        return ExtensiveService.getInstance(requireContext())
            .getSentenceTrain(lesson.id, setting.mode)
    }

    /**
     * Does nothing before the first load. On success the profile is swapped and every item
     * redrawn, so VIP-dependent gating shows again. Failures are ignored.
     */
    private fun refreshUserProfile() {
        if (!this::mUserData.isInitialized) {
            return
        }

        ListenService2.getInstance(requireContext())
            .getUserProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : SBRespHandler<UserProfile>() {
                override fun onSuccess(userProfile: UserProfile) {
                    mUserData.userProfile = userProfile
                    mAdapter.refreshAll()
                }

                override fun onFailure(e: RespException) {
                }
            })
    }

    /**
     * Uploads the audio to get a key, then sends the progress with that key. Either way, the
     * outcome removes recordId from pendingRecords.
     */
    private fun uploadAudioAndProgress(
        filePath: String,
        sequence: Int,
        lessonId: String,
        recordId: String,
        mode: Int,
        score: Int,
        scoreDetail: String
    ) {
        val appContext = requireContext().applicationContext
        // 上传录音，再把进度提交到服务器.
        fetchAudioKey(filePath, recordId)
            .flatMap<ExtensiveSpeakTrainProgress> { audioKey ->
                if (audioKey != null && !audioKey.isBlank()) {
                    uploadSpeakProgress(audioKey, sequence, lessonId, mode, score, scoreDetail)
                } else {
                    Observable.just(null)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<ExtensiveSpeakTrainProgress>() {
                override fun onSuccess(progress: ExtensiveSpeakTrainProgress?) {
                    // appContext was taken before subscribing, so marking the record uploaded does
                    // not call requireContext inside the callback.
                    SpeakRecordRealm.openRealm(AccountHelper.getUserId(appContext)).use { realm ->
                        SpeakRecordRealm.markUploaded(realm!!, recordId)
                    }
                    // isUploading is cleared only when this was the last pending record. An
                    // earlier finishing upload leaves it set.
                    if (removePendingRecord(recordId)) {
                        isUploading = false
                    }
                }

                override fun onFailure(e: RespException?) {
                    logError("uploadAudioAndProgress failed:" + e?.message)
                    if (removePendingRecord(recordId)) {
                        isUploading = false
                    }
                    super.onFailure(e)
                }
            })
    }

    /**
     * Gets a media token, then uploads synchronously inside flatMap. A null or empty key becomes
     * an error, which reaches the caller's onFailure.
     */
    private fun fetchAudioKey(
        localPath: String,
        recordId: String
    ): Observable<String?> {
        return MediaTokenService.getInstance(requireContext())
            .fetchMediaToken("soup_pub_audio", "aac")
            .flatMap<String?> { mediaToken ->
                val audioKey = uploadAudioToAliYun(mediaToken!!, localPath)
                if (!audioKey.isNullOrEmpty()) {
                    Observable.just(audioKey)
                } else {
                    Observable.error(IllegalStateException("Audio upload returned no key"))
                }
            }
    }

    /**
     * Runs on the io thread through fetchAudioKey. The key is the uploaded URL from the marker
     * onward. If the marker is missing, substring throws and the catch returns null.
     */
    private fun uploadAudioToAliYun(mediaToken: MediaToken, localPath: String): String? {
        try {
            val returnBody = AliYunClientUtil.uploadFile(requireContext(), mediaToken, localPath)
                .serverCallbackReturnBody

            val data = Gson().fromJson(returnBody, AliYunOSS::class.java).data
            if (data != null) {
                val url = data.url
                return url.substring(url.indexOf("soup_pub_audio"))
            }
        } catch (e: Exception) {
            logError("uploadAudioToAliYun failed:" + e.message)
        }
        return null
    }

    /**
     * process carries the sentence sequence, so the server receives which sentence the score
     * belongs to.
     */
    private fun uploadSpeakProgress(
        userAudioKey: String,
        process: Int,
        lessonId: String,
        mode: Int,
        score: Int,
        scoreDetail: String
    ): Observable<ExtensiveSpeakTrainProgress> {
        val progress = ExtensiveSpeakTrainProgress()
        progress.process = process
        progress.mode = mode
        progress.score = score
        progress.scoreDetail = scoreDetail
        progress.userAudioKey = userAudioKey
        return ExtensiveService.getInstance(requireContext())
            .uploadSpeakTrainProgress(lessonId, progress)
    }

    /**
     * Returns whether the map is empty after the removal. An id that is not in the map still
     * reports the current emptiness.
     */
    @Synchronized
    private fun removePendingRecord(recordId: String): Boolean {
        pendingRecords.remove(recordId)
        return pendingRecords.isEmpty()
    }

    /**
     * The course title is appended to the URL, or cnTitle when the course title is empty.
     */
    private fun openMembershipPage() {
        UrlRouter.openUrl(
            requireContext(),
            "https://web.learning.example/grammy/landing/membership?utm_source=app&utm_medium=App&utm_campaign=%E5%90%AC%E5%8A%9B%E5%8F%A3%E8%AF%AD%E4%BC%9A%E5%91%98&_channel_track_key=MjfzLre0&utm_term=口语训练-试用&utm_content=" +
                if (TextUtils.isEmpty(mUserData.lesson.courseTitle)) mUserData.lesson.cnTitle
                else mUserData.lesson.courseTitle
        )
    }

    private fun stopMainAudio() {
        mAudioPlayer.pause()
    }

    private fun stopSimpleAudio() {
        mSimpleAudioPlayer.pause()
    }

    /**
     * play defaults to true. Callers pass false to move the selection without starting playback.
     */
    private fun activateItem(data: SpeakItemRenderer.Data, play: Boolean = true) {
        selectItem(data)
        if (play) {
            playItemAudio(data)
        }
    }

    /**
     * The speed is applied after the load so that each newly loaded source plays at the chosen
     * speed.
     */
    private fun playItemAudio(data: SpeakItemRenderer.Data) {
        if (isRepeatMode) {
            playSentenceAudio(data)
        } else {
            playLessonSegment(data)
        }
        mAudioPlayer.setSpeed(playbackSpeed)
    }

    /**
     * The cache file name is the MD5 of the sentence's audio key, so sentences with the same key
     * share one cached file.
     */
    private fun playSentenceAudio(data: SpeakItemRenderer.Data) {
        val fileName = Md5Util.md5(data.sentence.audioKey)
        val file = File(StorageUtils.getDirPath(requireContext(), 1), fileName)
        val source = MediaSource.MediaSourceBuilder()
            .addUrl(data.sentence.audio)
            .setFile(file)
            .setPayload(data)
            .setUrlAndKey(StorageUtils.getDirPath(requireContext(), 8), fileName)
            .build()
        mAudioPlayer.load(source)
    }

    /**
     * In segment mode the lesson audio, preloaded by preloadLessonAudio, stays loaded, and only
     * the tag is moved to this item. Player callbacks then update this item's playbackState.
     */
    private fun playLessonSegment(data: SpeakItemRenderer.Data) {
        // Pausing while the previous item still owns the payload sends the pause callback to that
        // item. Only then does the payload move to this one.
        mAudioPlayer.pause()
        mAudioPlayer.source?.setPayload(data)
        mAudioPlayer.playSegment(data.startMillis, data.endMillis)
    }

    /**
     * Does nothing for a blank URL. An HTTP URL is downloaded into a cache file named from
     * userAudioPath, or from the lesson id and sequence when no path is given. Any other value is
     * played as a local file path.
     */
    private fun playMyRecording(data: SpeakItemRenderer.Data, userAudioPath: String?, audioUrl: String?) {
        if (audioUrl.isNullOrBlank()) return

        var cacheKey = userAudioPath
        if (cacheKey.isNullOrBlank()) {
            cacheKey = "extensive_practice_my_audio3_" + mUserData.lesson.id + '_' + data.sentence.sequence
        }
        if (audioUrl.startsWith("http")) {
            val fileName = Md5Util.md5(cacheKey)
            val file = File(StorageUtils.getDirPath(requireContext(), 1), fileName)
            val source = MediaSource.MediaSourceBuilder()
                .addUrl(audioUrl)
                .setFile(file)
                .setUrlAndKey(StorageUtils.getDirPath(requireContext(), 1), fileName)
                .build()
            source.setPayload(data)
            mSimpleAudioPlayer.load(source)
        } else {
            val source = MediaSource.MediaSourceBuilder().setFilePath(audioUrl).build()
            source.setPayload(data)
            mSimpleAudioPlayer.load(source)
        }
    }

    private fun playSkipSound() {
        val source = MediaSource.MediaSourceBuilder().setAssetPath("listen/grammy_skip.mp3").build()
        mSimpleAudioPlayer.load(source)
    }

    /**
     * The file name depends only on the lesson id, so reloading the same lesson reuses the cached
     * audio. The source carries no payload, so the callbacks return early until a segment is
     * played.
     */
    private fun preloadLessonAudio() {
        val fileName = Md5Util.md5("extensive-lesson-" + mUserData.lesson.id + "-v1")
        val file = File(StorageUtils.getDirPath(requireContext(), 1), fileName)
        val source = MediaSource.MediaSourceBuilder()
            .addUrl(mUserData.lesson.res)
            .setFile(file)
            .build()
        mAudioPlayer.load(source)
        mAudioPlayer.pause()
    }

    /**
     * A new adapter is built on every load, so items from a previous lesson are dropped along with
     * their state.
     */
    private fun setupRecyclerAdapter() {
        // Build list items and initialize the adapter.
        mAdapter = ItemAdapter(requireContext())
        // A tap on a row goes through the same path as a blank tap inside the item, which includes
        // the VIP check.
        mAdapter.setListener { position ->
            val item = mAdapter.getItem(position)
            if (item is SpeakItemRenderer.Data) {
                item.listener.onBlankTapped(item)
            }
        }
        mBinding.recyclerView.adapter = mAdapter

        val itemList = ArrayList<ListItem>()
        itemList.add(SpeakHeaderRenderer.LessonItem(mUserData.lesson))

        // 未订阅时，只能跟读前几句.
        val playableCount = PlayCountLimits.suggestedCount(mUserData.trainSentences.size)
        mUserData.trainSentences.forEachIndexed { i, train ->
            if (mUserData.speakRecords.isEmpty()) {
                itemList.add(
                    SpeakItemRenderer.Data(
                        train,
                        null,
                        listener = rendererFactory,
                        isPractice = i < playableCount,
                        global = mUserData
                    )
                )
            } else {
                val record = mUserData.speakRecords.get(train.sequence)
                itemList.add(
                    SpeakItemRenderer.Data(
                        train,
                        record,
                        listener = rendererFactory,
                        isPractice = i < playableCount,
                        global = mUserData
                    )
                )
            }
        }

        // With no sentences, the failure view is shown, the adapter stays empty and rendererView
        // is not called.
        if (mUserData.trainSentences.isEmpty()) {
            mBinding.indicator.showFailure()
        } else {
            mBinding.indicator.showContent()

            mAdapter.setItems(itemList)
            // Must be set before rendererView, which decides from it whether the lesson audio is
            // preloaded.
            isRepeatMode = hasAudioTrack()

            rendererView(itemList)
        }
    }

    /**
     * Returns the index to select first. If suggestedCount returns 3 and the first sentence is at
     * 1, an unrecorded sentence at 3 gives 3 - 1 + 1 = 3 ≤ 3, so 3 is returned. At 4 the check
     * gives 4 > 3, so max(3, 1) = 3 is returned.
     */
    private fun findFirstUnpaidIndex(list: List<ListItem>): Int {
        val headerIndex = list.indexOfFirst { it is SpeakItemRenderer.Data }

        // With no records at all, the first sentence item is chosen. That is -1 only if the list
        // has no sentence items.
        if (mUserData.speakRecords.isEmpty()) return headerIndex

        for (index in list.indices) {
            val item = list[index]
            if (item !is SpeakItemRenderer.Data) continue

            if (mUserData.speakRecords.get(item.sentence.sequence) != null) continue

            if (mUserData.userProfile.isVip) return index

            // 非会员只能跟读一定数量的条数.
            if (index - headerIndex + 1 <= PlayCountLimits.suggestedCount(list.size - headerIndex)) {
                return index
            }
            return max(index - 1, headerIndex)
        }
        // -1 means every sentence already has a record. rendererView then selects nothing.
        return -1
    }

    /**
     * The filter adds each record to pendingRecords before it is uploaded. Records whose file is
     * missing are skipped and stay pending in Realm.
     */
    private fun syncData() {
        SpeakRecordRealm.openRealm(AccountHelper.getUserId(requireContext())).use { realm ->
            Observable.just(SpeakRecordRealm.queryPendingRecords(realm!!))
                .flatMap { records -> Observable.from(records) }
                .filter { record ->
                    // 录音文件已经被删除的记录不上传.
                    if (!record.filePath.isNullOrEmpty() && File(record.filePath).exists()) {
                        pendingRecords[record.recordId] = record
                        true
                    } else {
                        false
                    }
                }
                .subscribe(object : SBRespHandler<SpeakRecordRealmObject>() {
                    override fun onSuccess(data: SpeakRecordRealmObject) {
                        uploadAudioAndProgress(
                            data.filePath,
                            data.sequence,
                            data.lessonId,
                            data.recordId,
                            data.mode,
                            data.score,
                            data.scoreDetail
                        )
                    }
                })
        }
    }

    /**
     * Local records are put after remote ones, so for the same sequence the local record replaces
     * the remote one.
     */
    private fun fetchLearningRecord(lesson: Lesson): Observable<SparseArrayCompat<SpeakSentenceRecord>> {
        return Observable.zip(
            fetchRecordsRemote(lesson).subscribeOn(Schedulers.io()),
            loadSentenceRecords(lesson).subscribeOn(Schedulers.io())
        ) { remoteRecords, localRecords ->
            val records = SparseArrayCompat<SpeakSentenceRecord>()
            remoteRecords.forEach { records.put(it.sequence, it) }
            localRecords.forEach { records.put(it.sequence, it) }
            records
        }
    }

    /**
     * The Realm query runs when this method is called, not on subscription, so the caller's
     * subscribeOn does not move it off the calling thread. userAudioKey holds the local record id.
     */
    private fun loadSentenceRecords(lesson: Lesson): Observable<List<SpeakSentenceRecord>> {
        val list = ArrayList<SpeakSentenceRecord>()
        SpeakRecordRealm.openRealm(AccountHelper.getUserId(requireContext())).use { realm ->
            val records = SpeakRecordRealm.queryPendingRecords(realm!!)
            for (record in records!!) {
                if (record != null && lesson.id == record.lessonId) {
                    val sentenceRecord = SpeakSentenceRecord()
                    sentenceRecord.sequence = record.sequence
                    sentenceRecord.score = record.score
                    sentenceRecord.userAudio = record.filePath
                    sentenceRecord.scoreDetail = record.scoreDetail
                    sentenceRecord.userAudioKey = record.recordId
                    list.add(sentenceRecord)
                }
            }
        }
        return Observable.just(list)
    }

    private fun fetchRecordsRemote(lesson: Lesson): Observable<List<SpeakSentenceRecord>> {
        return ExtensiveService.getInstance(requireContext())
            .getLessonSpeakRecords(lesson.id)
    }

    /**
     * The queued tasks and scroll listeners from the previous lesson are removed, and the join
     * button stays hidden until the new data decides whether it is shown.
     */
    private fun fetchSpeakData(lesson: Lesson, profile: UserProfile) {
        taskQueue.clear()
        mBinding.recyclerView.clearOnScrollListeners()

        // 隐藏付费标签.
        mBinding.join.visibility = View.GONE

        // 加载练习配置.
        val fetchSetting = fetchSpeakSettings()

        // 加载当前章节的跟读进度.
        val fetchProgress = ExtensiveService.getInstance(requireContext())
            .getSpeakTrainProgress(lesson.id)
            .subscribeOn(Schedulers.io())

        // 获取课程内的章节列表.
        val fetchLessonIds = ExtensiveService.getInstance(requireContext())
            .getCoursePreviewIds(lesson.courseId)
            .subscribeOn(Schedulers.io())

        // 跟读记录.
        val fetchLearningRecord = fetchLearningRecord(lesson)
        // The zip waits for all four sources. If any of them fails, the whole load fails and the
        // indicator shows failure with a retry.
        Observable.zip(
            fetchSetting, fetchProgress, fetchLessonIds, fetchLearningRecord,
            FetchSpeakDataFn(lesson, profile)::invoke
        )
            .flatMap { data ->
                fetchTrainSentences(lesson, data.setting).map(SentenceTrainAppender(data)::invoke)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : Subscriber<UserData>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    mBinding.indicator.showFailure()
                }

                // The timer starts before mUserData is replaced, and the adapter is built before
                // the progress text, which both read the new data.
                override fun onNext(data: UserData) {
                    startTimerIfResumed(data)
                    mUserData = data
                    setupRecyclerAdapter()
                    updateProgressText(mUserData.speakRecords.size())
                    updateJoinVisibility()
                }
            })
    }

    private fun fetchSpeakSettings(): Observable<SpeakUserSetting> {
        return ExtensiveService.getInstance(requireContext())
            .getUserSpeakSetting()
            .subscribeOn(Schedulers.io())
    }

    /**
     * A record with score 0 counts as unscored, so such sentences still record automatically.
     */
    private fun startRecordingFlow(data: SpeakItemRenderer.Data, clearQueue: Boolean = true) {
        // 已有得分的句子不再自动录音.
        if (data.record != null && data.record!!.score != 0) return

        if (AutoRecordSwitch.isOn()) {
            if (SpeakPracticeSettingDialog.isAutoRecordEnabled(requireContext())) {
                // rendererView passes false so that its own key-2 task stays queued next to the
                // new recording task.
                if (clearQueue) {
                    taskQueue.clear()
                }
                pendingRecordingTask(data)
            }
        }
    }

    /**
     * The count is compared with the number of loaded sentences, while the text shows
     * lesson.sentencesCount as the total.
     */
    private fun updateProgressAndFinish(isInitial: Boolean) {
        val step = mUserData.speakRecords.size()
        mBinding.containerTitle.progress.text =
            getString(
                R.string.grammy_article_practice_process,
                step,
                mUserData.lesson.sentencesCount
            )

        // The finish item is appended only once, because this check looks at the list's last item.
        if (!isFinishShown()) {
            if (step == mUserData.trainSentences.size) {
                // Show overall score at the end.
                reportFinished()
                calculateScore(isInitial)
            }
        }

        mUserData.lesson.hasSpoken = true
    }

    /**
     * Decided from the first sentence alone: if it has its own audio, every item is played as its
     * own file.
     */
    private fun hasAudioTrack(): Boolean {
        val hasTrackSource =
            mUserData.trainSentences.run { isNotEmpty() && get(0).audio.isNullOrEmpty().not() }
        return hasTrackSource
    }

    private fun isFinishShown(): Boolean {
        return mAdapter.itemCount != 0 && mAdapter.getLastItem<ListItem>() is SpeakFinishRenderer.ScoreItem
    }

    private fun reportFinished() {
        EventTracker.getInstance()
            .event("ListenVip_OralTrainingFinnish")
            .put("lesson_id", mUserData.lesson.id)
            .track()
    }

    private fun reportModeSwitch() {
        EventTracker.getInstance()
            .event("ListenVip_OralTrainingswitch")
            .put("lesson_id", mUserData.lesson.id)
            .track()
    }

    /**
     * Integer average of all records. For example, scores 80, 90 and 75 give 245 / 3 = 81. On the
     * initial pass only the score item is added and nothing navigates.
     */
    private fun calculateScore(isInitial: Boolean) {
        if (mUserData.speakRecords.isEmpty()) return

        val records = mUserData.speakRecords
        var scoreTotal = 0
        records.forEach { _, record ->
            scoreTotal += record.score
        }

        val score = scoreTotal / mUserData.speakRecords.size()
        mAdapter.addItem(SpeakFinishRenderer.ScoreItem(score))
        if (isInitial) return

        if (SummaryPageSwitch.isOn()) {
            openSummaryPage(score)
            return
        }

        // Reached only when the summary page switch is off. A hotspot fetch replaces the finish
        // dialog for today's album lessons.
        if (mUserData.lesson.isTodayAlbum && !SummaryPageSwitch.isOn() && NextHotspotSwitch.isOn()) {
            // 评分后，获取下一篇热点文章.
            fetchNextHotspot(score)
            return
        }

        val lessonIndex = mUserData.allLessonIds.indexOfFirst { it == mUserData.lesson.id }
        if (lessonIndex < 0) {
            Logger.error("calculateScore", "lesson not found")
            return
        }

        // 最后一节，或者单独进来的.
        val isLast = mUserData.lesson.isSinglePlay || lessonIndex + 1 >= mUserData.allLessonIds.size
        renderFinishedDialog(isLast, score)
    }

    /**
     * An empty next lessonId means there is nothing after this lesson, so the dialog is shown as
     * the last one.
     */
    private fun fetchNextHotspot(score: Int) {
        showProgressDialog()

        ExtensiveService.getInstance(requireContext())
            .getNextHotspot(mUserData.lesson.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : Subscriber<ExtensiveApi.ExtensiveNextHotspot>() {
                override fun onCompleted() {
                }

                override fun onError(e: Throwable?) {
                    val message: String = e?.message ?: "未知错误"
                    dismissProgressDialog()
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }

                override fun onNext(t: ExtensiveApi.ExtensiveNextHotspot) {
                    dismissProgressDialog()
                    renderFinishedDialog(TextUtils.isEmpty(t.lessonId), score)
                }
            })
    }

    private fun rendererView(list: List<ListItem>) {
        // 找到第一个待跟读的位置，初始选中.
        val activePos = findFirstUnpaidIndex(list)

        // Preloading is needed only in segment mode, where playLessonSegment reuses the already
        // loaded lesson audio.
        if (!isRepeatMode) {
            preloadLessonAudio()
        }

        updateProgressAndFinish(true)

        // Covers -1 from findFirstUnpaidIndex as well as any index past the end.
        if (activePos < 0 || activePos >= list.size) {
            return
        }

        val curItem = list[activePos] as SpeakItemRenderer.Data
        if (!ItemHighlightSwitch.isDisabled()) {
            selectItem(curItem)
        }
        // Posted so the scroll runs after the new adapter's items are laid out.
        mBinding.recyclerView.post { mBinding.recyclerView.smoothScrollToPosition(activePos) }

        // 已有跟读记录，则不自动开始播放和录音.
        if (mUserData.speakRecords.get(curItem.sentence.sequence) != null) return

        // Runs once the fragment is resumed. It queues a key-2 task with its predicate, adds the
        // recording task without clearing the queue, and dispatches key 2 after 500 ms.
        whenResumed(FragmentState.RESUME) { _ ->
            taskQueue.addTask(ActionQueue.Task(curItem, 2, RendererViewPredicate(this, curItem)))
            startRecordingFlow(curItem, false)

            mBinding.recyclerView.postDelayed({
                taskQueue.dispatch(curItem, 2)
            }, 500L)
        }
    }

    private fun clearRecords() {
        SpeakRecordRealm.openRealm(AccountHelper.getUserId(requireContext())).use { realm ->
            SpeakRecordRealm.deleteUploadedRecords(realm!!)
        }
    }

    /**
     * recordingState is set to 2 and redrawn before the engine starts. Without the microphone
     * permission, an explanation dialog leads to the system request, and the item must be started
     * again afterwards.
     */
    private fun startRecording(data: SpeakItemRenderer.Data) {
        if (ContextCompat.checkSelfPermission(
                requireContext(), "android.permission.RECORD_AUDIO"
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            data.recordingState = 2
            mAdapter.refreshItem(data)

            mSEManager.startRecording(
                data.sentence.spokenReferenceContent,
                data,
                120000L,
                mUserData.setting.standardScore,
                this
            )
        } else {
            PermissionHelper.showPermissionDialog(
                requireContext(),
                R.string.listen_request_audio_permission_desc,
                object : PermissionHelper.PermissionCallback {
                    override fun onConfirm() {
                        this@ExtensiveSpeakFragmentV2.requestPermissions(
                            arrayOf("android.permission.RECORD_AUDIO"),
                            2457
                        )
                    }
                })
        }
    }

    /**
     * Only marks the item and asks the engine to stop. The score arrives later through
     * onIntermediateResult, or the item is reset by onError or onCancelled.
     */
    private fun stopRecordingAndUpload(data: SpeakItemRenderer.Data, reason: String) {
        data.recordingState = 3
        mAdapter.refreshItem(data)
        mSEManager.stopRecording(reason)
    }

    /**
     * Despite its name, this cancels any running recording session. The reason string is passed
     * through to the engine manager.
     */
    private fun sendEvent(reason: String) {
        mSEManager.cancelRecording(reason)
    }

    private fun setSpeed(speed: Float) {
        playbackSpeed = speed
        mAudioPlayer.setSpeed(speed)
    }

    /**
     * The mode buttons are matched by identity against the setting's mode. The join and mode
     * listeners are bound only here, after the data is ready.
     */
    private fun updateProgressText(progress: Int) {
        // Set current progress and highlight the selected mode.
        mBinding.containerTitle.progress.text =
            getString(
                R.string.grammy_article_practice_process,
                progress,
                mUserData.lesson.sentencesCount
            )

        for (i in 0 until mBinding.containerTitle.containerMode.root.childCount) {
            val view = mBinding.containerTitle.containerMode.root.getChildAt(i)
            view.isSelected = view.tag === mUserData.setting.speakMode
        }

        setModeListeners()
    }

    /**
     * Shown only to non-VIP users on lessons that are not spoken-free.
     */
    private fun updateJoinVisibility() {
        mBinding.join.visibility =
            if (!mUserData.userProfile.isVip && !mUserData.lesson.isSpokenFree) View.VISIBLE else View.GONE
    }

    private fun setModeListeners() {
        // Bind join and mode toggle listeners.
        mBinding.join.setOnClickListener(this)
        mBinding.containerTitle.containerMode.modeSpeak.setOnClickListener(this)
        mBinding.containerTitle.containerMode.modeRepeat.setOnClickListener(this)
    }

    private fun clearJoinAndModeListeners() {
        // Remove listeners to avoid triggering actions before data is ready.
        mBinding.join.setOnClickListener(null)
        mBinding.containerTitle.containerMode.modeSpeak.setOnClickListener(null)
        mBinding.containerTitle.containerMode.modeRepeat.setOnClickListener(null)
    }

    /**
     * The retry listener captures this lesson and profile, so a retry reloads the same lesson.
     * Listeners are removed until the load finishes.
     */
    private fun bindLesson(lesson: Lesson, profile: UserProfile) {
        isFirstTime = PrefsHelper.getBoolean(requireContext(), "com.solvilix.listen.review.speak.v3.first", true)
        mSearchDialog.setLessonId(lesson.id)
        mBinding.indicator.setOnHandleFailureListener { fetchSpeakData(lesson, profile) }
        clearJoinAndModeListeners()
        fetchSpeakData(lesson, profile)
    }

    private fun switchMode(nextMode: SpeakMode) {
        // Toggle selected mode and refresh the list.
        if (mUserData.setting.speakMode == nextMode) return
        taskQueue.clear()
        reportModeSwitch()
        stopSimpleAudio()
        sendEvent("onSwitch")

        // Replay the active item in the new mode.
        val active = findRecordingItem()
        if (active != null) {
            playItemAudio(active)
        }

        // Update the button selected state.
        for (i in 0 until mBinding.containerTitle.containerMode.root.childCount) {
            val view = mBinding.containerTitle.containerMode.root.getChildAt(i)
            view.isSelected = view.tag === nextMode
        }
        // The mode is stored in the in-memory setting before it is saved, and refreshAll redraws
        // every item with it.
        mUserData.setting.mode = nextMode.mode
        saveSpeakSetting(mUserData.setting.speakMode)
        mAdapter.refreshAll()
    }

    private fun findRecordingItem(): SpeakItemRenderer.Data? {
        // Find the currently selected item.
        for (i in 0 until mAdapter.itemCount) {
            val item = mAdapter.getItem(i)
            if (item is SpeakItemRenderer.Data) {
                if (item.isSelected) {
                    return item
                }
            }
        }
        return null
    }

    /**
     * The progress dialog opens when the request starts and closes on either outcome.
     */
    private fun saveSpeakSetting(mode: SpeakMode) {
        // Persist the speaking mode preference.
        val setting = SpeakUserSetting()
        setting.mode = mode.mode
        ExtensiveService.getInstance(requireContext())
            .uploadUserSpeakSetting(setting)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : SBRespHandler<SpeakUserSetting>() {
                override fun onSuccess(setting: SpeakUserSetting?) {
                    dismissProgressDialog()
                }

                override fun onFailure(e: RespException?) {
                    dismissProgressDialog()
                }

                override fun onStart() {
                    showProgressDialog()
                }
            })
    }

    /**
     * Opens this app's system settings page. If no activity handles the intent, the exception is
     * only printed.
     */
    private fun showPermissionDeniedDialog() {
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.grammy_mic_bar_record_permission_failed)
            .setPositiveButton(R.string.grammy_mic_bar_record_permission_go_setting) { _, _ ->
                try {
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", requireContext().packageName, null)
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            .create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Sends the lesson id, elapsed seconds and score as query parameters of the summary page.
     */
    private fun openSummaryPage(score: Int) {
        val elapsed = mUserData.elapsedTracker.elapsedSeconds()
        val intent = WebIntentBuilder(requireContext())
            .url("https://web.learning.example/grammy-next/app/learning/summary?lesson_id=" + mUserData.lesson.id + "&duration=" + elapsed + "&mode=speak&immersive_mode=true&score=" + score)
            .listener(DefaultWebViewListener::class.java)
            .build()
        startActivity(intent)
    }

    /**
     * For the last lesson the activity is finished before the dialog's follow-up action runs.
     */
    private fun renderFinishedDialog(isLast: Boolean, score: Int) {
        val text = if (isLast) "完成练习" else "下一篇"
        val next = RenderFinishedDialogAction(isLast, this)
        finishDialog = SpeakFinishDialog(requireContext(), score, text) {
            if (isLast) {
                activity?.finish()
            }
            next()
        }
        finishDialog!!.show()
    }
}
