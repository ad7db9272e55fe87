/*
 * Runs a sentence-by-sentence speaking practice screen for one lesson. It loads the user's speak
 * setting, progress, the course's lesson ids and the merged remote and local recordings, builds a
 * TrainSession from them, and shows one list item per sentence. Each item plays its sentence audio
 * on mAudioPlayer, either from its own file or as a segment of the whole lesson audio, and records
 * the user through SpeechEngineManager; the engine callbacks in this fragment score the attempt,
 * store it in mUserData.records and save it to a local Realm store. Saved attempts are uploaded in
 * the background (audio first, then the progress entry) and marked as uploaded, and uploaded rows
 * are deleted the next time the fragment is created. taskQueue chains per-item steps such as
 * playing audio and then recording once playback finishes, and once every sentence has a record a
 * score item is appended, followed by a summary page or finish dialog unless the check was silent.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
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

import abtest.NewFlagExperiment
import abtest.NextHotspotSwitch
import abtest.SummaryPageSwitch
import com.solvilix.biz.common.AccountHelper
import task.queue.ActionQueue
import com.solvilix.listen.analytics.EventTracker
import playback.SegmentPlayer
import listen.practice.dialog.SpeakFinishDialog
import com.talvobex.speaking.utils.PermissionHelper
import app.util2.ToastUtils
import app.util2.VibratorHelper
import logging.Logger
import app.network.MediaTokenService
import app.media2.MediaSource
import com.solvilix.listen.common.prefs.PrefsHelper
import listen.list.SpacingItemDecoration
import rx.android.schedulers.AndroidSchedulers
import app.recycler.ItemAdapter
import app.recycler.ListItem
import app.analytics.ActionRecorder
import listen.practice2.PlayCountLimits
import usedtime.UsedTimeSync

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.biz.common.glide.GlideHelper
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
import com.solvilix.listen.common.api.KtListenApi
import com.solvilix.listen.common.api.service.KtListenApiService
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.ExtensiveSpeakTrainProgress
import com.solvilix.listen.common.model.SentenceTrain
import com.solvilix.listen.common.model.SpeakScoreDetailV2
import com.solvilix.listen.common.model.SpeakSentenceRecord
import com.solvilix.listen.common.model.SpeakUserSetting
import com.solvilix.listen.common.model.TrainSentences
import com.solvilix.listen.common.model.UserDailySummary
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.databinding.FragmentExtensiveSpeakPracticeV3Binding
import com.solvilix.listen.learning.extensive.core.ExtensiveReviewService
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.practice.speak.SpeakMode
import com.solvilix.listen.learning.extensive.practice.speak.SpeakPracticeSettingV2Dialog
import com.solvilix.listen.learning.extensive.practice.speak.SpeechEngineManager
import com.solvilix.listen.learning.extensive.practice.speak.SpeechResultHelper
import com.solvilix.listen.learning.extensive.practice.speak.sync.SpeakRecordRealmObject
import com.solvilix.listen.learning.extensive.practice.speak.sync.SpeakRecordRealm
import com.solvilix.listen.learning.extensive.review.fragment.ElapsedTimer
import com.solvilix.listen.learning.extensive.review.fragment.speak.model.PronunciationCorrectionData
import com.solvilix.listen.learning.extensive.review.fragment.speak.model.PronunciationCorrectionPhoneme
import com.solvilix.listen.learning.extensive.review.fragment.speak.model.PronunciationCorrectionWord
import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.SpeakFinishRendererV2
import com.solvilix.listen.learning.extensive.review.fragment.speak.renderer.SpeakItemRendererV2
import com.solvilix.listen.learning.extensive.review.fragment.speak.ui.SpeakLayoutManager
import com.solvilix.listen.learning.extensive.review.viewmodel.ExtensiveReviewViewModel
import com.solvilix.listen.misc.cview.WordSelectionViewV2
import com.solvilix.listen.misc.ws.dialog.WordDialog
import com.solvilix.biz.ws.window.WindowAttribute
import presenter.ActivityPresenter
import com.trello.rxlifecycle.FragmentEvent

import java.io.File

import kotlin.math.roundToInt

import rx.Observable
import rx.Subscriber
import rx.schedulers.Schedulers

/**
 * Serves as click listener for the title bar controls and as the speech engine listener. The
 * players, engine manager and binding are lateinit and exist only between
 * onCreateView/onViewCreated and onDestroyView. mUserData exists only after fetchSpeakData
 * delivers a session, which is why several entry points first check ::mUserData.isInitialized.
 */
