/*
 * Runs a speaking-practice screen for one lesson. It loads the lesson's practice sentences
 * together with locally pending and server-side score records, lists them, plays each sentence's
 * reference audio, records the user's attempt through a speech engine and stores the returned
 * score. Reference audio comes either from a file per sentence or from one lesson-wide file played
 * between each sentence's start and end times. The map recordsBySequence, keyed by sentence
 * sequence, is the shared state: its size drives the progress label and, once it covers every
 * sentence, the averaged final score. New scores are saved to a local store before a sync is
 * started, and UsedTimeSync handle calls bracket the onResume–onPause period.
 */
package com.solvilix.listen.learning.extensive.practice.speak

import rx.android.schedulers.AndroidSchedulers

import com.solvilix.biz.common.AccountHelper
import com.solvilix.listen.analytics.EventTracker
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import audio.AudioPlayer
import com.google.gson.JsonElement
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.base.http.SBRespHandler
import com.solvilix.base.http.exception.RespException
import com.solvilix.community.view.IndicatorWrapper
import com.solvilix.biz.common.utils.AudioFileUtils
import com.solvilix.biz.common.utils.StorageUtils
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.listen.R
import com.solvilix.listen.common.api.service.ExtensiveService
import com.solvilix.listen.common.api.service.ListenService2
import com.solvilix.listen.common.model.SentenceTrain
import com.solvilix.listen.common.model.SpeakSentenceRecord
import com.solvilix.listen.common.model.SpeakUserSetting
import com.solvilix.listen.common.model.TrainSentences
import com.solvilix.listen.common.model.UserDailySummary
import com.solvilix.listen.common.model.UserProfile
import com.solvilix.listen.common.web.UrlRouter
import com.solvilix.listen.home.main.thiz.cview.ExtensiveCheckinView
import com.solvilix.listen.learning.extensive.model.Lesson
import com.solvilix.listen.learning.extensive.practice.speak.sync.BaseSpeakRecordSyncActivity
import com.solvilix.listen.learning.extensive.practice.speak.sync.SpeakRecordRealmObject
import com.solvilix.listen.learning.extensive.practice.speak.sync.SpeakRecordRealm
import com.solvilix.listen.misc.ws.dialog.WordDialog
import com.trello.rxlifecycle.ActivityEvent
import listen.practice.dialog.SpeakFinishDialog
import app.media.Md5Util
import listen.practice2.PlayCountLimits
import app.media2.MediaSource
import com.talvobex.speaking.utils.PermissionHelper
import playback.PlaybackController
import presenter.ActivityPresenter
import rx.Subscriber
import logging.Logger
import rx.Observable
import usedtime.SyncClient
import rx.schedulers.Schedulers
import app.analytics.ListenEventTracker
import usedtime.UsedTimeSync
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone

/**
 * Acts as its own click listener, speech-engine listener and used-time sync client, so engine
 * callbacks and the sync's liveness checks all arrive on this instance.
 */
