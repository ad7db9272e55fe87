/*
 * Shows one question with its reference answer as a list. The view model loads the user's answer
 * by question id, and render turns it into a question row, one row per sentence and a finish row.
 * The rows call back here to play audio, look up words, expand a sentence or toggle recording.
 * Recording runs through the speech engine with the row data as the request's extra, and
 * speechListener writes each state and result back onto that row and refreshes it. A scored row is
 * stored in uploading while the view model uploads it, and the uploadState observer returns it to
 * idle.
 */
package com.solvilix.listen.question.speak

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.list.RenderItem
import app.list.RendererAdapter
import app.media2.MediaSource
import app.viewmodel.Result
import com.solvilix.base.http.Model
import com.solvilix.biz.common.BizActivity
import com.solvilix.listen.R
import com.solvilix.listen.databinding.ActivityQuestionSpeakFollowBinding
import com.solvilix.listen.learning.extensive.practice.speak.SpeechEngineManager
import com.solvilix.listen.question.model.SpeechState
import com.solvilix.listen.question.model.UserAnswerData
import com.solvilix.listen.question.renderer.AnswerSentenceRenderer.AnswerSentenceData
import com.solvilix.listen.question.renderer.CompleteExerciseRenderer.CompleteExerciseData
import com.solvilix.listen.question.renderer.ExamQuestionRenderer.ExamQuestionData
import com.solvilix.listen.question.viewmodel.QuestionSpeakFollowViewModel
import com.solvilix.tools.media.MediaPlayer
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.talvobex.speaking.utils.PermissionHelper
import lookup.WordLookup

/**
 * 练口语随版精听: 一道题的跟读页. 上面是题目, 下面是参考回答的每一句: 展开一句可以听原音、跟读录音;
 * 录音经语音评测打分, 读错的词标红, 录音和分数上传; 最后点"完成练习"
 */
class QuestionSpeakFollowActivity : BizActivity() {

    companion object {
        private const val EXTRA_QUESTION_ID = "question_id"
        /**
         * Request code that onRequestPermissionsResult checks to pick out its own microphone
         * request.
         */
        private const val REQUEST_RECORD_AUDIO = 2458

        fun createIntent(context: Context, questionId: String?): Intent {
            return Intent(context, QuestionSpeakFollowActivity::class.java)
                .putExtra(EXTRA_QUESTION_ID, questionId)
        }
    }

    private lateinit var binding: ActivityQuestionSpeakFollowBinding
    private val viewModel: QuestionSpeakFollowViewModel by viewModels()
    private val adapter by lazy { RendererAdapter(this) }
    private val speech by lazy { SpeechEngineManager(this) }
    private val player by lazy { MediaPlayer(this) }
    private val wordLookup by lazy { WordLookup(this) }
    /**
     * The sentence row whose recording is being uploaded. It is null when there is none, and the
     * upload observer ignores updates then.
     */
    private var uploading: AnswerSentenceData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuestionSpeakFollowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnClickListener { finish() }
        binding.rvAnswerList.layoutManager = LinearLayoutManager(this)
        binding.rvAnswerList.adapter = adapter

