/*
 * Runs a spoken conversation with an AI against a chapter's task list. A recording from SttEngine
 * arrives in onResult as text and audio and becomes the user's bubble. send submits the text,
 * attaches the grammar suggestion to that bubble and adds the AI reply, which plays at once. After
 * each reply, fetchExercises reloads the tasks, reports the ones that just finished, and shows the
 * end panel when all are done or spokenCount reaches the limit. showState picks which of four
 * bottom panels is visible; restart clears the server record and local history, and finishPractice
 * completes the chapter.
 */
package com.talvobex.speaking.biz.selvodex.simulation.review

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.eventbus.EventBusPoster
import app.ids.StringResources
import app.list.RenderItem
import app.list.RendererAdapter
import app.media2.MediaSource
import app.media2.NoOpPlayerListener
import app.network.MediaTokenService
import app.selvodex.SelvoDexChapterUpdateEvent
import com.solvilix.tools.media.MediaPlayer
import com.talvobex.speaking.base.BaseViewBindActivity
import com.talvobex.speaking.biz.exam.review.ReviewType
import com.talvobex.speaking.biz.exam.review.SttEngine
import com.talvobex.speaking.biz.selvodex.api.OssUploader
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApi
import com.talvobex.speaking.biz.selvodex.api.SelvoDexApiService
import com.talvobex.speaking.biz.selvodex.congratulate.SelvoDexCongratulateActivity
import com.talvobex.speaking.biz.selvodex.msg.ErrorRenderer
import com.talvobex.speaking.biz.selvodex.msg.LhsMsgRenderer
import com.talvobex.speaking.biz.selvodex.msg.RhsMsgRenderer
import com.talvobex.speaking.databinding.ActivitySelvoDexSimulationReviewBinding
import com.talvobex.speaking.utils.PermissionHelper
import com.talvobex.speaking.utils.TimeFormatter
import com.trello.rxlifecycle.ActivityEvent
import lookup.WordLookup
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import span.PlainTextSource
import java.io.File

/**
 * 模拟练习: 按任务和 AI 对话. 说一句话, 识别出的文字交给服务器, 等来 AI 的回复 (文字和语音) 和这句话的语法建议;
 * 任务全部完成或说满规定句数后结束, 可以完成本课或清空记录重练
 */