class ExtensiveSpeakFragmentV3 : BaseFragment(), View.OnClickListener, ISpeechEngine.ExtendedListener {
    /**
     * Created per view in onViewCreated and released in onDestroyView; this fragment is the
     * listener passed to each startRecording call.
     */
    private lateinit var mSEManager: SpeechEngineManager
    /**
     * Plays the sentence audio; its listener writes each item's playState and, on finish,
     * dispatches the item's queued type 1 tasks, which is what starts an automatic recording.
     */
    private lateinit var mAudioPlayer: SegmentPlayer
    /**
     * Plays the user's own recordings and short effect sounds; its listener writes userPlayState
     * rather than playState, so the two buttons of an item are tracked separately.
     */
    private lateinit var mSimpleAudioPlayer: SegmentPlayer
    private lateinit var mSpeechResultHelper: SpeechResultHelper
    // true when every sentence has its own audio, otherwise segments of the lesson audio are played
    private var cacheEnabled: Boolean = false
    /**
     * Rebuilt from scratch by setupRecyclerAdapter on every successful load, so references to old
     * items become stale after a reload.
     */
    private lateinit var mAdapter: ItemAdapter
    private lateinit var mSettingDialog: SpeakPracticeSettingV2Dialog
    private lateinit var mBinding: FragmentExtensiveSpeakPracticeV3Binding
    /**
     * Started in onResume and stopped in onPause, so used time counts only while the page is in
     * the foreground.
     */
    private var pageTracker: UsedTimeSync.SyncHandle? = null
    private var animator: Animator? = null
    /**
     * Assigned only in the onNext of fetchSpeakData and replaced on every reload; item data keep a
     * reference to it as fragmentConfig.
     */
    private lateinit var mUserData: TrainSession
    /**
     * Non-null only after the debug setting has been switched; onMessage shows engine messages
     * only while it is set.
     */
    private var debugView: TextView? = null
    /**
     * Filled asynchronously by fetchPhonemes; while it is null or empty, buildPronunciationWords
     * returns null and no correction words are attached to a score.
     */
    private var phonemes: List<KtListenApi.Phoneme>? = null
    /**
     * Read from preferences in initLesson (default true) and sent with every scored attempt;
     * onDestroy writes false to the same key.
     */
    private var firstTime: Boolean = false
    private var finishDialog: SpeakFinishDialog? = null
    /**
     * Set while an upload round is running so syncStarted does not start a second one; cleared
     * when speakRecordsMap becomes empty again.
     */
    private var syncStartedFlag: Boolean = false
    /**
     * Kept here because playItemAudio reapplies it after every load; a load may reset the player
     * speed.
     */
    private var playbackSpeed: Float = 1f
    /**
     * Compared by identity in the reviewLive observer so the same review object, already handled
     * in onViewCreated, does not start a second load.
     */
    private var loadedReview: Any? = null
    private val reviewViewModel: ExtensiveReviewViewModel by activityViewModels()
    /**
     * Holds deferred actions keyed by item data and a type number; type 1 tasks are dispatched
     * when the item audio finishes, type 2 by the delayed post in onItemsRendered.
     */
    private val taskQueue = ActionQueue()
    private val vibration: VibratorHelper by lazy { VibratorHelper(requireContext()) }
    private val searchDialog: WordDialog by lazy { WordDialog(activity) }
    /**
     * Every SpeakItemData gets this listener wrapped together with taskQueue, so all item buttons
     * end up in the callbacks below.
     */
    private val itemFactory = QueuedItemRendererV2Proxy(taskQueue, object : SpeakItemRendererV2.OnSpeakActionListener {
        override fun onPlayClick(data: SpeakItemRendererV2.SpeakItemData) {
            // playState 1 is set by the mAudioPlayer onStart callback, so a tap while the sentence
            // is playing pauses it instead of restarting.
            if (data.playState == 1) {
                EventTracker.getInstance().event("Listen_Lesson_OralTraining_Click").put("btn_name", "\u6682\u505c").track()
                mAudioPlayer.pause()
                return
            }
            // The label depends on whether the item has never been played (state 0) or was paused
            // or finished (state 2).
            EventTracker.getInstance().event("Listen_Lesson_OralTraining_Click")
                .put("btn_name", if (data.playState == 0) "\u64ad\u653e" else "\u518d\u542c\u4e00\u904d").track()
            // onPlayItem stops recording and user playback first; tryAutoRecord then queues a
            // recording that runs once this audio finishes.
            onPlayItem(data)
            tryAutoRecord(data)
        }

        override fun onStopRecordClick(data: SpeakItemRendererV2.SpeakItemData) {
            stopRecordFlow(data, "onStopRecord")
        }

        override fun onPhonemeClick(data: SpeakItemRendererV2.SpeakItemData) {
            // Both players are paused so nothing plays under the dialog.
            stopSimplePlayer()
            stopAudio()
            // If parsing yields null, the dialog receives null words and 0.0 for accuracy and
            // fluency.
            val parsed = mSpeechResultHelper.parseScoreV2(data.record?.scoreDetail)
            // Keeps the three lowest-scoring distinct words; distinctBy keeps the first, lowest,
            // entry of each word. For (a,40),(b,20),(a,10),(c,30) the result is a,b,c.
            val topWords = parsed?.lowScoreWords
                ?.sortedBy { it.score }
                ?.distinctBy { it.word }
                ?.take(3)

            // The VIP flag is handed over so the dialog itself can decide what a non-member sees.
            val dialog = PronunciationCorrectionDialog(requireActivity())
            val score = data.record?.score ?: 0
            val accuracy = parsed?.pronAccuracy ?: 0.0
            val fluency = parsed?.pronFluency ?: 0.0
            val isVip = mUserData.profile.isVip
            dialog.show(PronunciationCorrectionData(score, accuracy, fluency, topWords, isVip))

            EventTracker.getInstance().event("Listen_Lesson_OralTraining_Click").put("btn_name", "\u53d1\u97f3\u7ea0\u9519").track()
        }

        override fun onRecordClick(data: SpeakItemRendererV2.SpeakItemData) {
            recordItem(data)
            EventTracker.getInstance().event("Listen_Lesson_OralTraining_Click").put("btn_name", "\u5f00\u59cb\u8ddf\u8bfb").track()
        }

        // The two strings are the stored audio key and audio url of the user's recording;
        // playMyRecord returns early when the url is blank.
        override fun onUserRecordClick(data: SpeakItemRendererV2.SpeakItemData, s: String?, s2: String?) {
            cancelSpeech("onMyRecordPlayClick")
            stopAudio()
            playMyRecord(data, s, s2)
            EventTracker.getInstance().event("Listen_Lesson_OralTraining_Click").put("btn_name", "\u6211\u7684\u5f55\u97f3").track()
        }

        override fun onWordSelected(
            word: String,
            data: SpeakItemRendererV2.SpeakItemData,
            holder: WordSelectionViewV2.SelectionHolder?
        ) {
            // Recording and both players are stopped before the dictionary dialog opens.
            cancelSpeech("onTextLongPressed")
            stopSimplePlayer()
            stopAudio()
            searchDialog.showWord(word)
            // The listener is replaced on every lookup, so only the latest selection loses its
            // highlight when the dialog closes.
            searchDialog.setVisibilityListener(object : ActivityPresenter.VisibilityListener {
                override fun onAttached(presenter: ActivityPresenter<*>, attribute: WindowAttribute) {}
                override fun onDismissed(presenter: ActivityPresenter<*>) { holder?.removeHighlight() }
            })
            ActionRecorder.getInstance().recordWordLookup(3, word)
        }

        override fun onWordSelectionStart(data: SpeakItemRendererV2.SpeakItemData) {
            // Tapping the item that is already current does nothing, so its audio is not
            // restarted.
            if (data.selected) return
            // Non-members can use an item only if it is marked isLocked (the first freeCount
            // items, see setupRecyclerAdapter) or the lesson is free for speaking; any other tap
            // opens the membership page.
            if (!data.fragmentConfig.profile.isVip && !data.isLocked && !data.fragmentConfig.lesson.isSpokenFree) {
                showMembershipDialog()
                EventTracker.getInstance().event("Listen_Lesson_OralTraining_Click").put("btn_name", "\u4f1a\u5458\u6807\u7b7e").track()
                return
            }
            // setCurrentItem runs inside playItemAudioMain, so the selection moves before the
            // audio starts.
            vibration.vibrate()
            cancelSpeech("onItemChange")
            stopSimplePlayer()
            playItemAudioMain(data)
            // Only positive positions scroll, so the first item and an item not found in the
            // adapter (-1) are left where they are.
            val position = mAdapter.indexOfItem(data)
            if (position > 0) {
                mBinding.recyclerView.smoothScrollToPosition(position)
            }
            // Clears the queue and queues a recording for the new item, so a pending recording of
            // the previous item cannot start.
            tryAutoRecord(data)
            // The title pad is expanded again if it was collapsed.
            if (isPadCollapsed(mBinding.containerTitle)) {
                togglePadExpansion(mBinding.containerTitle)
            }
        }

        override fun onTranslationClick(data: SpeakItemRendererV2.SpeakItemData) {
            translateItem(data)
            EventTracker.getInstance().event("Listen_Lesson_OralTraining_Click").put("btn_name", "\u7ffb\u8bd1").track()
        }

        override fun onHideContentClick(data: SpeakItemRendererV2.SpeakItemData) {
            // Only the local flag changes; nothing is saved.
            data.contentHidden = !data.contentHidden
            mAdapter.refreshItem(data)
        }

        override fun onLikeClick(data: SpeakItemRendererV2.SpeakItemData) {
            val sentence = data.sentence
            // The like is toggled optimistically and shown before the server answers.
            sentence.like = !sentence.like
            mAdapter.refreshItem(data)
            ActionRecorder.getInstance().recordLike()
            ExtensiveService.getInstance(requireContext())
                .setSentenceLiked(mUserData.lesson.id, sentence.sequence, sentence.like)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<Any?>() {
                    override fun onNext(t: Any?) {}

                    override fun onError(e: Throwable?) {
                        // On failure the toggle is reverted and the item redrawn.
                        sentence.like = !sentence.like
                        mAdapter.refreshItem(data)
                    }

                    override fun onCompleted() {}
                })
            EventTracker.getInstance().event("Listen_Lesson_OralTraining_Click").put("btn_name", "\u6536\u85cf").track()
        }
    })
    /**
     * Registered in onCreate, before any view exists, hence the binding check.
     */
    private val tickerListener = UsedTimeSync.SummaryListener { data: UserDailySummary ->
        logInfo("total used time: " + data.totalUsedTime + "  required time: " + data.requiredTime)
        if (::mBinding.isInitialized) {
            mBinding.checkinView.updateUsedTime(data.totalUsedTime, data.requiredTime)
        }
    }
    /**
     * recordId to row for the upload round in progress; insertion order is kept, and
     * removeSyncingRecord empties it one upload at a time.
     */
    private val speakRecordsMap = LinkedHashMap<String, SpeakRecordRealmObject>()

    /**
     * Everything a loaded lesson needs: lesson, progress, setting, profile, the course's lesson
     * ids, the sentence records keyed by sentence sequence, the sentence list and a timer of the
     * time spent.
     */
    class TrainSession(
        val lesson: Lesson,
        private var progress: ExtensiveSpeakTrainProgress,
        setting: SpeakUserSetting,
        var profile: UserProfile,
        val lessonIds: List<String>,
        records: SparseArrayCompat<SpeakSentenceRecord>,
        val sentences: MutableList<SentenceTrain> = ArrayList(),
        val trace: ElapsedTimer = ElapsedTimer()
    ) {
        // The reference can only be replaced inside the class, but its fields are still changed
        // from outside, as switchMode does with mode.
        var setting: SpeakUserSetting = setting
            private set

        // Changed through put whenever an attempt is scored, so its size is the count of recorded
        // sentences.
        var records: SparseArrayCompat<SpeakSentenceRecord> = records
            private set

        // number of sentences already recorded when the session was loaded
        val progressCount: Int = records.size()
    }

    companion object {
        /**
         * Lives in the companion object, so the value set by the setting dialog (2 or 5) is shared
         * by every instance.
         */
        var speakCount = 5

        /**
         * Both helpers log under the same fixed tag.
         */
        private fun logInfo(message: String) {
            Logger.info("ExtensiveSpeakFragmentV2", message)
        }

        private fun logWarn(message: String) {
            Logger.warn("ExtensiveSpeakFragmentV2", message)
        }
    }

    override fun onCancelled(engine: ISpeechEngine, request: ISpeechEngine.Request) {
        // The extra is the item data passed to startRecording, so every engine callback updates that
        // item.
        val data = request.extra as SpeakItemRendererV2.SpeakItemData
        // A cancelled request puts the item back to idle and drops any partial transcript.
        data.recordState = 0
        data.speechResult = null
        data.refresh()
    }

    override fun onError(
        engine: ISpeechEngine,
        request: ISpeechEngine.Request,
        msg: String
    ) {
        // The engine message is shown as a toast, then the item is reset like a cancel.
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
        val data = request.extra as SpeakItemRendererV2.SpeakItemData
        data.recordState = 0
        data.speechResult = null
        data.refresh()
    }

    override fun onIntermediateResult(
        engine: ISpeechEngine,
        request: ISpeechEngine.Request,
        result: ISpeechEngine.RecognitionResult
    ) {
        val data = request.extra as SpeakItemRendererV2.SpeakItemData
        // Results for items whose sentence is no longer in the current session are dropped; this
        // can happen after a reload has replaced mUserData.
        data.speechResult = null
        if (mUserData.sentences.indexOf(data.sentence) < 0) {
            return
        }
        // Back to idle, and hidden text is shown again so the scored words are visible.
        data.recordState = 0
        data.contentHidden = false
        // Missing accuracy or fluency scores become 0.0.
        val detail = SpeakScoreDetailV2(
            result.accuracyScore ?: 0.0,
            result.fluencyScore ?: 0.0,
            result.errors,
            buildPronunciationWords(result)
        )
        // first is stored as the score and second as the score detail, both in the record and in
        // the row saved for upload.
        val pair = mSpeechResultHelper.packScoreV2(result.overallScore, detail)
        animator?.cancel()
        // A first attempt creates a record and raises the progress; a repeat attempt overwrites
        // the existing record and only plays a sound.
        if (data.record == null) {
            val localRecord = SpeakSentenceRecord()
            localRecord.score = pair.first
            localRecord.scoreDetail = pair.second
            localRecord.userAudio = request.audio
            data.record = localRecord
            mUserData.records.put(data.sentence.sequence, localRecord)
            // The count is captured now; the callback shows this value rather than reading the map
            // again later.
            val count = mUserData.records.size()
            data.bindCallback = { updateProgressUi(count) }
        } else {
            val finalRecord = data.record
            if (finalRecord != null) {
                finalRecord.score = pair.first
                finalRecord.scoreDetail = pair.second
                finalRecord.userAudio = request.audio
                mUserData.records.put(data.sentence.sequence, finalRecord)
            }
            // A repeat attempt does not change the count, so only an effect sound is attached.
            data.bindCallback = { playEffect("listen/recognize_finished.mp3") }
        }
        // Runs after the put, so the attempt that completes the last sentence triggers the score.
        checkFinished(false)
        val sync = SpeakRecordRealmObject()
        sync.filePath = request.audio
        sync.sequence = data.sentence.sequence
        sync.lessonId = mUserData.lesson.id
        // Every attempt at the same sentence gets the same id, so its saved row is always
        // addressed by lesson and sequence.
        sync.recordId = "${mUserData.lesson.id}_${data.sentence.sequence}_v2"
        sync.mode = mUserData.setting.mode
        sync.score = pair.first
        sync.scoreDetail = pair.second
        // The row is saved before syncStarted so the upload round can find it in the query.
        saveSyncRecord(sync)
        syncStarted()
        data.refreshWithPayload(SpeakItemRendererV2.PartialUpdate(data, "recognized"))
        val count = mUserData.records.size()
        // progress counts only sentences recorded in this session: with 12 records now and
        // progressCount 10 it sends 2.
        EventTracker.getInstance().event("Listen_Lesson_Oraltraining_ClickToSend")
            .put("is_firsttime", firstTime)
            .put("progress_with_history", count)
            .put("progress", count - mUserData.progressCount)
            .put("total_review_duration", mUserData.trace.elapsedSeconds())
            .put("lesson_id", mUserData.lesson.id)
            .put("sentence_id", data.sentence.sequence)
            .track()
    }

    override fun onMessage(msg: String) {
        val tv = debugView ?: return
        tv.text = msg
    }

    override fun onProgress(request: ISpeechEngine.Request, millis: Long) {
        val data = request.extra as SpeakItemRendererV2.SpeakItemData
        // The countdown runs only for the experiment group and for items still in the session.
        if (mUserData.sentences.indexOf(data.sentence) >= 0 && NewFlagExperiment.isNew()) {
            Logger.debug("ExtensiveSpeakFragmentV3", "onTick: $millis")
            // Whole seconds plus one: 0 ms gives 1 and 2300 ms gives 3; beyond 5 nothing is shown,
            // and an unchanged value causes no refresh.
            val count = (millis / 1000).toInt() + 1
            if (count <= 5 && data.recordCountdown != count) {
                data.recordCountdown = count
                data.refreshWithPayload(SpeakItemRendererV2.PartialUpdate(data, "on-tick"))
            }
        }
    }

    /**
     * At most one upload round runs at a time; a new round can start only after uploadRecord has
     * emptied speakRecordsMap.
     */
    fun syncStarted() {
        if (!syncStartedFlag) {
            syncStartedFlag = true
            syncData()
        }
    }

    // uploads the locally stored recordings whose audio files still exist
    private fun syncData() {
        // The chain has no scheduler, so it runs synchronously inside use and the rows are read
        // while the realm is still open; each uploadRecord call then continues asynchronously.
        SpeakRecordRealm.openRealm(AccountHelper.getUserId(requireContext())).use { realm ->
            Observable.just(SpeakRecordRealm.queryPendingRecords(realm!!))
                .flatMap { records -> Observable.from(records) }
                .filter { record ->
                    if (!record.filePath.isNullOrEmpty() && File(record.filePath).exists()) {
                        /**
                         * Rows whose audio file is missing are skipped and stay pending, so they
                         * are neither uploaded nor deleted.
                         */
                        speakRecordsMap[record.recordId] = record
                        true
                    } else {
                        false
                    }
                }
                .subscribe(object : SBRespHandler<SpeakRecordRealmObject>() {
                    override fun onSuccess(data: SpeakRecordRealmObject) {
                        uploadRecord(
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

    override fun onResult(
        engine: ISpeechEngine,
        request: ISpeechEngine.Request,
        transcript: ISpeechEngine.Transcript
    ) {
        // Live transcripts are ignored for items that left the session, like final results.
        val data = request.extra as SpeakItemRendererV2.SpeakItemData
        if (mUserData.sentences.indexOf(data.sentence) < 0) {
            return
        }
        data.speechResult = transcript
        data.refreshWithPayload(SpeakItemRendererV2.PartialUpdate(data, "real-time-recognize"))
    }

    // The engine (TencentSpeechEngine) calls onStop when it takes the request and onCancel once
    // its recorder has started.
    override fun onStop(engine: ISpeechEngine, request: ISpeechEngine.Request) {
    }

    /**
     * The request is now active: recordState 1, with any old transcript cleared.
     */
    override fun onCancel(engine: ISpeechEngine, request: ISpeechEngine.Request) {
        val data = request.extra as SpeakItemRendererV2.SpeakItemData
        data.speechResult = null
        data.recordState = 1
        data.refresh()
    }

    @SuppressLint("DefaultLocale")
    override fun onClick(v: View) {
        // Any click drops queued steps, so a pending automatic recording cannot start after the
        // user acts.
        taskQueue.clear()
        if (v == mBinding.join) {
            showMembershipDialog()
            EventTracker.getInstance().event("Listen_Lesson_OralTraining_Click").put("btn_name", "\u4ed8\u8d39").track()
            // Counts as in onIntermediateResult: all records and those made since the session
            // loaded.
            val recordCount = mUserData.records.size()
            EventTracker.getInstance().event("Listen_Lesson_Oraltraining_ClickToJoin")
                .put("progress_with_history", recordCount)
                .put("progress", recordCount - mUserData.progressCount)
                .put("total_review_duration", mUserData.trace.elapsedSeconds())
                .put("lesson_id", mUserData.lesson.id)
                .track()
        } else if (v == mBinding.containerTitle.ivSetting) {
            mSettingDialog.show(childFragmentManager, "setting")
        } else if (v == mBinding.containerTitle.modeSpeak || v == mBinding.containerTitle.modeRepeat) {
            // The tags are the SpeakMode values set in onViewCreated.
            val mode = v.tag as SpeakMode
            switchMode(mode)
        } else if (v == mBinding.containerTitle.switchOpenTranslate) {
            // The switch state is flipped and persisted; it is read again when a REPEAT recording
            // starts.
            val selected = !mBinding.containerTitle.switchOpenTranslate.isSelected
            mBinding.containerTitle.switchOpenTranslate.isSelected = selected
            SpeakPracticeSettingV2Dialog.setTranslateEnabled(requireContext(), selected)
            EventTracker.getInstance().event("Listen_ListenTraining_Setting")
                .put("translation_hints", selected)
                .put("auto_record", SpeakPracticeSettingV2Dialog.isAutoRecordEnabled(requireContext()))
                .track()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun switchMode(mode: SpeakMode) {
        // Picking the mode already in use does nothing, so no reload or upload happens.
        if (mUserData.setting.speakMode == mode) {
            return
        }
        // The translation switch is hidden in SPEAK mode and shown in REPEAT mode.
        mBinding.containerTitle.switchOpenTranslate.visibility =
            if (mode == SpeakMode.SPEAK) View.INVISIBLE else View.VISIBLE
        taskQueue.clear()
        trackSwitchMode()
        stopSimplePlayer()
        cancelSpeech("onSwitch")
        // The current item's audio is replayed after recording and user playback are stopped.
        val current = findCurrentItem()
        if (current != null) {
            playItemAudio(current)
        }
        // Tags are compared by identity against the SpeakMode value.
        for (i in 0 until mBinding.containerTitle.containerMode.childCount) {
            val child = mBinding.containerTitle.containerMode.getChildAt(i)
            child.isSelected = child.tag === mode
        }
        // The mode is written into the shared setting first, then uploaded, then all items are
        // redrawn with it.
        mUserData.setting.mode = mode.mode
        saveSpeakMode(mUserData.setting.speakMode)
        mAdapter.refreshAll()
    }

    private fun trackSwitchMode() {
        val event = EventTracker.getInstance().event("ListenVip_OralTrainingswitch")
        event.put("lesson_id", mUserData.lesson.id)
        event.track()
    }

    private fun trackFinish() {
        val event = EventTracker.getInstance().event("ListenVip_OralTrainingFinnish")
        event.put("lesson_id", mUserData.lesson.id)
        event.track()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cleanLocalRecords()
        // Reloads only while a view exists and only for a review object not handled yet;
        // onViewCreated covers a value that is already present.
        reviewViewModel.reviewLive.observe(this) { event ->
            if (view == null) {
                return@observe
            }
            val reviewData = event.dataOrNull()
            if (reviewData != null && reviewData !== loadedReview) {
                loadedReview = reviewData
                initLesson(reviewData.lesson, reviewData.profile)
            }
        }
        reviewViewModel.userProfileLive.observe(this) { event ->
            if (!::mUserData.isInitialized) {
                return@observe
            }
            val profile = event.dataOrNull() ?: return@observe
            // A profile update reloads the lesson only when the VIP status changed, since that
            // changes which items are open.
            if (mUserData.profile.isVip != profile.isVip) {
                initLesson(mUserData.lesson, profile)
            }
        }
        pageTracker = UsedTimeSync.createHandle(4, this)
        // Removed again in onDestroy.
        UsedTimeSync.addListener(tickerListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentExtensiveSpeakPracticeV3Binding.inflate(inflater, container, false)
        mBinding.containerTitle.togglePad.setOnClickListener { view ->
            togglePadExpansion(mBinding.containerTitle)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        // The animation view is hidden once it has played.
        mBinding.containerTitle.lottie.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                mBinding.containerTitle.lottie.visibility = View.GONE
            }
        })
        val context = requireContext()
        val dimen = context.resources.getDimension(R.dimen.margin3)
        mBinding.recyclerView.addItemDecoration(SpacingItemDecoration(0, dimen.toInt()))
        return mBinding.root
    }

    override fun onDestroy() {
        // The first-time key is cleared only if the timer is running, that is after a session
        // loaded.
        if (::mUserData.isInitialized) {
            if (mUserData.trace.isRunning) {
                PrefsHelper.putBoolean(
                    requireContext(),
                    "com.solvilix.listen.review.speak.v3.first",
                    false
                )
            }
        }
        UsedTimeSync.removeListener(tickerListener)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The animator, queue and dialog are stopped before the players and engine are released,
        // so no queued task can use a released player.
        animator?.cancel()
        taskQueue.clear()
        finishDialog?.dismiss()
        mAudioPlayer.release()
        mSimpleAudioPlayer.release()
        mSEManager.release()
        super.onDestroyView()
    }

    override fun onPause() {
        mAudioPlayer.pause()
        mSimpleAudioPlayer.pause()
        // Recording is cancelled when the page pauses; the queue is cleared so no automatic
        // recording starts on return.
        cancelSpeech("Activity.onPause")
        logPageState("onPause")
        pageTracker?.stop("ExtensiveSpeakFragment onPause")
        taskQueue.clear()
        if (::mUserData.isInitialized) {
            mUserData.trace.elapsedSeconds()
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 2457 is the request code used in startRecord.
        if (requestCode != 2457) {
            return
        }
        // An empty result (request interrupted) or a first result other than PERMISSION_GRANTED
        // (0) counts as denied.
        if (grantResults.isEmpty() || grantResults[0] != 0) {
            showPermissionDeniedDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        logPageState("onResume")
        // Sent on each resume, together with restarting the used-time handle and the session
        // timer.
        ExtensiveReviewService.sendPause(requireContext())
        pageTracker?.start("ExtensiveSpeakFragment onResume")
        // Only once a session is loaded, because the callback writes into mUserData.
        refreshUserProfile()
        if (::mUserData.isInitialized) {
            mUserData.trace.start()
        }
    }

    private fun showPermissionDeniedDialog() {
        val dialog: Dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.grammy_mic_bar_record_permission_failed)
            .setPositiveButton(R.string.grammy_mic_bar_record_permission_go_setting) { dialogInterface, which ->
                openAppSettings(dialogInterface, which)
            }
            .create()
        // The dialog closes only through its button, which leads to the app settings.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    private fun openAppSettings(dialogInterface: DialogInterface?, which: Int) {
        // Opening the app details screen may fail on some devices; the error is printed and the
        // click still tracked.
        try {
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.setData(Uri.fromParts("package", requireContext().packageName, null))
            startActivity(intent)
        } catch (s: Exception) {
            s.printStackTrace()
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, which)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.checkinView.setCompactMode(true)
        mSEManager = SpeechEngineManager(requireActivity())
        mAudioPlayer = SegmentPlayer(requireContext())
        // The payload of the played MediaSource is the item data, so each player event updates the
        // item that started it; sources without a payload are ignored.
        mAudioPlayer.setListener(object : SegmentPlayer.SegmentListener {
            override fun onPause(item: MediaSource) {
                val data = item.getPayload<SpeakItemRendererV2.SpeakItemData>() ?: return
                data.playState = 2
                mAdapter.refreshItem(data)
            }

            override fun onStart(item: MediaSource) {
                val data = item.getPayload<SpeakItemRendererV2.SpeakItemData>() ?: return
                data.playState = 1
                mAdapter.refreshItem(data)
            }

            override fun onFinish(item: MediaSource) {
                val data = item.getPayload<SpeakItemRendererV2.SpeakItemData>() ?: return
                data.playState = 2
                mAdapter.refreshItem(data)
                // Finishing the sentence audio dispatches the item's type 1 tasks, such as the one
                // queued by queuePendingRecording.
                taskQueue.dispatch(data, 1)
            }

            override fun onError(item: MediaSource) {
                val data = item.getPayload<SpeakItemRendererV2.SpeakItemData>() ?: return
                data.playState = 2
                mAdapter.refreshItem(data)
            }

            override fun onSeek(item: MediaSource, current: Long, duration: Long) {}
        })
        mSimpleAudioPlayer = SegmentPlayer(requireContext())
        mSimpleAudioPlayer.setListener(object : SegmentPlayer.SegmentListener {
            override fun onPause(item: MediaSource) {
                // Effect sounds are played without a payload, so callbacks with none are
                // ignored.
                val data = item.getPayload<SpeakItemRendererV2.SpeakItemData>() ?: return
                data.userPlayState = 2
                mAdapter.refreshItem(data)
            }

            override fun onStart(item: MediaSource) {
                val data = item.getPayload<SpeakItemRendererV2.SpeakItemData>() ?: return
                // Refreshes only on a real change, so repeated start events do not redraw the
                // item.
                if (data.userPlayState != 1) {
                    data.userPlayState = 1
                    mAdapter.refreshItem(data)
                }
            }

            override fun onFinish(item: MediaSource) {
                val data = item.getPayload<SpeakItemRendererV2.SpeakItemData>() ?: return
                data.userPlayState = 2
                mAdapter.refreshItem(data)
            }

            override fun onError(item: MediaSource) {
                val data = item.getPayload<SpeakItemRendererV2.SpeakItemData>() ?: return
                data.userPlayState = 2
                mAdapter.refreshItem(data)
            }

            override fun onSeek(item: MediaSource, current: Long, duration: Long) {}
        })
        mSpeechResultHelper = SpeechResultHelper(requireContext())
        mBinding.recyclerView.layoutManager = SpeakLayoutManager(requireContext())
        val itemSpacing = resources.getDimension(R.dimen.margin1).toInt()
        mBinding.recyclerView.addItemDecoration(SpacingItemDecoration(0, itemSpacing))
        // Change animations are turned off so refreshItem redraws an item in place.
        val itemAnimator = mBinding.recyclerView.itemAnimator as SimpleItemAnimator
        itemAnimator.supportsChangeAnimations = false
        // The tags are what onClick and switchMode compare against.
        mBinding.containerTitle.modeSpeak.tag = SpeakMode.SPEAK
        mBinding.containerTitle.modeRepeat.tag = SpeakMode.REPEAT
        mSettingDialog = SpeakPracticeSettingV2Dialog(true)
        mBinding.containerTitle.ivSetting.setOnClickListener(this)
        mSettingDialog.setListener(object : SpeakPracticeSettingV2Dialog.SpeakSettingV2Listener {
            override fun onSpeedChanged(speed: Float) {
                setPlaybackSpeed(speed)
            }

            override fun onPrefectChanged(enabled: Boolean) {
                // Switching the setting on stores 2, off stores 5.
                speakCount = if (enabled) 2 else 5
            }

            override fun onDebugChanged(enabled: Boolean) {
                // The debug view is looked up each time; the layout is inflated only on the first
                // enable.
                debugView = mBinding.container.findViewById<TextView>(R.id.tv_debug)
                if (enabled && debugView == null) {
                    LayoutInflater.from(requireContext())
                        .inflate(
                            R.layout.layout_extensive_speak_practice_v2_debug,
                            mBinding.container,
                            true
                        )
                    debugView = mBinding.container.findViewById<TextView>(R.id.tv_debug)
                }
                // When the mode is disabled and the layout was never inflated, no tv_debug view
                // exists, so there is nothing to hide.
                debugView?.visibility = if (enabled) View.VISIBLE else View.GONE
            }
        })
        // Covers a review that was already loaded before the view was created; loadedReview stops
        // the observer from loading it again.
        val reviewData = reviewViewModel.reviewLive.value?.dataOrNull()
        if (reviewData != null) {
            loadedReview = reviewData
            initLesson(reviewData.lesson, reviewData.profile)
        }
    }

    private fun refreshUserProfile() {
        if (!::mUserData.isInitialized) {
            return
        }
        ListenService2.getInstance(requireContext())
            .getUserProfile()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : SBRespHandler<UserProfile>() {
                override fun onSuccess(userProfile: UserProfile) {
                    // Items read the profile through fragmentConfig, which is mUserData, so
                    // redrawing all of them is enough for them to use it.
                    mUserData.profile = userProfile
                    mAdapter.refreshAll()
                }

                override fun onFailure(e: RespException) {
                }
            })
    }

    private fun fetchUserSetting(): Observable<SpeakUserSetting> {
        return ExtensiveService.getInstance(requireContext())
            .getUserSpeakSetting()
            .subscribeOn(Schedulers.io())
    }

    /**
     * No scheduler of its own; it runs on the thread that emits the session inside fetchSpeakData.
     */
    private fun fetchTrainSentences(lesson: Lesson, setting: SpeakUserSetting): Observable<TrainSentences> {
        return ExtensiveService.getInstance(requireContext()).getSentenceTrain(lesson.id, setting.mode)
    }

    private fun fetchRemoteRecords(lesson: Lesson): Observable<List<SpeakSentenceRecord>> {
        return ExtensiveService.getInstance(requireContext()).getLessonSpeakRecords(lesson.id)
    }

    /**
     * The Realm query runs right away on the calling thread when this method is called, not on
     * subscribe; only the finished list is wrapped.
     */
    private fun fetchLocalRecords(lesson: Lesson): Observable<List<SpeakSentenceRecord>> {
        val records = ArrayList<SpeakSentenceRecord>()
        SpeakRecordRealm.openRealm(AccountHelper.getUserId(requireContext())).use { realm ->
            val all = SpeakRecordRealm.queryPendingRecords(realm!!)
            for (item in all!!) {
                if (item != null && lesson.id == item.lessonId) {
                    val record = SpeakSentenceRecord()
                    record.sequence = item.sequence
                    record.score = item.score
                    record.userAudio = item.filePath
                    record.scoreDetail = item.scoreDetail
                    // The recordId is reused as the audio key, and userAudio is a local file path,
                    // so playMyRecord loads it from disk.
                    record.userAudioKey = item.recordId
                    records.add(record)
                }
            }
        }
        return Observable.just<List<SpeakSentenceRecord>>(records)
    }

    /**
     * Merges by sentence sequence; a local row replaces a remote one. Remote seq 3 score 60 and
     * local seq 3 score 80 give 80 for seq 3.
     */
    private fun fetchLearningRecord(lesson: Lesson): Observable<SparseArrayCompat<SpeakSentenceRecord>> {
        val remote = fetchRemoteRecords(lesson).subscribeOn(Schedulers.io())
        val local = fetchLocalRecords(lesson).subscribeOn(Schedulers.io())
        return Observable.zip(remote, local) { remoteRecords, localRecords ->
            // local recordings override the synced ones of the same sentence
            val records = SparseArrayCompat<SpeakSentenceRecord>()
            for (record in remoteRecords) {
                records.put(record.sequence, record)
            }
            for (record in localRecords) {
                records.put(record.sequence, record)
            }
            records
        }
    }

    private fun fetchSpeakData(lesson: Lesson, profile: UserProfile) {
        // The queue, scroll listeners and join button are reset so nothing from a previous load
        // acts on the new one.
        taskQueue.clear()
        mBinding.recyclerView.clearOnScrollListeners()
        mBinding.join.visibility = View.GONE
        val settingObservable = fetchUserSetting()
        val progressObservable = ExtensiveService.getInstance(requireContext())
            .getSpeakTrainProgress(lesson.id)
            .subscribeOn(Schedulers.io())
        val lessonIdsObservable = ExtensiveService.getInstance(requireContext())
            .getCoursePreviewIds(lesson.courseId)
            .subscribeOn(Schedulers.io())
        val recordsObservable = fetchLearningRecord(lesson)
        // All four sources must succeed; one error skips the session and shows the failure
        // indicator.
        Observable.zip(
            settingObservable,
            progressObservable,
            lessonIdsObservable,
            recordsObservable,
            SpeakDataAssembler(lesson, profile)::invoke
        )
            .flatMap { session ->
                fetchTrainSentences(lesson, session.setting).map(SentenceMerger(session)::invoke)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : Subscriber<TrainSession>() {
                override fun onNext(data: TrainSession) {
                    // The timer is started before the session becomes mUserData; then the header,
                    // list, progress (which binds the title clicks) and join button follow.
                    onSessionLoaded(data)
                    mUserData = data
                    bindLessonInfo(lesson)
                    setupRecyclerAdapter()
                    updateProgressUi(mUserData.records.size())
                    updateJoinVisibility()
                }

                override fun onError(e: Throwable?) {
                    // The retry handler set in initLesson runs fetchSpeakData again.
                    mBinding.indicator.showFailure()
                }

                override fun onCompleted() {}
            })
    }

    private fun onSessionLoaded(session: TrainSession) {
        // If the page is not resumed, onResume starts the timer later.
        if (isResumed) {
            session.trace.start()
        }
    }

    private fun fetchPhonemes() {
        // A failure is only logged; phonemes stay null and scores carry no correction words.
        KtListenApiService.getInstance()
            .fetchPhonemes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ page -> phonemes = page.objects }, { e ->
                Logger.error("fetchPhonemes", "Failed to fetch phonemes", e)
            })
    }

    private fun showMembershipDialog() {
        // The course title is used, or the Chinese title when the course title is empty, and
        // appended to the end of the page address.
        val title = if (TextUtils.isEmpty(mUserData.lesson.courseTitle)) {
            mUserData.lesson.cnTitle
        } else {
            mUserData.lesson.courseTitle
        }
        UrlRouter.openUrl(
            requireContext(),
            "https://web.listen.example/grammy/landing/membership?utm_source=listen_app&utm_medium=App&utm_campaign=%E5%90%AC%E5%8A%9B%E5%8F%A3%E8%AF%AD%E4%BC%9A%E5%91%98&_channel_track_key=MjfzLre0&utm_term=\u53e3\u8bed\u8bad\u7ec3-\u8bd5\u7528&utm_content=" + title
        )
    }

    private fun openSummaryPage(score: Int) {
        // The elapsed seconds, the lesson id and the average score are passed in the page address.
        val duration = mUserData.trace.elapsedSeconds()
        startActivity(
            WebIntentBuilder(requireContext())
                .url(
                    "https://web.listen.example/grammy-next/app/learning/summary?lesson_id=" + mUserData.lesson.id +
                            "&duration=" + duration + "&mode=speak&solvilix_immersive_mode=true&score=" + score
                )
                .listener(DefaultWebViewListener::class.java)
                .build()
        )
    }

    private fun onPlayItem(data: SpeakItemRendererV2.SpeakItemData) {
        cancelSpeech("onPlayClicked")
        stopSimplePlayer()
        playItemAudio(data)
    }

    /**
     * Only an idle item (state 0) starts recording, so a second tap or a queued task cannot start
     * it twice.
     */
    private fun recordItem(data: SpeakItemRendererV2.SpeakItemData) {
        if (data.recordState != 0) {
            return
        }
        stopAudio()
        stopSimplePlayer()
        startRecord(data)
        // In REPEAT mode the translation is opened with the recording when the switch is on and it
        // is not shown yet.
        if (mUserData.setting.mode == SpeakMode.REPEAT.mode && !data.translationShown &&
            SpeakPracticeSettingV2Dialog.isTranslateEnabled(requireContext())
        ) {
            translateItem(data)
        }
    }

    private fun startRecord(data: SpeakItemRendererV2.SpeakItemData) {
        // 0 is PERMISSION_GRANTED; without the permission an explanation is shown first and the
        // system request follows on confirm.
        if (ContextCompat.checkSelfPermission(requireContext(), "android.permission.RECORD_AUDIO") == 0) {
            // State 2 is shown at once; the engine's onCancel later moves it to 1.
            data.recordState = 2
            data.refresh()
            // Sentences flagged for sentence assessment are scored in PHONE mode.
            val mode = if (data.sentence.sentenceAssessmentMode) ISpeechEngine.Mode.PHONE else ISpeechEngine.Mode.NORMAL
            mSEManager.startRecording(
                data.sentence.spokenReferenceContent,
                data,
                120000L,
                mUserData.setting.standardScore,
                this,
                mode
            )
        } else {
            PermissionHelper.showPermissionDialog(
                requireContext(),
                R.string.listen_request_audio_permission_desc,
                object : PermissionHelper.PermissionCallback {
                    override fun onConfirm() {
                        requestPermissions(
                            arrayOf("android.permission.RECORD_AUDIO"),
                            2457
                        )
                    }
                })
        }
    }

    private fun stopRecordFlow(data: SpeakItemRendererV2.SpeakItemData, reason: String) {
        // The item shows state 3 before the engine stops, and the final score arrives in
        // onIntermediateResult.
        data.recordState = 3
        data.refreshWithPayload(SpeakItemRendererV2.PartialUpdate(data, "finish-recognize"))
        mSEManager.stopRecording(reason)
    }

    private fun translateItem(data: SpeakItemRendererV2.SpeakItemData) {
        val translation = data.sentence.translation
        // A non-blank translation toggles; otherwise a centered toast says there is none.
        if (translation != null && !translation.isBlank()) {
            data.translationShown = !data.translationShown
            data.refreshWithPayload(SpeakItemRendererV2.PartialUpdate(data, "translation"))
            return
        }
        ToastUtils.show(context, R.string.learning_extensive_practice_no_explain, Gravity.CENTER)
    }

    private fun playMyRecord(data: SpeakItemRendererV2.SpeakItemData, audioKey: String?, audioUrl: String?) {
        if (audioUrl == null || audioUrl.isBlank()) {
            return
        }
        var key = audioKey
        if (key == null || key.isBlank()) {
            // Without a stored key a fixed name from lesson id and sentence sequence is used, so
            // the same sentence maps to the same cached file.
            key = "extensive_practice_my_audio3_" + mUserData.lesson.id + "_" + data.sentence.sequence
        }
        // Remote recordings are downloaded to a cache file named by the MD5 of the key; other
        // values are used as local file paths.
        if (audioUrl.startsWith("http")) {
            val name = Md5Util.md5(key)
            val file = File(StorageUtils.getDirPath(requireContext(), 1), name)
            val item = MediaSource.MediaSourceBuilder()
                .addUrl(audioUrl)
                .setFile(file)
                .setUrlAndKey(StorageUtils.getDirPath(requireContext(), 1), name)
                .build()
            item.setPayload(data)
            mSimpleAudioPlayer.load(item)
        } else {
            val item = MediaSource.MediaSourceBuilder().setFilePath(audioUrl).build()
            item.setPayload(data)
            mSimpleAudioPlayer.load(item)
        }
    }

    private fun playEffect(path: String) {
        val item = MediaSource.MediaSourceBuilder().setAssetPath(path).build()
        mSimpleAudioPlayer.load(item)
    }

    private fun buildPronunciationWords(result: ISpeechEngine.RecognitionResult): List<PronunciationCorrectionWord>? {
        var words: List<PronunciationCorrectionWord>? = null
        val suggestedScore = result.overallScore
        // Needs loaded phonemes and a score above 0; a word qualifies with score 50 or less and
        // every phone in the phoneme list, so (word 45, known phones) is kept and (word 60) or an
        // unknown phone is dropped.
        if (!phonemes.isNullOrEmpty() && suggestedScore > 0) {
            if (!result.phoneWords.isNullOrEmpty()) {
                val phonetics = phonemes!!.map { it.internationalPhonetic }
                val phoneWords = result.phoneWords
                if (phoneWords != null) {
                    // only low scored words whose phones are all known phonemes
                    words = phoneWords
                        .filter { word ->
                            word.score <= 50 && word.phones.isNotEmpty() &&
                                    word.phones.all { phonetics.contains(it.phone) }
                        }
                        .map { word ->
                            PronunciationCorrectionWord(
                                word.word,
                                word.score,
                                word.phones.map { phone ->
                                    val phoneme = findPhoneme(phone.phone)
                                    // Phonemes not found get empty strings for content, id and
                                    // unit title.
                                    PronunciationCorrectionPhoneme(
                                        phone.phone,
                                        phoneme?.content ?: "",
                                        phoneme?.id ?: "",
                                        phone.score,
                                        phoneme?.unitTitle ?: ""
                                    )
                                }
                            )
                        }
                }
            }
        }
        return words
    }

    private fun findPhoneme(symbol: String): KtListenApi.Phoneme? {
        // First match by IPA symbol, or null.
        return phonemes?.firstOrNull { it.internationalPhonetic == symbol }
    }

    private fun playItemAudioMain(data: SpeakItemRendererV2.SpeakItemData, play: Boolean = true) {
        setCurrentItem(data)
        if (play) {
            playItemAudio(data)
        }
    }

    /**
     * Speed is applied after each load so the chosen speed also holds for a new source.
     */
    private fun playItemAudio(data: SpeakItemRendererV2.SpeakItemData) {
        if (cacheEnabled) {
            playSentenceAudio(data)
        } else {
            playLessonSegment(data)
        }
        mAudioPlayer.setSpeed(playbackSpeed)
    }

    private fun playSentenceAudio(data: SpeakItemRendererV2.SpeakItemData) {
        // The cache file name is the MD5 of the sentence audio key.
        val name = Md5Util.md5(data.sentence.audioKey)
        val file = File(StorageUtils.getDirPath(requireContext(), 1), name)
        val item = MediaSource.MediaSourceBuilder()
            .addUrl(data.sentence.audio)
            .setFile(file)
            .setPayload(data)
            .setUrlAndKey(StorageUtils.getDirPath(requireContext(), 8), name)
            .build()
        mAudioPlayer.load(item)
    }

    private fun playLessonSegment(data: SpeakItemRendererV2.SpeakItemData) {
        // The payload is attached to the already loaded lesson source so player callbacks update
        // this item; then only its time range is played.
        mAudioPlayer.pause()
        mAudioPlayer.source?.setPayload(data)
        mAudioPlayer.playSegment(data.startTime, data.endTime)
    }

    // prepares the whole lesson audio, sentences are played as segments of it
    private fun playLessonAudio() {
        // The cache name comes from the lesson id alone, so the downloaded lesson audio is reused
        // across visits.
        val name = Md5Util.md5("extensive-lesson-" + mUserData.lesson.id + "-v1")
        val file = File(StorageUtils.getDirPath(requireContext(), 1), name)
        val item = MediaSource.MediaSourceBuilder().addUrl(mUserData.lesson.res).setFile(file).build()
        mAudioPlayer.load(item)
        // Started and paused at once, so the lesson audio is loaded for later playSegment calls
        // without being heard.
        mAudioPlayer.pause()
    }

    private fun setPlaybackSpeed(speed: Float) {
        playbackSpeed = speed
        mAudioPlayer.setSpeed(speed)
    }

    @SuppressLint("DefaultLocale")
    private fun bindLessonInfo(lesson: Lesson) {
        mBinding.containerTitle.containerStatistics.sentenceCount.text = lesson.sentencesCount.toString()
        mBinding.containerTitle.containerStatistics.wordCount.text = lesson.wordsCount.toString()
        // Without a stored density the speed is words per minute: 300 words over 120 s gives 150.
        if (lesson.wordsDensity == 0 && lesson.lengthSec > 0) {
            mBinding.containerTitle.containerStatistics.speed.text =
                (lesson.wordsCount / (lesson.lengthSec / 60f)).roundToInt().toString()
        } else {
            mBinding.containerTitle.containerStatistics.speed.text = lesson.wordsDensity.toString()
        }
        // Estimated minutes at 20 seconds per sentence: 30 sentences give 10.
        mBinding.containerTitle.containerStatistics.time.text =
            (lesson.sentencesCount * 20f / 60).roundToInt().toString()
        mBinding.containerTitle.title.text = lesson.cnTitle
        val cover = lesson.courseCover
        if (TextUtils.isEmpty(cover)) {
            mBinding.containerTitle.cover.visibility = View.GONE
            mBinding.containerTitle.duration.visibility = View.GONE
        } else {
            mBinding.containerTitle.cover.visibility = View.VISIBLE
            mBinding.containerTitle.duration.visibility = View.VISIBLE
            // Minutes and seconds of the lesson length: 125 s shows 02:05.
            mBinding.containerTitle.duration.text =
                String.format("%02d:%02d", lesson.lengthSec / 60L, lesson.lengthSec % 60L)
            val requestManager = Glide.with(this)
            mBinding.containerTitle.duration.setCompoundDrawablesWithIntrinsicBounds(
                if (lesson.audio) R.drawable.icon_extensive_speak_practice_title_bar_audio_type else R.drawable.icon_extensive_speak_practice_title_bar_video_type,
                0,
                0,
                0
            )
            // The cover is non-empty in this branch.
            GlideHelper.with(requestManager)
                .url(cover!!)
                .into(mBinding.containerTitle.cover)
        }
    }

    private fun updateJoinVisibility() {
        // Join is shown only to non-members on lessons that are not free for speaking.
        mBinding.join.visibility =
            if (!mUserData.profile.isVip && !mUserData.lesson.isSpokenFree) View.VISIBLE else View.GONE
    }

    private fun setupRecyclerAdapter() {
        mAdapter = ItemAdapter(requireContext())
        // An item click is handled like a word selection start, that is, it makes the item
        // current.
        mAdapter.setListener { position ->
            val item = mAdapter.getItem(position)
            if (item !is SpeakItemRendererV2.SpeakItemData) {
                return@setListener
            }
            item.listener.onWordSelectionStart(item)
        }
        mBinding.recyclerView.adapter = mAdapter
        val list = ArrayList<ListItem>()
        // Items below this index get isLocked = true, which onWordSelectionStart treats as open to
        // non-members.
        val freeCount = PlayCountLimits.suggestedCount(mUserData.sentences.size)
        mUserData.sentences.forEachIndexed { index, train ->
            if (mUserData.records.isEmpty()) {
                list.add(
                    SpeakItemRendererV2.SpeakItemData(
                        train,
                        null,
                        listener = itemFactory,
                        isLocked = index < freeCount,
                        fragmentConfig = mUserData
                    )
                )
            } else {
                // An item without a record gets null, like in the branch above.
                val record = mUserData.records.get(train.sequence)
                list.add(
                    SpeakItemRendererV2.SpeakItemData(
                        train,
                        record,
                        listener = itemFactory,
                        isLocked = index < freeCount,
                        fragmentConfig = mUserData
                    )
                )
            }
        }
        // An empty sentence list shows the failure indicator, with the retry handler from
        // initLesson.
        if (list.isEmpty()) {
            mBinding.indicator.showFailure()
        } else {
            mBinding.indicator.showContent()
            mAdapter.setItems(list)
            // Set before onItemsRendered, which uses it to decide whether the whole lesson audio
            // must be loaded.
            cacheEnabled = hasSentenceAudio()
            onItemsRendered(list)
        }
    }

    private fun hasSentenceAudio(): Boolean {
        // Decided from the first sentence only; an empty list counts as no sentence audio.
        if (!mUserData.sentences.isNullOrEmpty()) {
            return !mUserData.sentences[0].audio.isNullOrEmpty()
        }
        return false
    }

    private fun onItemsRendered(list: List<ListItem>) {
        val position = findStartPosition(list)
        if (!cacheEnabled) {
            playLessonAudio()
        }
        // Silent: a finished lesson only gets its score item, with no page or dialog.
        checkFinished(true)
        val count = mUserData.records.size()
        mBinding.containerTitle.progress.setProgressAndMax(count, mUserData.lesson.sentencesCount)
        mBinding.containerTitle.progressBar.setProgressAndCount(count, mUserData.lesson.sentencesCount)
        // -1 (all recorded) skips scrolling and autoplay.
        if (position >= 0 && position < list.size) {
            val data = list[position] as SpeakItemRendererV2.SpeakItemData
            mBinding.recyclerView.post { mBinding.recyclerView.smoothScrollToPosition(position) }
            // An already recorded start item is only scrolled to, not played.
            if (mUserData.records.get(data.sentence.sequence) != null) {
                return
            }
            // Waits for the resumed state, then queues the audio as a type 2 task and, for the
            // experiment group, an automatic recording.
            whenResumed(FragmentState.RESUME) { _ ->
                taskQueue.addTask(ActionQueue.Task(data, 2) {
                    playItemAudioMain(data)
                    true
                })
                // false keeps the queue, so the type 2 task just added is not cleared.
                tryAutoRecord(data, false)
                // The type 2 task runs after 500 ms.
                mBinding.recyclerView.postDelayed({ taskQueue.dispatch(data, 2) }, 500L)
            }
        }
    }

    // position of the first sentence that still has to be recorded
    private fun findStartPosition(list: List<ListItem>): Int {
        // With no records the first item is the start; otherwise the first item without a record.
        val firstItemIndex = list.indexOfFirst { it is SpeakItemRendererV2.SpeakItemData }
        if (mUserData.records.isEmpty()) {
            return firstItemIndex
        }
        for (i in list.indices) {
            val item = list[i]
            if (item is SpeakItemRendererV2.SpeakItemData) {
                if (mUserData.records.get(item.sentence.sequence) == null) {
                    if (mUserData.profile.isVip) {
                        return i
                    }
                    // Non-members start one item before it, never before the first: with records
                    // for items 0 to 2, VIP gives 3 and others 2.
                    return maxOf(i - 1, firstItemIndex)
                }
            }
        }
        // Every sentence has a record.
        return -1
    }

    private fun setCurrentItem(data: SpeakItemRendererV2.SpeakItemData) {
        // Only one item is selected at a time; other selected items are cleared and redrawn.
        for (i in 0 until mAdapter.itemCount) {
            val item = mAdapter.getItem(i)
            if (item is SpeakItemRendererV2.SpeakItemData) {
                if (item.selected) {
                    item.selected = false
                    mAdapter.refreshItem(item)
                }
            }
        }
        data.selected = true
        mAdapter.refreshItem(data)
    }

    private fun findCurrentItem(): SpeakItemRendererV2.SpeakItemData? {
        for (i in 0 until mAdapter.itemCount) {
            val item = mAdapter.getItem(i)
            if (item is SpeakItemRendererV2.SpeakItemData) {
                if (item.selected) {
                    return item
                }
            }
        }
        return null
    }

    private fun initLesson(lesson: Lesson, profile: UserProfile) {
        // Read before loading so events in this session send the stored value.
        firstTime = PrefsHelper.getBoolean(requireContext(), "com.solvilix.listen.review.speak.v3.first", true)
        searchDialog.setLessonId(lesson.id)
        // The retry button reloads with the same lesson and profile.
        mBinding.indicator.setOnHandleFailureListener { fetchSpeakData(lesson, profile) }
        // Title clicks stay off until updateProgressUi binds them again, because onClick reads
        // mUserData.
        unbindClickListeners()
        fetchSpeakData(lesson, profile)
        // Phonemes are fetched again with each lesson load.
        fetchPhonemes()
    }

    private fun cleanLocalRecords() {
        // Runs in onCreate, so rows marked uploaded in an earlier visit are deleted before any new
        // sync.
        SpeakRecordRealm.openRealm(AccountHelper.getUserId(requireContext())).use { realm ->
            SpeakRecordRealm.deleteUploadedRecords(realm!!)
        }
    }

    private fun saveSyncRecord(record: SpeakRecordRealmObject) {
        SpeakRecordRealm.openRealm(AccountHelper.getUserId(requireContext())).use { realm ->
            SpeakRecordRealm.saveRecord(realm!!, record)
        }
    }

    private fun tryAutoRecord(data: SpeakItemRendererV2.SpeakItemData, clearQueue: Boolean = true) {
        val record = data.record
        // An item that already has a record with a non-zero score is not recorded automatically.
        if (record != null && record.score != 0) {
            return
        }
        // Automatic recording needs both the experiment and the user setting.
        if (NewFlagExperiment.isNew() && SpeakPracticeSettingV2Dialog.isAutoRecordEnabled(requireContext())) {
            if (clearQueue) {
                taskQueue.clear()
            }
            queuePendingRecording(data)
        }
    }

    // starts recording once the item audio has finished, if nothing else is playing
    private fun queuePendingRecording(data: SpeakItemRendererV2.SpeakItemData) {
        taskQueue.addTask(ActionQueue.Task(data, 1) {
            // The task records only if the page is resumed, nothing plays or records and the item
            // is still current; otherwise it returns false.
            if (isResumed && !mAudioPlayer.isPlaying() && !mSimpleAudioPlayer.isPlaying() &&
                !mSEManager.isRecording() && data.selected
            ) {
                recordItem(data)
                true
            } else {
                false
            }
        })
    }

    private fun hasFinishItem(): Boolean {
        // A finished list ends with the score item, so its presence shows the score was already
        // added.
        if (mAdapter.itemCount != 0) {
            if (mAdapter.getLastItem<ListItem>() is SpeakFinishRendererV2.ScoreItem) {
                return true
            }
        }
        return false
    }

    private fun checkFinished(silent: Boolean) {
        val count = mUserData.records.size()
        // Scores once, when the record count reaches the sentence count.
        if (!hasFinishItem() && count == mUserData.sentences.size) {
            trackFinish()
            calculateScore(silent)
        }
        // The flag is set on every call, whether or not the lesson is finished.
        mUserData.lesson.hasSpoken = true
    }

    private fun calculateScore(silent: Boolean) {
        if (mUserData.records.isEmpty()) {
            return
        }
        var total = 0
        mUserData.records.forEach { _, record -> total += record.score }
        // Integer average of all records: 80, 90 and 75 give 245 / 3 = 81.
        val score = total / mUserData.records.size()
        mAdapter.addItem(SpeakFinishRendererV2.ScoreItem(score))
        if (silent) {
            return
        }
        // With the summary switch on, the web summary replaces the dialog.
        if (SummaryPageSwitch.isOn()) {
            openSummaryPage(score)
            return
        }
        // Today's-album lessons ask the server for a next hotspot when that switch is on.
        if (mUserData.lesson.isTodayAlbum && !SummaryPageSwitch.isOn() && NextHotspotSwitch.isOn()) {
            checkNextHotspot(score)
            return
        }
        // The lesson's position in the course decides whether a next lesson exists.
        val index = mUserData.lessonIds.indexOfFirst { it == mUserData.lesson.id }
        if (index < 0) {
            Logger.warn("calculateScore", "lesson not found")
            return
        }
        // Finished when the lesson is played on its own or is the last in the list.
        val isFinished = mUserData.lesson.isSinglePlay || index + 1 >= mUserData.lessonIds.size
        renderFinishedDialog(isFinished, score)
    }

    private fun checkNextHotspot(score: Int) {
        showProgressDialog()
        ExtensiveService.getInstance(requireContext())
            .getNextHotspot(mUserData.lesson.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe(object : Subscriber<ExtensiveApi.ExtensiveNextHotspot>() {
                override fun onNext(hotspot: ExtensiveApi.ExtensiveNextHotspot) {
                    dismissProgressDialog()
                    // An empty next lesson id means no next lesson, so the dialog shows the finish
                    // text.
                    renderFinishedDialog(TextUtils.isEmpty(hotspot.lessonId), score)
                }

                override fun onError(e: Throwable?) {
                    // Without a message a fixed fallback text is shown.
                    val message = e?.message ?: "\u672a\u77e5\u9519\u8bef"
                    dismissProgressDialog()
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                }

                override fun onCompleted() {}
            })
    }

    private fun renderFinishedDialog(isFinished: Boolean, score: Int) {
        // Two fixed button texts, chosen by isFinished.
        val text = if (isFinished) "\u5b8c\u6210\u7ec3\u4e60" else "\u4e0b\u4e00\u7bc7"
        val next = RenderFinishedAction(isFinished, this)
        finishDialog = SpeakFinishDialog(requireContext(), score, text) {
            // The activity is closed only on the final lesson; otherwise the player goes on to the
            // next one.
            if (isFinished) {
                requireActivity().finish()
            }
            next()
        }
        finishDialog!!.show()
    }

    private fun updateProgressUi(count: Int) {
        // Also resyncs the mode buttons and translation switch with the setting, and binds the
        // title clicks that initLesson unbound.
        mBinding.containerTitle.progress.setProgressAndMax(count, mUserData.lesson.sentencesCount)
        mBinding.containerTitle.progressBar.setProgressAndCount(count, mUserData.lesson.sentencesCount)
        for (i in 0 until mBinding.containerTitle.containerMode.childCount) {
            val child = mBinding.containerTitle.containerMode.getChildAt(i)
            child.isSelected = child.tag === mUserData.setting.speakMode
        }
        mBinding.containerTitle.switchOpenTranslate.visibility =
            if (mUserData.setting.speakMode == SpeakMode.SPEAK) View.INVISIBLE else View.VISIBLE
        mBinding.containerTitle.switchOpenTranslate.isSelected =
            SpeakPracticeSettingV2Dialog.isTranslateEnabled(requireContext())
        bindClickListeners()
    }

    private fun bindClickListeners() {
        mBinding.join.setOnClickListener(this)
        mBinding.containerTitle.modeSpeak.setOnClickListener(this)
        mBinding.containerTitle.modeRepeat.setOnClickListener(this)
        mBinding.containerTitle.switchOpenTranslate.setOnClickListener(this)
    }

    private fun unbindClickListeners() {
        mBinding.join.setOnClickListener(null)
        mBinding.containerTitle.modeSpeak.setOnClickListener(null)
        mBinding.containerTitle.modeRepeat.setOnClickListener(null)
        mBinding.containerTitle.switchOpenTranslate.setOnClickListener(null)
    }

    private fun saveSpeakMode(mode: SpeakMode) {
        // Only the mode is sent; the returned setting is not applied.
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

                // A progress dialog is shown for the request and dismissed on success and on
                // failure.
                override fun onStart() {
                    showProgressDialog()
                }
            })
    }

    private fun fetchAudioKey(path: String, recordId: String): Observable<String> {
        // A media token is fetched first, then the file is uploaded with it; an empty key becomes
        // an error.
        return MediaTokenService.getInstance(requireContext())
            .fetchMediaToken("soup_pub_audio", "aac")
            .flatMap { token ->
                val key = uploadAudioToAliYun(token!!, path)
                if (!key.isNullOrEmpty()) Observable.just(key) else Observable.error(IllegalStateException("Audio upload returned no key"))
            }
    }

    private fun uploadAudioToAliYun(token: MediaToken, path: String): String? {
        try {
            // The server callback body is parsed with Gson into AliYunOSS.
            val body = AliYunClientUtil.uploadFile(requireContext(), token, path).serverCallbackReturnBody
            val data = Gson().fromJson(body, AliYunOSS::class.java).data
            if (data != null) {
                val url = data.url
                // The key is the url from the soup_pub_audio part onward; if that part is missing,
                // indexOf gives -1, substring throws and the catch returns null.
                return url.substring(url.indexOf("soup_pub_audio"))
            }
        } catch (e: Exception) {
            logWarn("uploadAudioToAliYun failed:" + e.message)
        }
        return null
    }

    private fun uploadSpeakTrainProgress(
        userAudioKey: String,
        process: Int,
        lessonId: String,
        mode: Int,
        score: Int,
        scoreDetail: String
    ): Observable<ExtensiveSpeakTrainProgress> {
        val progress = ExtensiveSpeakTrainProgress()
        // process carries the sentence sequence.
        progress.process = process
        progress.mode = mode
        progress.score = score
        progress.scoreDetail = scoreDetail
        progress.userAudioKey = userAudioKey
        return ExtensiveService.getInstance(requireContext()).uploadSpeakTrainProgress(lessonId, progress)
    }

    private fun uploadRecord(
        filePath: String,
        sequence: Int,
        lessonId: String,
        recordId: String,
        mode: Int,
        score: Int,
        scoreDetail: String
    ) {
        // The application context is taken now so the callbacks do not need the fragment's
        // context.
        val appContext = requireContext().applicationContext
        fetchAudioKey(filePath, recordId)
            .flatMap { key ->
                if (key != null && !key.isBlank()) {
                    uploadSpeakTrainProgress(key, sequence, lessonId, mode, score, scoreDetail)
                } else {
                    Observable.just<ExtensiveSpeakTrainProgress>(null)
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SBRespHandler<ExtensiveSpeakTrainProgress>() {
                override fun onSuccess(progress: ExtensiveSpeakTrainProgress?) {
                    // Marked uploaded, so the next cleanLocalRecords deletes the row.
                    SpeakRecordRealm.openRealm(AccountHelper.getUserId(appContext)).use { realm ->
                        SpeakRecordRealm.markUploaded(realm!!, recordId)
                    }
                    // When this was the last upload of the round, a new round may start.
                    if (removeSyncingRecord(recordId)) {
                        syncStartedFlag = false
                    }
                }

                override fun onFailure(e: RespException?) {
                    logWarn("uploadAudioAndProgress failed:" + e?.message)
                    // A failed upload leaves the row pending, so a later round tries it again; it
                    // still leaves this round's map.
                    if (removeSyncingRecord(recordId)) {
                        syncStartedFlag = false
                    }
                    super.onFailure(e)
                }
            })
    }

    // returns true when the last pending upload has finished
    @Synchronized
    private fun removeSyncingRecord(recordId: String): Boolean {
        // Returns true only when this removal empties the map.
        speakRecordsMap.remove(recordId)
        return speakRecordsMap.isEmpty()
    }

    private fun stopAudio() {
        // Pausing keeps the loaded lesson source, so later playSegment calls can reuse it.
        mAudioPlayer.pause()
    }

    private fun stopSimplePlayer() {
        mSimpleAudioPlayer.pause()
    }

    private fun cancelSpeech(reason: String) {
        // The reason is handed to the engine manager with the cancel.
        mSEManager.cancelRecording(reason)
    }
}