        viewModel.userAnswer.observe(this) { result ->
            when (result) {
                is Result.Loading -> showProgressDialog()
                is Result.Success -> {
                    dismissProgressDialog()
                    result.data?.let { render(it) }
                }
                is Result.Error -> {
                    dismissProgressDialog()
                    showToast(result.exception.message ?: "加载失败")
                }
            }
        }
        // 上传完成 (或失败) 后这句回到可以再读的状态, 分数留着
        viewModel.uploadState.observe(this) { result ->
            val data = uploading ?: return@observe
            // Loading is skipped. Success and error both end the upload, with a toast first on
            // error.
            if (result is Result.Loading) return@observe
            if (result is Result.Error) showToast("录音上传失败")
            uploading = null
            data.speechState = SpeechState.STATE_IDLE
            adapter.updateItem(data)
        }
        // A missing extra is sent as an empty id rather than null.
        viewModel.fetchUserAnswer(intent.getStringExtra(EXTRA_QUESTION_ID).orEmpty())
    }

    private fun render(answer: UserAnswerData) {
        // One word-click handler is shared by the question row and every sentence row.
        val onWordClicked = { selection: com.solvilix.lib.texas.renderer.selection.Selection?, word: String ->
            wordLookup.show(selection, word) { _, _ -> }
        }
        val items = arrayListOf<RenderItem>()
        items.add(ExamQuestionData(ErrorHighlightParagraph(answer.userAnswer.questionTitleEn),
            answer.userAnswer.questionTitleCn, onWordClicked))
        // Only the first sentence starts expanded. Errors are parsed from the stored score detail
        // JSON into error phrases, or left null when it is empty, so a sentence scored earlier
        // carries its error phrases from load.
        answer.userAnswer.contents.forEachIndexed { index, content ->
            items.add(AnswerSentenceData(
                userAnswerContent = content,
                source = ErrorHighlightParagraph(content.content),
                expand = index == 0,
                errors = if (TextUtils.isEmpty(content.scoreDetail)) null
                else Model.fromJsonToList(content.scoreDetail, ISpeechEngine.ErrorPhrase::class.java),
                onRecToggleClicked = { toggleRecording(it) },
                onUserAudioClicked = { play(it.userAnswerContent.userAudio) },
                onSentenceAudioClicked = { play(it.userAnswerContent.audioUrl) },
                onWordClicked = onWordClicked,
                onEmptyClicked = { expand(it) }
            ))
        }
        // The finish row starts unclicked; a tap marks it clicked and redraws only that row.
        items.add(CompleteExerciseData(false) {
            it.clicked = true
            adapter.updateItem(it)
        })
        adapter.setItems(items)
    }

    private fun play(url: String?) {
        // Null or empty URLs are ignored, so a sentence with no user audio yet plays nothing.
        if (url.isNullOrEmpty()) return
        player.setItem(MediaSource.MediaSourceBuilder().addUrl(url).build())
    }

    /**
     * 只展开一句; 录音、打分、上传时不换句
     */
    private fun expand(data: AnswerSentenceData) {
        // Returns early when the row is already open or any sentence row is not idle. Otherwise
        // every open row is collapsed first, so at most one row is open, and it cannot change
        // while a recording is scored or uploaded.
        if (data.expand || adapter.items.any { it is AnswerSentenceData && it.speechState != SpeechState.STATE_IDLE }) return
        adapter.items.forEach {
            if (it is AnswerSentenceData && it.expand) {
                it.expand = false
                adapter.updateItem(it)
            }
        }
        data.expand = true
        adapter.updateItem(data)
    }

    private fun toggleRecording(data: AnswerSentenceData) {
        // Idle starts a recording, and recording moves to scoring and stops the engine. Scoring
        // and uploading ignore the tap.
        when (data.speechState) {
            SpeechState.STATE_IDLE -> startRecording(data)
            SpeechState.STATE_RECORDING -> {
                // The row is marked as scoring before stopRecording is called.
                data.speechState = SpeechState.STATE_RECOGNIZING
                adapter.updateItem(data)
                speech.stopRecording("manual")
            }
            else -> {}
        }
    }

    private fun startRecording(data: AnswerSentenceData) {
        // Without the microphone permission, a request is made and nothing is recorded; after
        // granting, the user has to tap again to start.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestWithRationale(this, R.string.listen_request_audio_permission_desc) {
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
            }
            return
        }
        player.pause()
        // The sentence text goes with the request as the reference, and the row goes as its extra,
        // which update and onIntermediateResult read back.
        speech.startRecording(data.userAnswerContent.content, data, 120 * 1000L, 60, speechListener)
    }

    private val speechListener = object : ISpeechEngine.Listener {
        // 录音开始
        override fun onStop(engine: ISpeechEngine, request: ISpeechEngine.Request) {
            update(request, SpeechState.STATE_RECORDING)
        }

        // 录音取消, 回到空闲
        override fun onCancelled(engine: ISpeechEngine, request: ISpeechEngine.Request) {
            update(request, SpeechState.STATE_IDLE)
        }

        override fun onCancel(engine: ISpeechEngine, request: ISpeechEngine.Request) {
        }

        override fun onError(engine: ISpeechEngine, request: ISpeechEngine.Request, error: String) {
            showToast(error)
            update(request, SpeechState.STATE_IDLE)
        }

        // 评测结果: 记下分数和读错的词, 再上传录音和分数
        override fun onIntermediateResult(engine: ISpeechEngine, request: ISpeechEngine.Request,
                                          result: ISpeechEngine.RecognitionResult) {
            // The row gets the overall score, the recorded audio and the error words before the
            // upload starts, so they remain after the upload ends.
            val data = request.extra as AnswerSentenceData
            data.userAnswerContent.score = result.overallScore
            data.userAnswerContent.userAudio = request.audio
            data.errors = result.errors
            uploading = data
            update(request, SpeechState.STATE_UPLOADING)
            viewModel.uploadAudio(data.userAnswerContent.sequence, request, result)
        }
    }

    private fun update(request: ISpeechEngine.Request, state: SpeechState) {
        // Requests whose extra is not a sentence row are ignored.
        val data = request.extra as? AnswerSentenceData ?: return
        data.speechState = state
        adapter.updateItem(data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A toast appears only if the permission is still missing after this request; a grant does
        // not start recording.
        if (requestCode == REQUEST_RECORD_AUDIO &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            showToast(R.string.not_grant_record_permission)
        }
    }

    override fun onPause() {
        player.pause()
        // A recording in progress is cancelled when the screen leaves the foreground.
        if (speech.isRecording()) speech.cancelRecording("pause")
        super.onPause()
    }

    override fun onDestroy() {
        speech.release()
        player.release()
        super.onDestroy()
    }
}