class SelvoDexSimulationReviewActivity : BaseViewBindActivity<ActivitySelvoDexSimulationReviewBinding>(),
    SttEngine.SttEngineListener {

    companion object {
        private const val EXTRA_CHAPTER_ID = "chapter_id"
        /**
         * Request code that onRequestPermissionsResult matches to recognise this permission
         * request among others.
         */
        private const val REQUEST_RECORD_AUDIO = 256

        fun getIntent(context: Context, chapterId: String): Intent =
            Intent(context, SelvoDexSimulationReviewActivity::class.java).putExtra(EXTRA_CHAPTER_ID, chapterId)
    }

    private lateinit var chapterId: String
    private lateinit var sttEngine: SttEngine
    private lateinit var player: MediaPlayer
    private lateinit var wordLookup: WordLookup
    private val msgAdapter by lazy { RendererAdapter(this) }
    private val tagAdapter by lazy { RendererAdapter(this) }
    private val timeFormatter = TimeFormatter()
    /**
     * Latest task list from the server, null until the first fetch succeeds. While it is null,
     * send snapshots no unfinished tasks, so no finish event is posted for that turn.
     */
    private var combine: SelvoDexApi.ExerciseCombine? = null
    /**
     * Sentences recognised since the screen opened or since the last restart; fetchExercises
     * compares it with maxPracticeCount.
     */
    private var spokenCount = 0

    override fun setupViews(savedInstanceState: Bundle?) {
        chapterId = intent.getStringExtra(EXTRA_CHAPTER_ID).orEmpty()
        wordLookup = WordLookup(this)
        viewBinding().title.text = "模拟练习"
        viewBinding().rv.layoutManager = LinearLayoutManager(this)
        viewBinding().rv.adapter = msgAdapter
        viewBinding().containerIdle.containerTags.layoutManager = LinearLayoutManager(this)
        viewBinding().containerIdle.containerTags.adapter = tagAdapter

        // 正在播放的消息随播放状态切换声波动画
        player = MediaPlayer(this).apply {
            // markPlaying reads the message from the source's payload. Prepared turns that
            // message's wave animation on; completed or stopped turns it off.
            setPlayerCallback(object : NoOpPlayerListener() {
                override fun onPrepared(source: MediaSource) = markPlaying(source, true)
                override fun onCompleted(source: MediaSource) = markPlaying(source, false)
                override fun onStopped(source: MediaSource?) = markPlaying(source, false)
            })
        }
        sttEngine = SttEngine(this, SimulationDirProvider(this)).apply {
            setSkipRecognition(false)
            setReviewType(ReviewType.EN)
            addListener(this@SelvoDexSimulationReviewActivity)
        }

        viewBinding().containerIdle.containerRec.startRec.setOnClickListener { startRecording() }
        viewBinding().containerRecording.stop.setOnClickListener { sttEngine.stop("send") }
        viewBinding().containerRecording.cancel.setOnClickListener { sttEngine.cancel("cancel") }
        viewBinding().containerEnd.finish.setOnClickListener { finishPractice() }
        viewBinding().containerEnd.restart.setOnClickListener {
            // Restart needs confirmation, and the dialog is dismissed before the server call
            // begins.
            ReviewRestartDialog(this) { dialog ->
                dialog.dismiss()
                restart()
            }.show()
        }
        showState(0)
        // Starting with an empty set means the first fetch never posts ExerciseFinishedEvent. It
        // only fills the task tags, and may go straight to the end panel.
        fetchExercises(emptySet())
    }

    /**
     * 0 等待说话, 1 录音中, 2 等待回复, 3 练习结束
     */
    private fun showState(state: Int) {
        // Exactly one panel is visible for states 0 to 3; any other value hides all four.
        viewBinding().containerIdle.root.isVisible = state == 0
        viewBinding().containerRecording.root.isVisible = state == 1
        viewBinding().containerLoading.root.isVisible = state == 2
        viewBinding().containerEnd.root.isVisible = state == 3
    }

    private fun markPlaying(source: MediaSource?, playing: Boolean) {
        // A null source, or a payload of another type, leaves everything unchanged. Only the two
        // message types are flagged and redrawn.
        when (val msg = source?.getPayload<Any>()) {
            is LhsMsgRenderer.LhsMsg -> msg.isPlaying = playing
            is RhsMsgRenderer.RhsMsg -> msg.isPlaying = playing
            else -> return
        }
        (source.getPayload<Any>() as RenderItem).notifyChanged()
    }

    /**
     * 取任务; 这次新完成的任务 (之前未完成的) 通知任务页打勾. 任务全部完成或说满规定句数则结束
     */
    private fun fetchExercises(unfinishedBefore: Set<String>) {
        SelvoDexApiService.obtain(this).fetchChapterExercises(chapterId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<SelvoDexApi.ExerciseCombine>(ActivityEvent.DESTROY))
            .subscribe(object : Subscriber<SelvoDexApi.ExerciseCombine>() {
                override fun onNext(t: SelvoDexApi.ExerciseCombine) {
                    combine = t
                    tagAdapter.setItems(t.exercises.map { TagRenderer.Tag(it) })
                    // Example: unfinishedBefore is {a, b} and the server now marks a and c
                    // finished. Only a is posted, because c was already finished before this turn.
                    val finished = t.exercises.filter { it.isFinished && it.id in unfinishedBefore }.map { it.id }
                    if (finished.isNotEmpty()) {
                        EventBusPoster.postEvent(ExerciseFinishedEvent(finished))
                    }
                    // all is true for an empty task list, so a chapter with no tasks ends at once.
                    // This method never switches back to another state.
                    if (t.exercises.all { it.isFinished } || spokenCount >= t.maxPracticeCount) {
                        showState(3)
                    }
                }

                override fun onCompleted() {}

                // A failed refresh keeps the previous tasks and state; only a toast appears.
                override fun onError(e: Throwable?) {
                    showToast(e?.message ?: "unknown error")
                }
            })
    }

    private fun startRecording() {
        // Without the permission, a rationale dialog comes first. After the system answers,
        // onRequestPermissionsResult checks again and re-enters this method.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.showPermissionDialog(this, StringResources.talvobex_listen_request_audio_permission_desc,
                object : PermissionHelper.PermissionCallback {
                    override fun onConfirm() {
                        ActivityCompat.requestPermissions(
                            this@SelvoDexSimulationReviewActivity,
                            arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO
                        )
                    }
                })
            return
        }
        player.pause()
        sttEngine.startRecognition(SttEngine.Request(60_000L))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_RECORD_AUDIO) return
        // The permission is checked again rather than read from grantResults, and a grant leads
        // straight into recording.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecording()
        } else {
            showToast(getString(StringResources.not_grant_record_permission))
        }
    }

    override fun onStart(engine: SttEngine, request: SttEngine.Request, type: ReviewType) {
        viewBinding().containerRecording.timeline.text = timeFormatter.formatDuration(0)
        showState(1)
    }

    override fun onTick(engine: SttEngine, request: SttEngine.Request, tick: Long, ticked: Long, type: ReviewType) {
        viewBinding().containerRecording.timeline.text = timeFormatter.formatDuration(ticked - tick)
    }

    override fun onError(engine: SttEngine, request: SttEngine.Request, message: String, type: ReviewType) {
        showToast(message)
        showState(0)
    }

    override fun onCancel(engine: SttEngine, request: SttEngine.Request, type: ReviewType) {
        showState(0)
    }

    override fun onBypass(engine: SttEngine, request: SttEngine.Request, type: ReviewType) {
        showState(0)
    }

    override fun onResult(engine: SttEngine, request: SttEngine.Request, recoder: SttEngine.Result, type: ReviewType) {
        // Counted as soon as recognition returns, before the server replies, so a turn that later
        // fails still counts toward the limit. A retry through send does not count again.
        spokenCount++
        val seconds = ((recoder.durationMs + 999) / 1000).toInt()
        val msg = RhsMsgRenderer.RhsMsg(
            text = PlainTextSource(recoder.text, 0),
            audio = MediaSource.MediaSourceBuilder().setFilePath(recoder.audio).build(),
            audioDurationSec = seconds,
            trackerName = "Listen_AIOralCourse_SimulationClick",
            onAudioClicked = { player.setItem(it.audio) },
            onWordClicked = { _, selection, word -> wordLookup.show(selection, word) { _, _ -> } }
        )
        msgAdapter.addItem(msg)
        send(msg, recoder.text, recoder.audio, seconds)
    }

    /**
     * 把这句话交给服务器, 再等 AI 回复和语法建议; 录音在旁边上传, 不耽误对话
     */
    private fun send(msg: RhsMsgRenderer.RhsMsg, text: String, audio: String, seconds: Int) {
        showState(2)
        val service = SelvoDexApiService.obtain(this)
        // Unfinished ids are captured before submitting, so the refresh after the reply can tell
        // which tasks this sentence completed. A retry captures them again.
        val unfinished = combine?.exercises.orEmpty().filter { !it.isFinished }.map { it.id }.toSet()
        val progress = ProgressRenderer.Data("AI 正在思考…")
        msgAdapter.addItem(progress)
        scrollToEnd()
        // Submits the text, then starts the audio upload as a side task, then fetches the
        // suggestion and only the last emission of the AI response, pairing the two. If any step
        // fails, the rest is skipped and onError runs.
        service.submitExercise(chapterId, text)
            .doOnNext { uploadAudio(it.id, audio, seconds) }
            .flatMap { state ->
                service.fetchExerciseSuggestion(state.id).flatMap { suggestion ->
                    service.fetchExerciseAiResponse(state.id).last().map { Pair(suggestion, it) }
                }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<Pair<SelvoDexApi.Suggestion, SelvoDexApi.AiResponse>>(ActivityEvent.DESTROY))
            .subscribe(object : Subscriber<Pair<SelvoDexApi.Suggestion, SelvoDexApi.AiResponse>>() {
                override fun onNext(t: Pair<SelvoDexApi.Suggestion, SelvoDexApi.AiResponse>) {
                    msgAdapter.removeItem(progress)
                    // The suggestion goes onto the user's own bubble, and updateItem redraws it.
                    msg.suggestion = t.first
                    msgAdapter.updateItem(msg)
                    val reply = LhsMsgRenderer.LhsMsg(
                        text = PlainTextSource(t.second.content, 0),
                        translate = t.second.contentCn,
                        audio = MediaSource.MediaSourceBuilder().addUrl(t.second.audioUrl).build(),
                        audioDurationSec = t.second.duration,
                        trackerName = "Listen_AIOralCourse_SimulationClick",
                        onAudioClicked = { player.setItem(it.audio) },
                        onWordClicked = { _, selection, word -> wordLookup.show(selection, word) { _, _ -> } }
                    )
                    msgAdapter.addItem(reply)
                    scrollToEnd()
                    // The reply plays immediately, and markPlaying then animates its bubble.
                    player.setItem(reply.audio)
                    showState(0)
                    // Tasks are reloaded after every successful reply; this is where task
                    // completion and the end panel are decided.
                    fetchExercises(unfinished)
                }

                override fun onCompleted() {}

                override fun onError(e: Throwable?) {
                    msgAdapter.removeItem(progress)
                    showToast(e?.message ?: "unknown error")
                    // 出错的这句可以点重试再发一次
                    msgAdapter.addItem(ErrorRenderer.Error { error ->
                        msgAdapter.removeItem(error)
                        // Retry reuses the same bubble and recording. It submits the text again
                        // and uploads the audio again for the new exercise id.
                        send(msg, text, audio, seconds)
                    })
                    scrollToEnd()
                    // The user can speak a new sentence instead of retrying.
                    showState(0)
                }
            })
    }

    private fun uploadAudio(exerciseId: String, audio: String, seconds: Int) {
        val service = SelvoDexApiService.obtain(this)
        // Requests a token for the file's extension, uploads the file, and submits the resulting
        // path with the exercise id and duration. Nothing waits for this chain, and a failure is
        // only logged, never shown to the user.
        MediaTokenService.getInstance(this).fetchMediaToken("soup_pub_audio", File(audio).extension)
            .map { OssUploader.getInstance(this).extractPrefix(this, it, audio, "soup_pub_audio") }
            .flatMap { service.submitExerciseAudio(exerciseId, it, seconds) }
            .subscribe({}, { Log.w("SimulationReview", "upload audio failed", it) })
    }

    private fun scrollToEnd() {
        // Only called right after an item is added, so the index is never below 0.
        viewBinding().rv.scrollToPosition(msgAdapter.itemCount - 1)
    }

    /**
     * 完成本课: 告诉任务页关闭, 单元与课程页刷新 (4 个阶段都完成), 进入完成页
     */
    private fun finishPractice() {
        // RESULT_OK goes to whichever screen started this one for a result. The event with 4 marks
        // all four stages done, and SelvoDexChapterActivity reloads on it.
        setResult(Activity.RESULT_OK)
        EventBusPoster.postEvent(SelvoDexChapterUpdateEvent(chapterId, 4))
        startActivity(SelvoDexCongratulateActivity.createIntent(this, chapterId))
        finish()
    }

    /**
     * 重练: 清空服务器上的练习记录, 任务页随之重新加载
     */
    private fun restart() {
        showLoading()
        SelvoDexApiService.obtain(this).removeExerciseRecord(chapterId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(bindUntilEvent<Any>(ActivityEvent.DESTROY))
            .subscribe(object : Subscriber<Any>() {
                override fun onNext(t: Any?) {
                    EventBusPoster.postEvent(ChapterRefreshEvent(chapterId))
                    // Local state is reset to match the cleared server record: the messages, the
                    // spoken count (so the limit starts over) and the panel. Tasks are then
                    // fetched with an empty set, so nothing is reported as newly finished.
                    msgAdapter.clear()
                    spokenCount = 0
                    showState(0)
                    fetchExercises(emptySet())
                }

                override fun onCompleted() {
                    hideLoading()
                }

                override fun onError(e: Throwable?) {
                    hideLoading()
                    showToast(e?.message ?: "unknown error")
                }
            })
    }

    override fun onPause() {
        player.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Both engines are released here, and neither may be used afterwards.
        sttEngine.release()
        player.release()
        super.onDestroy()
    }
}