class ExtensiveSpeakPracticeActivity : BaseSpeakRecordSyncActivity(), View.OnClickListener,
  ISpeechEngine.Listener, SyncClient {

  /**
   * Loading and empty-state wrapper around the list; its failure handler reruns loadData.
   */
  private lateinit var indicator: IndicatorWrapper
  private lateinit var ivClose: ImageView
  private lateinit var tvTitle: TextView
  private lateinit var tvProgress: TextView
  private lateinit var switchMode: Switch
  private lateinit var tvSpeak: TextView
  private lateinit var tvRepeat: TextView
  private lateinit var recyclerView: RecyclerView
  private lateinit var tvJoin: TextView
  private lateinit var ivUp: ImageView
  private lateinit var checkInView: ExtensiveCheckinView
  private lateinit var ivSetting: ImageView
  private lateinit var settingDialog: SpeakPracticeSettingDialog

  private lateinit var adapter: SpeakSentenceAdapter
  /**
   * The speech engine wrapper is cancelled through trackEvent on sentence changes, mode switches,
   * playback and onPause, so at most the current recording is affected.
   */
  private lateinit var seManager: SpeechEngineManager
  /**
   * Plays the reference sentence audio, while simpleAudioPlayer plays the user's own recordings
   * and the skip sound; most actions stop one player before starting the other.
   */
  private lateinit var audioPlayer: PlaybackController
  private lateinit var simpleAudioPlayer: AudioPlayer
  private lateinit var speechResultHelper: SpeechResultHelper

  private lateinit var lesson: Lesson
  private lateinit var mode: SpeakMode
  /**
   * Assigned inside the zip function of loadData, so it is only available after the first load has
   * combined its sources.
   */
  private lateinit var sentenceList: List<SentenceTrain>
  /**
   * startTime and endTime are the millisecond bounds of the current sentence inside the
   * lesson-wide audio; parseTime produces them, and seekToStart and playerListener use them.
   */
  private var startTime: Long = 0
  private var endTime: Long = 0
  private lateinit var currentSentence: SentenceTrain
  /**
   * True when the first sentence carries its own audio; each sentence then loads its own file
   * instead of the lesson-wide one.
   */
  private var hasAudio = false
  /**
   * Starts from the intent extra and is replaced by the profile fetched on each resume; a non-VIP
   * user always starts at the first sentence.
   */
  private var isVip = false
  /**
   * Free-item count suggested by PlayCountLimits for the sentence total and handed to the adapter.
   */
  private var itemCount = 0
  /**
   * Stays -1 until a sentence is selected; playCurrentSentence returns early while it is negative.
   */
  private var currentIndex: Int = -1
  /**
   * Overwritten in onCreate from the intent, where 75 is again the default, and passed to the
   * engine with each recording.
   */
  private var standardScore = 75
  /**
   * Kept so playCurrentSentence can reapply the chosen speed after each sentence load.
   */
  private var playbackRate = 1.0f
  private var scoreDialog: SpeakFinishDialog? = null
  private var usedTimeHandle: UsedTimeSync.SyncHandle? = null

  /**
   * Created on first use, which is the setLessonId call in onCreate; when the dialog is dismissed,
   * the adapter's current item is refreshed.
   */
  private val searchDialog: WordDialog by lazy {
    WordDialog(this).apply {
      setVisibilityListener(object : ActivityPresenter.VisibilityListener {
        override fun onDismissed(dialog: ActivityPresenter<*>?) {
          adapter.refreshCurrentItem()
        }

        override fun onAttached(
          dialog: ActivityPresenter<*>?,
          attributes: WindowAttribute?
        ) {
        }
      })
    }
  }

  /**
   * A later record for the same sequence replaces the earlier one, so the size counts distinct
   * finished sentences, not attempts.
   */
  val recordsBySequence: MutableMap<Int, SpeakSentenceRecord> = mutableMapOf()

  companion object {
    // Shared parser for sentence timestamps; with GMT set, a time parsed against the date
    // 1970-01-01 yields its offset in milliseconds whatever the device zone.
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS", Locale.US).apply {
      timeZone = TimeZone.getTimeZone("GMT")
    }

    // The extra keys must match those read in onCreate, which defaults missing progress to 0,
    // score to 75 and VIP to false, and finishes when the lesson or mode is missing.
    fun createIntent(
        context: Context,
        lesson: Lesson,
        mode: SpeakMode,
        learnProgress: Int,
        standardScore: Int,
        isVip: Boolean
    ): Intent {
      return Intent(context, ExtensiveSpeakPracticeActivity::class.java).apply {
        putExtra("extra_extensive_lesson", lesson)
        putExtra("extra_speak_mode", mode)
        putExtra("extra_learn_progress", learnProgress)
        putExtra("extra_standard_score", standardScore)
        putExtra("extra_is_vip", isVip)
      }
    }
  }

  /**
   * Confines lesson-wide playback to the current sentence. A reported position beyond endTime
   * pauses the player, and every pause seeks back to startTime, so the next resume replays the
   * sentence from its start.
   */
  private val playerListener = object : PlaybackController.PlaybackListener {
    override fun onStart() {}
    override fun onPause() {
      audioPlayer.seekTo(startTime)
    }

    override fun onFinish() {}
    override fun onError() {}
    override fun onSeek(currentPosition: Long, position: Long) {
      // stop once playback runs past the end of the current sentence
      if (currentPosition > endTime) {
        audioPlayer.pause()
      }
    }
  }

  /**
   * Loads the lesson-wide audio from lesson.res under a cache name built from the lesson id, then
   * pauses it at once so nothing plays until a sentence is chosen.
   */
  private fun playLessonAudio() {
    val fileName = AudioFileUtils.getUsWordFileName("extensive-lesson-${lesson.id}-v1")
    val tempFile = File(StorageUtils.getDirPath(this, 1), fileName)

    val media = MediaSource.MediaSourceBuilder()
        .addUrl(lesson.res)
        .setFile(tempFile)
        .setUrlAndKey(StorageUtils.getDirPath(this, 8), Md5Util.md5(fileName))
        .build()
    audioPlayer.load(media)
    audioPlayer.pause()

    audioPlayer.setListener(playerListener)
  }

  /**
   * Updates the check-in view with the day's used and required time; added in onCreate and removed
   * in onDestroy.
   */
  private val tickerListener = { summary: UserDailySummary ->
    Logger.info("ExtensiveSpeakPractice", "total used time: ${summary.totalUsedTime}  required time: ${summary.requiredTime}")
    checkInView.updateUsedTime(summary.totalUsedTime, summary.requiredTime)
  }

  /**
   * Called after updateHeader, so the switch state set there does not fire the switch listener
   * registered here.
   */
  private fun setupListeners() {
    ivClose.setOnClickListener(this)
    ivUp.setOnClickListener(this)
    tvJoin.setOnClickListener(this)
    // Checked means REPEAT and unchecked means SPEAK. The listener cancels recording, stops the
    // recording player and replays the current sentence, then stores the new mode in the field,
    // the adapter and the server setting.
    switchMode.setOnCheckedChangeListener { buttonView, isChecked ->
      logSwitchEvent()
      stopSimpleAudioPlayer()
      trackEvent("onSwitch")
      playCurrentSentence()
      if (isChecked) {
        tvRepeat.isSelected = true
        tvSpeak.isSelected = false
        mode = SpeakMode.REPEAT
      } else {
        tvRepeat.isSelected = false
        tvSpeak.isSelected = true
        mode = SpeakMode.SPEAK
      }
      saveSpeakMode(mode)
      adapter.setMode(mode)
      SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }

    adapter.setListener(object : SpeakSentenceAdapter.OnSpeakActionListener {
      override fun onSentenceSelected(item: SpeakSentenceAdapter.SpeakData) {
        trackEvent("onItemChange")
        stopSimpleAudioPlayer()
        // An item that is not found gives -1; selectSentence then keeps the current sentence and
        // only replays it.
        val position = adapter.items.indexOf(item)
        selectSentence(position)
      }

      override fun onPlay(item: SpeakSentenceAdapter.SpeakData) {
        trackEvent("onPlayClicked")
        stopSimpleAudioPlayer()
        playCurrentSentence()
      }

      override fun onStartRecord(item: SpeakSentenceAdapter.SpeakData) {
        stopAudioPlayer()
        stopSimpleAudioPlayer()
        startRecording(item)
      }

      override fun onStopRecord(item: SpeakSentenceAdapter.SpeakData) {
        // Updates the row's record state first, then asks the engine to stop with this callback's
        // name as the reason.
        adapter.updateRecordState(4)
        cancelSpeech("onStopRecord")
      }

      override fun onRecordPlay(
        item: SpeakSentenceAdapter.SpeakData,
        audioKey: String?,
        audio: String?
      ) {
        trackEvent("onMyRecordPlayClick")
        stopAudioPlayer()
        playMyRecording(item, audioKey, audio)
      }

      // Toggles the like flag locally and redraws the row at once; the server call runs on the io
      // scheduler, and its result and errors are ignored.
      override fun onLike(item: SpeakSentenceAdapter.SpeakData) {
        val data = item.data
        data.like = !data.like
        adapter.notifyItemChanged(adapter.items.indexOf(item))

        ListenEventTracker.getInstance().logVipFavorite()
        ExtensiveService.getInstance(this@ExtensiveSpeakPracticeActivity)
            .setSentenceLiked(lesson.id, data.sequence, data.like)
            .subscribeOn(Schedulers.io())
            .subscribe(object : Subscriber<JsonElement>() {
              override fun onNext(jsonElement: JsonElement?) = Unit
              override fun onCompleted() = Unit
              override fun onError(e: Throwable) = Unit
            })
      }

      override fun onWordSelected(
        word: String,
        data: SpeakSentenceAdapter.SpeakData
      ) {
        trackEvent("onTextLongPressed")
        stopSimpleAudioPlayer()
        stopAudioPlayer()
        searchDialog.showWord(word)
        ListenEventTracker.getInstance()
            .logLongPress(3, word)
      }

      override fun onItemClick(position: Int) {
      }

      override fun onToggleTranslation(sentence: SpeakSentenceAdapter.SpeakData) {
      }
    })

    recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (adapter.isFinishShown()) {
          return
        }
        val manager = recyclerView.layoutManager
        if (manager is LinearLayoutManager) {
          val activeItem = manager.findFirstVisibleItemPosition()
          // With currentIndex 3, a first visible row of 11 shows the jump-back button and 10 hides
          // it; the check is skipped entirely once the finish item is shown.
          if (activeItem >= currentIndex + 8) {
            ivUp.visibility = View.VISIBLE
          } else {
            ivUp.visibility = View.GONE
          }
        }
      }
    })
    // A failed load can be retried here, and loadData starts again from an empty record map.
    indicator.setOnHandleFailureListener { loadData() }
  }

  private fun stopAudioPlayer() {
    audioPlayer.pause()
  }

  private fun stopSimpleAudioPlayer() {
    simpleAudioPlayer.stop()
  }

  /**
   * With per-sentence audio it loads that sentence's file; otherwise it seeks the lesson-wide
   * audio to startTime and resumes, relying on playerListener to stop at endTime. Either way the
   * stored rate is applied afterwards.
   */
  private fun playCurrentSentence() {
    if (currentIndex < 0) {
      return
    }
    if (hasAudio) {
      playRemoteAudio(currentSentence.audioKey, currentSentence.audio)
    } else
      seekToStart()
    audioPlayer.setSpeed(playbackRate)
  }

  /**
   * The cache key is the MD5 of the file name derived from audioKey, so equal keys give the same
   * file name and cache key.
   */
  private fun playRemoteAudio(audioKey: String, audioUrl: String) {
    val fileName = AudioFileUtils.getUsWordFileName(audioKey)
    val tempFile = File(StorageUtils.getDirPath(this, 1), fileName)
    val media = MediaSource.MediaSourceBuilder()
        .addUrl(audioUrl)
        .setFile(tempFile)
        .setUrlAndKey(StorageUtils.getDirPath(this, 8), Md5Util.md5(fileName))
        .build()
    audioPlayer.load(media)
  }

  private fun seekToStart() {
    audioPlayer.seekTo(startTime)
    audioPlayer.resume()
  }

  /**
   * Plays the user's own attempt. A blank source is ignored, and a missing key falls back to one
   * built from the lesson id and sentence sequence. A source starting with "http" goes through the
   * download and cache path; anything else is used as a local file path, such as the path stored
   * after recording.
   */
  private fun playMyRecording(
    item: SpeakSentenceAdapter.SpeakData,
    audioKey: String?,
    audioUrl: String?
  ) {
    if (audioUrl.isNullOrBlank()) return
    val key =
      if (audioKey.isNullOrBlank()) "extensive_practice_my_audio_${lesson.id}_${item.data.sequence}" else audioKey
    if (audioUrl.startsWith("http")) {
      val fileName = AudioFileUtils.getUsWordFileName(key)
      val tempFile = File(StorageUtils.getDirPath(this, 1), fileName)
      val media = MediaSource.MediaSourceBuilder()
          .addUrl(audioUrl)
          .setFile(tempFile)
          .setUrlAndKey(StorageUtils.getDirPath(this, 1), Md5Util.md5(fileName))
          .build()
      simpleAudioPlayer.play(media)
    } else {
      val media = MediaSource.MediaSourceBuilder()
          .setFilePath(audioUrl)
          .build()
      simpleAudioPlayer.play(media)
    }
  }

  /**
   * Short asset sound played when a score arrives from the engine.
   */
  private fun playSkipSound() {
    val media = MediaSource.MediaSourceBuilder()
        .setAssetPath("listen/grammy_skip.mp3")
        .build()
    simpleAudioPlayer.play(media)
  }

  /**
   * For an out-of-range position such as -1 (every sentence already has a record), it only selects
   * and scrolls, then runs the progress check with init true, so the final score is added without
   * a dialog. The lesson-wide audio is loaded here only when sentences lack their own audio.
   */
  private fun showSentence(position: Int) {
    if (!hasAudio) {
      playLessonAudio()
    }
    adapter.selectPosition(position)
    recyclerView.post { recyclerView.scrollToPosition(position) }
    if (position >= 0 && position < sentenceList.size)
      selectSentence(position)
    updateProgress(true)
  }

  /**
   * Called from the settings dialog; the stored rate keeps later sentence loads at the same speed.
   */
  private fun setPlaybackRate(rate: Float) {
    playbackRate = rate
    audioPlayer.setSpeed(rate)
  }

  /**
   * 更新练习进度条
   */
  private fun updateProgress(init: Boolean) {
    // The finished count comes from recordsBySequence and the shown total from
    // lesson.sentencesCount, but completion is tested against sentenceList.size. The finish event
    // and score run only while isFinishShown is false.
    val finishedCount = recordsBySequence.size
    tvProgress.text = getString(
        R.string.grammy_article_practice_process, finishedCount,
        lesson.sentencesCount
    )
    if (!adapter.isFinishShown()) {
      if (finishedCount == sentenceList.size) {
        logFinishEvent()

        updateScore(init)
      }
    }
    // Set on every call, including the initial one from showSentence, even when no sentence has
    // been scored.
    lesson.hasSpoken = true
  }

  /**
   * Shown after the microphone request is denied; its button opens this app's system details page,
   * and a failure to start that screen is only printed.
   */
  private fun showPermissionDialog() {
    val dialog = AlertDialog.Builder(this)
        .setMessage(R.string.grammy_mic_bar_record_permission_failed)
        .setPositiveButton(R.string.grammy_mic_bar_record_permission_go_setting) { dialog, which ->
          try {
            val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
            intent.data = Uri.fromParts("package", packageName, null)
            startActivity(intent)
          } catch (e: Exception) {
            e.printStackTrace()
          }
          SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }.create()
    dialog.setCanceledOnTouchOutside(false)
    dialog.show()
  }

  /**
   * 开始录音评测
   */
  private fun startRecording(item: SpeakSentenceAdapter.SpeakData) {
    // Records only with microphone permission. Otherwise an explanation dialog comes first and, on
    // confirm, requests RECORD_AUDIO with code 2457, which onRequestPermissionsResult matches;
    // granting does not start recording, so the user must tap record again.
    if (ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    ) {
      // Passes the reference text, the adapter item and this activity as the engine listener;
      // onIntermediateResult later expects request.extra to be an adapter item.
      seManager.startRecording(
          currentSentence.spokenReferenceContent, item,
          120 * 1000L, standardScore, this
      )
    } else {
      PermissionHelper.showPermissionDialog(
          this, R.string.listen_request_audio_permission_desc,
          object : PermissionHelper.PermissionCallback {
            override fun onConfirm() {
              ActivityCompat.requestPermissions(
                  this@ExtensiveSpeakPracticeActivity,
                  arrayOf(Manifest.permission.RECORD_AUDIO), 2457
              )
            }
          }
      )
    }
  }

  /**
   * 取消评测
   */
  private fun cancelSpeech(reason: String) {
    seManager.stopRecording(reason)
  }

  /**
   * Null gives 0; otherwise the epoch date is prefixed, so "00:01:02,500" parses to 62500 ms. Text
   * that does not match the pattern makes SimpleDateFormat.parse throw.
   */
  private fun parseTime(time: String?): Long {
    time ?: return 0
    return timeFormat.parse("1970-01-01 $time").time
  }

  private fun logSwitchEvent() {
    val event = EventTracker.getInstance().event("ListenVip_OralTrainingswitch")
    event.put("lesson_id", lesson.id)
    event.send()
  }

  private fun logFinishEvent() {
    val event = EventTracker.getInstance().event("ListenVip_OralTrainingFinnish")
    event.put("lesson_id", lesson.id)
    event.send()
  }

  /**
   * Uploads the mode as a user setting while a loading state shows; both outcomes only hide it,
   * and the subscription ends at destroy.
   */
  private fun saveSpeakMode(mode: SpeakMode) {
    val setting = SpeakUserSetting().apply { this.mode = mode.mode }
    ExtensiveService.getInstance(this)
        .uploadUserSpeakSetting(setting)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(object : SBRespHandler<SpeakUserSetting?>() {
          override fun onStart() {
            showLoading()
          }

          override fun onSuccess(s: SpeakUserSetting?) {
            hideLoading()
          }

          override fun onFailure(e: RespException?) {
            hideLoading()
          }
        })
  }

  /**
   * Averages with integer division, e.g. scores 80, 90 and 75 give 245 / 3 = 81. The empty check
   * prevents division by zero. The finish item is always added, but the dialog appears only when
   * init is false, i.e. right after the last sentence is scored, not when an already finished
   * lesson is reopened.
   */
  private fun updateScore(init: Boolean) {
    if (recordsBySequence.isEmpty()) {
      return
    }
    var score = 0
    for ((_, record) in recordsBySequence) {
      score += record.score
    }
    score /= recordsBySequence.size
    adapter.addFinishItem(score)

    if (!init) {
      scoreDialog = SpeakFinishDialog(this, score)
      scoreDialog!!.show()
    }
  }

  /**
   * These engine callbacks only change the adapter's record state; onError also shows the engine's
   * message in a toast.
   */
  override fun onCancelled(engine: ISpeechEngine, request: ISpeechEngine.Request) {
    adapter.updateRecordState(3)
  }

  override fun onError(engine: ISpeechEngine, request: ISpeechEngine.Request, msg: String) {
    val toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
    toast.show()
    adapter.updateRecordState(3)
  }

  override fun onIntermediateResult(
    engine: ISpeechEngine,
    request: ISpeechEngine.Request,
    result: ISpeechEngine.RecognitionResult
  ) {
    // When the item is no longer in the adapter list, the result is dropped before any sound or
    // state change.
    val item = request.extra as SpeakSentenceAdapter.SpeakData
    val position = adapter.items.indexOf(item)
    if (position == -1) return
    playSkipSound()
    adapter.updateRecordState(2)
    val resultScore = result.overallScore
    val errors = result.errors
    // The returned pair holds the score to store (first) and its detail (second).
    val scoreResult = speechResultHelper.packErrorPhrases(resultScore, errors)
    val sentence = item.data
    var speakRecord = item.score

    // Both branches write the same fields; only a new record also has to be attached to the item
    // so the row can show it.
    if (speakRecord == null) {
      speakRecord = SpeakSentenceRecord()
      speakRecord.score = scoreResult.first
      speakRecord.scoreDetail = scoreResult.second
      speakRecord.userAudio = request.audio
      item.score = speakRecord

      recordsBySequence[sentence.sequence] = speakRecord
    } else {
      speakRecord.score = scoreResult.first
      speakRecord.scoreDetail = scoreResult.second
      speakRecord.userAudio = request.audio
      recordsBySequence[sentence.sequence] = speakRecord
    }
    // Runs with init false, so scoring the last missing sentence adds the finish item and opens
    // the score dialog.
    updateProgress(false)

    // The local copy uses the id "lessonId_sequence", which loadLocalRecords later exposes as
    // userAudioKey; it is saved before the sync starts.
    val record = SpeakRecordRealmObject().apply {
      filePath = request.audio
      sequence = sentence.sequence
      lessonId = lesson.id
      recordId = "${lesson.id}_${item.data.sequence}"
      mode = this@ExtensiveSpeakPracticeActivity.mode.mode
      score = scoreResult.first
      scoreDetail = scoreResult.second
    }

    saveRecord(record)
    startSync()
    adapter.notifyItemChanged(position)
  }

  override fun onStop(engine: ISpeechEngine, request: ISpeechEngine.Request) {
    adapter.updateRecordState(1)
  }

  override fun onCancel(engine: ISpeechEngine, request: ISpeechEngine.Request) {
    adapter.updateRecordState(1)
  }

  /**
   * getName and isAlive serve SyncClient; isAlive turns false as soon as finishing begins.
   */
  override fun getName(): String = "ExtensiveSpeakPracticeActivity"

  override fun isAlive(): Boolean = !isFinishing && !isDestroyed

  /**
   * Sends no tracking event; it only cancels any recording in progress, with the given string as
   * the reason.
   */
  private fun trackEvent(event: String) {
    seManager.cancelRecording(event)
  }

  /**
   * Out-of-range positions leave the previous sentence and its times in place, and playback still
   * restarts whatever is current.
   */
  private fun selectSentence(position: Int) {
    if (position >= 0 && position < sentenceList.size) {
      currentIndex = position
      currentSentence = sentenceList[position]
      startTime = parseTime(currentSentence.start)
      endTime = parseTime(currentSentence.end)
    }
    playCurrentSentence()
  }

  /**
   * Only the first sentence is checked, so all sentences are treated as either having their own
   * audio or having none.
   */
  private fun hasSentenceAudio(): Boolean {
    if (sentenceList.isEmpty()) return false
    val sentence = sentenceList[0]
    return !(sentence.audio == null || sentence.audio.isEmpty())
  }

  /**
   * Reads this user's pending records from the local store and keeps those for this lesson. The
   * query runs when the method is called, not when subscribed, and use closes the store
   * afterwards. This is why the fields are copied into new SpeakSentenceRecord objects first.
   */
  private fun loadLocalRecords(): Observable<List<SpeakSentenceRecord>> {
    val realm =
      SpeakRecordRealm.openRealm(AccountHelper.getUserId(applicationContext))
    val localRecords = ArrayList<SpeakSentenceRecord>()
    realm.use {
      val records = SpeakRecordRealm.queryPendingRecords(realm!!)!!
      for (item in records) {
        if (item == null || item.lessonId != lesson.id) continue
        val record = SpeakSentenceRecord().apply {
          sequence = item.sequence
          score = item.score
          userAudio = item.filePath
          scoreDetail = item.scoreDetail
          userAudioKey = item.recordId
        }
        localRecords.add(record)
      }
    }
    return Observable.just(localRecords)
  }

  private fun loadRemoteRecords(): Observable<List<SpeakSentenceRecord>> {
    return ExtensiveService.getInstance(this).getLessonSpeakRecords(lesson.id)
  }

  /**
   * Zips the sentences, local pending records and remote records. Local records go into the map
   * first, and remote ones with the same sequence overwrite them. The start row is 0 when nothing
   * is recorded and otherwise the first sentence without a record. It is forced to 0 for non-VIP
   * users and stays -1 when every sentence has a record.
   */
  private fun loadData() {
    recordsBySequence.clear()
    // Written inside the zip function on the io scheduler and read later in onSuccess on the main
    // thread.
    var firstNotCompleteItem = -1
    // merges the sentences with the local and remote records
    Observable.zip(
        fetchTrainSentences(), loadLocalRecords(), loadRemoteRecords(),
        { trainSentence, localRecords, remoteRecords ->
          val items = ArrayList<SpeakSentenceAdapter.SpeakData>()
          localRecords?.forEach { recordsBySequence[it.sequence] = it }
          remoteRecords?.forEach { recordsBySequence[it.sequence] = it }
          // A missing sentence list returns no items, which onSuccess turns into the empty state.
          if (trainSentence?.objects == null) return@zip items

          val sentences = trainSentence.objects
          sentenceList = sentences
          sentences.forEachIndexed { index, sentence ->
            if (recordsBySequence.isEmpty()) {
              firstNotCompleteItem = 0
              items.add(
                  SpeakSentenceAdapter.SpeakData(
                      sentence,
                      null
                  )
              )
            } else {
              val record = recordsBySequence[sentence.sequence]
              if (record == null && firstNotCompleteItem == -1) {
                firstNotCompleteItem = index
              }
              items.add(SpeakSentenceAdapter.SpeakData(sentence, record))
            }
          }

          if (!isVip) {
            firstNotCompleteItem = 0
          }

          return@zip items
        }
    ).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent<List<SpeakSentenceAdapter.SpeakData>>(ActivityEvent.DESTROY))
        .subscribe(object : SBRespHandler<List<SpeakSentenceAdapter.SpeakData>>() {
          override fun onStart() {
            indicator.showLoading()
          }

          override fun onSuccess(items: List<SpeakSentenceAdapter.SpeakData>) {
            if (items.isEmpty()) {
              indicator.showEmpty()
            } else {
              indicator.hideLoading()

              itemCount = PlayCountLimits.suggestedCount(sentenceList.size)
              adapter.setFreeCount(itemCount)
              adapter.setItems(items)
              // Must be set before showSentence, which reads it to decide whether to load the
              // lesson-wide audio.
              hasAudio = hasSentenceAudio()
              showSentence(firstNotCompleteItem)
            }
          }

          // Any failure of the combined load shows the empty state.
          override fun onFailure(e: RespException?) {
            indicator.showEmpty()
          }
        })
  }

  /**
   * Sentences are requested for the current mode's value, so the list matches the mode held when
   * loadData runs.
   */
  private fun fetchTrainSentences(): Observable<TrainSentences> {
    return ExtensiveService.getInstance(this).getSentenceTrain(lesson.id, mode.mode)
  }

  /**
   * Runs on each resume and updates the join button and adapter. On failure, the previous isVip,
   * initially from the intent, is kept.
   */
  private fun fetchUserProfile() {
    ListenService2
        .getInstance(this).userProfile
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent<UserProfile>(ActivityEvent.DESTROY))
        .subscribe(object : SBRespHandler<UserProfile?>() {
          override fun onSuccess(userProfile: UserProfile?) {
            isVip = userProfile != null && userProfile.isVip
            tvJoin.visibility = if (isVip) {
              View.GONE
            } else {
              View.VISIBLE
            }
            adapter.setVip(isVip)
          }

          override fun onFailure(e: RespException) {
          }
        })
  }

  /**
   * Finishes directly without calling super.
   */
  @SuppressLint("MissingSuperCall")
  override fun onBackPressed() {
    finishPage()
  }

  private fun finishPage() {
    finish()
  }

  /**
   * The used-time handle is started here and stopped in onPause, and the profile is refreshed on
   * each return to the screen.
   */
  override fun onResume() {
    super.onResume()
    logStage("onResume")
    usedTimeHandle?.start("ExtensiveSpeakPracticeActivity onResume")
    fetchUserProfile()
  }

  /**
   * Stops both players and cancels any recording before the handle stops and super runs.
   */
  override fun onPause() {
    stopAudioPlayer()
    stopSimpleAudioPlayer()
    trackEvent("Activity.onPause")
    logStage("onPause")
    usedTimeHandle?.stop("ExtensiveSpeakPracticeActivity onPause")
    super.onPause()
  }

  /**
   * close finishes the screen, up scrolls back to the current sentence, and join opens the
   * membership landing page with the course title as a parameter, using cnTitle when courseTitle
   * is empty. Every click is reported to the click tracker whatever its id.
   */
  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.close -> finishPage()
      R.id.up -> {
        recyclerView.scrollToPosition(currentIndex)
      }

      R.id.join -> {
        val title = if (TextUtils.isEmpty(lesson.courseTitle)) {
          lesson.cnTitle
        } else {
          lesson.courseTitle
        }
        val url = String.format(
            "https://web.listen-app.example/grammy/landing/membership?utm_campaign=听力口语会员&utm_source=示例听力&utm_medium=App&utm_term=%s&utm_content=%s",
            "口语训练-试用", title
        )
        UrlRouter.openUrl(this, url)
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<out String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Only code 2457, the one used in startRecording, is handled; an empty result array or a
    // denial leads to the settings dialog.
    when (requestCode) {
      2457 -> if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
        showPermissionDialog()
      }
    }
  }

  /**
   * A missing lesson or mode finishes the activity before any view, player or adapter is set up.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_extensive_speak_practice)

    val lesson =
      intent.getParcelableExtra<Lesson>("extra_extensive_lesson")
    val mode = intent.getSerializableExtra("extra_speak_mode") as SpeakMode?
    val passCount = intent.getIntExtra("extra_learn_progress", 0)
    standardScore = intent.getIntExtra("extra_standard_score", 75)
    isVip = intent.getBooleanExtra("extra_is_vip", false)
    if (lesson == null || mode == null) {
      finish()
      return
    }
    this.lesson = lesson
    // This call is what creates the lazy searchDialog.
    searchDialog.setLessonId(lesson.id)
    this.mode = mode
    indicator = findViewById(R.id.indicator)
    ivClose = findViewById(R.id.close)
    tvTitle = findViewById(R.id.title)
    tvProgress = findViewById(R.id.progress)
    switchMode = findViewById(R.id.btn_switch)
    tvSpeak = findViewById(R.id.tv_speak)
    tvRepeat = findViewById(R.id.tv_repeat)
    recyclerView = findViewById(R.id.recycler_view)
    tvJoin = findViewById(R.id.join)
    ivUp = findViewById(R.id.up)
    checkInView = findViewById(R.id.checkin_view)
    checkInView.setCompactMode(false)

    seManager = SpeechEngineManager(
        this
    )
    audioPlayer = PlaybackController(
        this
    )
    simpleAudioPlayer = AudioPlayer(this)
    speechResultHelper = SpeechResultHelper(
        this
    )
    adapter = SpeakSentenceAdapter(
        this, mode, isVip
    )
    recyclerView.layoutManager = LinearLayoutManager(this)
    recyclerView.adapter = adapter
    // Adds a fixed bottom gap under each row; turning off change animations keeps rows redrawn
    // with notifyItemChanged from cross-fading.
    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
      ) {
        outRect.bottom = resources.getDimension(R.dimen.margin10).toInt()
      }
    })
    (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
    tvJoin.visibility = if (isVip) {
      View.GONE
    } else {
      View.VISIBLE
    }
    ivSetting = findViewById(R.id.iv_setting)
    settingDialog = SpeakPracticeSettingDialog()
    ivSetting.setOnClickListener {
      settingDialog.show(supportFragmentManager, "setting")
      SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    settingDialog.setListener(object : SpeakPracticeSettingDialog.SpeakSettingListener {
      override fun onSpeedChanged(newSpeed: Float) {
        setPlaybackRate(newSpeed)
      }
    })

    // updateHeader must precede setupListeners so its switch setup does not trigger a mode save;
    // the data load starts afterwards, and the used-time handle is created with this activity as
    // client.
    updateHeader(passCount)
    setupListeners()
    loadData()
    usedTimeHandle = UsedTimeSync.createHandle(4, this)
    UsedTimeSync.addListener(tickerListener)
  }

  /**
   * Dismisses the score dialog, releases both players and the engine, and unregisters the ticker
   * listener before super.
   */
  override fun onDestroy() {
    scoreDialog?.dismiss()
    audioPlayer.release()
    simpleAudioPlayer.release()
    seManager.release()
    UsedTimeSync.removeListener(tickerListener)
    super.onDestroy()
  }

  /**
   * Shows passCount from the intent until updateProgress replaces it with the number of loaded
   * records; the mode decides the switch and label selection.
   */
  private fun updateHeader(passCount: Int) {
    tvProgress.text = getString(
        R.string.grammy_article_practice_process, passCount,
        lesson.sentencesCount
    )
    tvTitle.text = lesson.cnTitle
    if (mode == SpeakMode.SPEAK) {
      tvRepeat.isSelected = false
      tvSpeak.isSelected = true
      switchMode.isChecked = false
    } else {
      tvRepeat.isSelected = true
      tvSpeak.isSelected = false
      switchMode.isChecked = true
    }
  }
}
