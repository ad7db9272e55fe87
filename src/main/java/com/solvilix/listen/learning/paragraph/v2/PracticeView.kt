/*
 * Runs sentence-by-sentence listening practice inside a FrameLayout: the viewModel supplies the
 * current sentence and playback position, and two bottom buttons drive a small step machine that
 * decides what the paragraph view, translation and button labels show. Each new sentence resets
 * the step to INIT and rebuilds a ParagraphSource around the shared renderState, whose highlight
 * index, foreground flag and wrong-word list are changed here and then shown with redraw. Button
 * taps go through onLeftClick or onRightClick to setCurrentStep, which stores the step and applies
 * its UI and viewModel updates; the CHECK step notifies the PracticeListener. A separate path
 * records the user reading the sentence aloud, shows the speech engine's score with the wrong
 * words marked, and uploads the recording. bind must be called before any button tap, because
 * viewModel and lifecycleOwner are set only there.
 */
package com.solvilix.listen.learning.paragraph.v2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.solvilix.listen.R
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.solvilix.biz.common.utils.DayNightModeUtils
import com.solvilix.biz.common.utils.FontUtils
import com.solvilix.biz.ws.window.WindowAttribute
import com.solvilix.lib.texas.renderer.RenderElement
import com.solvilix.lib.texas.renderer.SpanTouchEventHandler
import com.solvilix.lib.texas.renderer.ui.text.ParagraphView
import com.solvilix.listen.databinding.FragmentParagraphPracticeBinding
import com.solvilix.listen.learning.extensive.practice.speak.ScoreSpanRenderer
import com.solvilix.listen.learning.extensive.practice.speak.SpeechEngineManager
import com.solvilix.listen.learning.extensive.practice.widget.SpeakCountDownTextView
import com.solvilix.listen.learning.paragraph.api.ParagraphApi
import com.solvilix.listen.learning.paragraph.mvvm.vm.DetailViewModel
import com.solvilix.listen.learning.paragraph.renderer.ParagraphRenderState
import com.solvilix.listen.learning.paragraph.sentence.ParagraphSource
import com.solvilix.listen.learning.paragraph.sentence.SentenceCopier
import com.solvilix.listen.misc.ws.dialog.WordDialog

import abtest.AbTestHelper
import logging.Logger
import app.analytics.ListenEventTracker
import app.guide3.GuideStore
import app.ui.shape.LeftCutDrawable
import app.ui.shape.RightCutDrawable
import com.talvobex.speaking.utils.PermissionHelper
import presenter.ActivityPresenter
import audio.AudioPlayer
import app.media2.MediaSource

/**
 * The context passed in must be an Activity, because the init block casts it with as for
 * WordDialog and SpeechEngineManager; any other context throws ClassCastException during
 * construction.
 */
class PracticeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {}

    /**
     *  听懂等 Step
     */
    enum class LearnStep {
        /**
         * NEXT and CHECK are transient steps: neither click handler has a branch for them, so taps
         * do nothing while one of them is current.
         */
        INIT, KNOWN, UNKNOWN, UNKNOWN_AGAIN, NEXT, PLAY_AGAIN, CHECK
    }

    /**
     * Called only from the CHECK step, after nextSentence and the FINISH status have been sent to
     * the viewModel.
     */
    interface PracticeListener {

        fun onPracticeFinished()
    }

    /**
     * Set only in bind; any button tap before bind reaches applyStep and throws
     * UninitializedPropertyAccessException when viewModel is read.
     */
    private lateinit var lifecycleOwner: LifecycleOwner
    private val binding: FragmentParagraphPracticeBinding
    private lateinit var viewModel: DetailViewModel
    /**
     * The same instance is handed to every ParagraphSource, so changing its fields and then
     * calling redraw is how this view updates the rendered sentence; a highLightIndex of -1 is the
     * reset value, so word 0 can become the first highlight.
     */
    private val renderState: ParagraphRenderState
    /**
     * Changed only through setCurrentStep, so the stored step always matches the last step whose
     * UI was applied.
     */
    private var currentStep: LearnStep = LearnStep.INIT
    private var wordDialog: WordDialog
    private var audioPlayer: AudioPlayer
    /**
     * A copy of the observed sentence with word times aligned by SentenceCopier; highlighting,
     * score lookup by sequence and wrong-word matching read this copy, while recording reads
     * viewModel.sentence directly.
     */
    private var currentSentence: ParagraphApi.Sentence? = null
    /**
     * Chosen by comparing the sentence with the paragraph's last sentence; it picks the right
     * button label and whether moving on means NEXT or CHECK.
     */
    private var isLastSentence: Boolean = false
    private var listener: PracticeListener? = null
    /**
     * Set by showScore; it may be an http URL or a local file path, and while it is null, tapping
     * tvMy plays nothing.
     */
    private var userAudioUrl: String? = null

    private var speechController: SpeechEngineManager
    private var scoreSpanRenderer: ScoreSpanRenderer
    /**
     * True while the skip sound from the assets plays, so its onStart does not put the playing
     * animation on tvMy; playUserAudio sets it back to false.
     */
    private var isSkipAudio: Boolean = false

    /**
     * Switches the tvMy icon between the animated and idle drawables as the player starts,
     * finishes or pauses.
     */
    private val audioListener = object : AudioPlayer.PlayerListener {
        override fun onStop() {

        }

        override fun onStart() {
            showPlayingAnimation()
        }

        override fun onFinish() {
            showIdleAudioIcon()
        }

        override fun onPause() {
            showIdleAudioIcon()
        }

        override fun onSeek(op: Long, np: Long) {

        }
    }

    /**
     * binding has to be inflated first, because the dialog listener and setupViews both use it;
     * the click listeners set up here run only after the rest of init has assigned audioPlayer and
     * speechController.
     */
    init {
        binding = FragmentParagraphPracticeBinding.inflate(LayoutInflater.from(context), this, true)
        renderState = ParagraphRenderState()
        wordDialog = WordDialog(context as Activity)
        wordDialog.setVisibilityListener(object : ActivityPresenter.VisibilityListener {
            override fun onAttached(activityPresenter: ActivityPresenter<*>?, windowAttribute: WindowAttribute?) {

            }

            // Clears the word selection in the paragraph view when the dictionary dialog closes,
            // so the tapped word does not stay selected.
            override fun onDismissed(activityPresenter: ActivityPresenter<*>?) {
                binding.sentence.selection?.clear()
            }
        })
        setupViews()
        speechController = SpeechEngineManager(context as Activity)
        scoreSpanRenderer = ScoreSpanRenderer(context)
        audioPlayer = AudioPlayer(context)
        audioPlayer.setListener(audioListener)
    }

    fun bind(viewModel: DetailViewModel, lifecycleOwner: LifecycleOwner) {
        this.viewModel = viewModel
        this.lifecycleOwner = lifecycleOwner
        observeViewModel()
    }

    /**
     * Stops the user-audio player and cancels any recording in progress, passing "pause" as the
     * reason.
     */
    fun onPause() {
        stopPlayback()
        speechController.cancelRecording("pause")
    }

    fun onDestroy() {
        audioPlayer.pause()
        speechController.release()
    }

    fun setPracticeListener(listener: PracticeListener) {
        this.listener = listener
    }

    /**
     * Only GONE closes the word dialog; INVISIBLE leaves it open.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.GONE) {
            wordDialog.dismiss()
        }
    }

    /**
     * Applies the UI and viewModel changes for a step but does not store it, so callers go through
     * setCurrentStep to keep currentStep in sync.
     */
    private fun applyStep(step: LearnStep) {
        when (step) {
            // Both answer buttons stay hidden in INIT until the canSubmit observer receives false.
            LearnStep.INIT -> {
                binding.leftBtn.text = "没听懂"
                binding.rightBtn.text = "听懂了"
                binding.leftBtn.visibility = View.GONE
                binding.rightBtn.visibility = View.GONE
                binding.llAudioBtns.visibility = View.GONE
                binding.tvScore.visibility = View.GONE
                binding.tvMy.visibility = View.GONE
                viewModel.setLearnStatus(DetailViewModel.LearnStatus.PART_LISTEN)
            }

            // Clearing showForeground also makes words tappable, because isSpanTouchable returns
            // its negation.
            LearnStep.KNOWN -> {
                binding.tvTranslate.visibility = View.VISIBLE
                restoreRecordedResult()
                renderState.showForeground = false
                binding.sentence.redraw()
                binding.leftBtn.text = "重听"
                if (isLastSentence) {
                    binding.rightBtn.text = "检验成果"
                } else {
                    binding.rightBtn.text = "下一句"
                }
                viewModel.setLearnStatus(DetailViewModel.LearnStatus.KNOW)
            }

            // The right button keeps its INIT label, so from here it still reads as the
            // "understood" choice; redraw runs only if the foreground was actually off.
            LearnStep.UNKNOWN -> {
                binding.leftBtn.text = "没听懂"
                binding.tvTranslate.visibility = View.GONE
                if (!renderState.showForeground) {
                    renderState.showForeground = true
                    binding.sentence.redraw()
                }
                viewModel.setListenFlag(true)
                viewModel.setLearnStatus(DetailViewModel.LearnStatus.UNKNOWN)
            }

            // Same reveal as KNOWN, but it also clears the highlight and does not send a learn
            // status.
            LearnStep.UNKNOWN_AGAIN -> {
                binding.leftBtn.text = "重听"
                binding.tvTranslate.visibility = View.VISIBLE
                restoreRecordedResult()
                if (isLastSentence) {
                    binding.rightBtn.text = "检验成果"
                } else {
                    binding.rightBtn.text = "下一句"
                }
                if (renderState.showForeground) {
                    renderState.highLightIndex = -1
                    renderState.showForeground = false
                    binding.sentence.redraw()
                }
                viewModel.setListenFlag(true)
            }

            // Changes no labels and calls no redraw; after KNOWN the right button keeps its
            // next-sentence or check label.
            LearnStep.PLAY_AGAIN -> {
                renderState.highLightIndex = -1
                viewModel.setDictationActive(true)
            }

            // On the last sentence this falls back to KNOWN through setCurrentStep, so the stored
            // step ends up KNOWN, not NEXT; otherwise NEXT stays current until the sentence
            // observer resets to INIT.
            LearnStep.NEXT -> {
                if (!isLastSentence) {
                    viewModel.nextSentence()
                } else {
                    setCurrentStep(LearnStep.KNOWN)
                }
            }

            LearnStep.CHECK -> {
                viewModel.nextSentence()
                viewModel.setLearnStatus(DetailViewModel.LearnStatus.FINISH)
                listener?.onPracticeFinished()
            }
        }
    }

    /**
     * Registers three observers on the same lifecycleOwner; bind is the only caller.
     */
    private fun observeViewModel() {
        // Each playback position moves the word highlight forward through updateHighlight.
        viewModel.duration.observe(lifecycleOwner) {
            updateHighlight(it)
        }

        // Only false acts: it clears the highlight, shows both answer buttons and may show the
        // first-time guide; true is ignored.
        viewModel.canSubmit.observe(lifecycleOwner) {
            if (!it) {
                renderState.highLightIndex = -1
                binding.sentence.redraw()
                binding.leftBtn.visibility = View.VISIBLE
                binding.rightBtn.visibility = View.VISIBLE
                showFirstGuide()
            }
        }
        // Null sentences are skipped. INIT is applied before currentSentence and renderState are
        // replaced, and renderState is reset before setSource, so the new source is first drawn
        // with the foreground on, no highlight and no wrong words.
        viewModel.sentence.observe(lifecycleOwner) { sentence ->
            sentence ?: return@observe
            isLastSentence = sentence == viewModel.paragraph.value?.sentences?.last()
            setCurrentStep(LearnStep.INIT)
            currentSentence = SentenceCopier.alignWordTimes(sentence.copy())
            renderState.showForeground = true
            renderState.highLightIndex = -1
            renderState.speakWrongIndexList = null
            val source = ParagraphSource(sentence, renderState)
            val render = binding.sentence.createRendererOption()
            render.setTypeface(FontUtils.getTypeface(context, "Roboto-Medium.otf"))
            binding.sentence.setRendererOption(render)
            binding.sentence.setSource(source)
            binding.tvTranslate.visibility = GONE
            binding.tvTranslate.text = sentence.translation
        }
    }

    /**
     * Both cut-corner button backgrounds pick their colours from the night-mode setting at the
     * time the view is set up.
     */
    private fun setupViews() {
        val lightColor = if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#2D2D2D") else Color.parseColor("#FFF3ED")
        val selectedColor = if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#37322F") else Color.parseColor("#FFDCCA")
        binding.leftBtn.background = RightCutDrawable(40, lightColor, selectedColor)
        val al = if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#2D2D2D") else Color.parseColor("#D4F2EC")
        val iac = if (DayNightModeUtils.shouldUseNightMode()) Color.parseColor("#2D3433") else Color.parseColor("#BFECE3")
        binding.rightBtn.background = LeftCutDrawable(40, al, iac)
        binding.leftBtn.setOnClickListener {
            onLeftClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.rightBtn.setOnClickListener {
            onRightClick()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        setupSentenceHandlers()
        // A repeat count of -1 keeps the recording animation looping until resetRecordingUi
        // cancels it.
        binding.animationRecording.repeatCount = -1
        // Any playback is stopped before recording begins.
        binding.tvMicrophone.setOnClickListener {
            stopPlayback()
            startSpeechRecording()
            ListenEventTracker.getInstance().logSentencesClick("口语跟读")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.ctRecording.setOnClickListener {
            stopSpeechRecording("手动停止")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // tvMy toggles: a tap while audio plays stops it, otherwise it plays the last recorded
        // answer.
        binding.tvMy.setOnClickListener {
            if (audioPlayer.isPlaying) {
                stopPlayback()
            } else {
                playUserAudio()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvCountDown.setCountDownConfig(15, R.string.learning_paragraph_choose_time_remain)
    }

    /**
     * When the A/B switch disables audio buttons, the row is hidden and no score is restored.
     * Otherwise the saved entry whose sequence equals currentSentence's sequence is looked up; for
     * sequence 3 the entry with sequence 3 supplies url, score and detail, and if none matches,
     * the score views stay as they are.
     */
    private fun restoreRecordedResult() {
        if (!AbTestHelper.isAudioButtonsEnabled(context)) {
            binding.llAudioBtns.visibility = View.GONE
            return
        }
        binding.llAudioBtns.visibility = View.VISIBLE
        val sentences = viewModel.sentences.value
        if (!sentences.isNullOrEmpty()) {
            val currentSentenceId = currentSentence?.sequence
            sentences.find { it.sequence == currentSentenceId }?.let {
                showScore(it.user_audio_url, it.score, it.score_detail)
            }
        }
    }

    private fun stopPlayback() {
        audioPlayer.stop()
    }

    /**
     * Any URL starting with http, https included, is played as a network source; anything else is
     * treated as a file path, such as a local recording.
     */
    private fun playUserAudio() {
        isSkipAudio = false
        val url = userAudioUrl ?: return
        val source = if (url.startsWith("http")) {
            MediaSource.MediaSourceBuilder().addUrl(url).build()
        } else {
            MediaSource.MediaSourceBuilder().setFilePath(url).build()
        }
        audioPlayer.play(source)
    }

    private fun playGrammySkipAudio() {
        isSkipAudio = true
        val source = MediaSource.MediaSourceBuilder().setAssetPath("listen/grammy_skip.mp3").build()
        audioPlayer.play(source)
    }

    /**
     * Skipped for the skip sound, so only the user's own recording animates the tvMy icon.
     */
    private fun showPlayingAnimation() {
        if (isSkipAudio) return
        val drawable = ContextCompat.getDrawable(context, R.drawable.anim_paragraph_choose_audio) as AnimationDrawable
        binding.tvMy.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        drawable.start()
    }

    private fun showIdleAudioIcon() {
        binding.tvMy.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(
            context,
            R.drawable.icon_paragraph_choose_audio_2
        ), null)
    }

    /**
     * Undoes showRecordingUi: clears the finish flag, stops the animation and countdown, and
     * brings back the audio and answer buttons.
     */
    private fun resetRecordingUi() {
        viewModel.setFinishFlag(false)
        binding.animationRecording.cancelAnimation()
        binding.llRecording.visibility = View.GONE
        binding.llAudioBtns.visibility = View.VISIBLE
        binding.bottomBtns.visibility = View.VISIBLE
        binding.tvCountDown.cancelCountDown()
    }

    /**
     * A score below 60 gets the red badge and 60 or more the green one, so 59 is red and 60 is
     * green. Wrong-word indexes are recomputed only when the sentence has content; otherwise the
     * previous list stays until the next sentence resets it. The audio URL is stored last, for
     * tvMy playback.
     */
    private fun showScore(audioUrl: String?, score: Int, scoreDetail: String?) {
        binding.tvScore.visibility = View.VISIBLE
        binding.tvScore.text = score.toString()
        if (score < 60) {
            binding.tvScore.background = ContextCompat.getDrawable(context, R.drawable.bg_paragraph_choose_score_red)
        } else {
            binding.tvScore.background = ContextCompat.getDrawable(context, R.drawable.bg_paragraph_choose_score_green)
        }
        currentSentence?.content?.let { sentence ->
            renderState.speakWrongIndexList = scoreSpanRenderer.findWrongWordIndexes(score, scoreDetail, sentence)
        }

        binding.sentence.redraw()
        binding.tvMy.visibility = View.VISIBLE
        userAudioUrl = audioUrl
    }

    /**
     * Shown when the speech engine reports onStop. The 45 000 ms countdown is the same limit
     * passed to startRecording, and when it runs out, it stops the recording itself.
     */
    private fun showRecordingUi() {
        viewModel.setFinishFlag(true)
        binding.llRecording.visibility = View.VISIBLE
        binding.llAudioBtns.visibility = View.GONE
        binding.bottomBtns.visibility = View.GONE

        binding.animationRecording.playAnimation()
        binding.tvCountDown.setOnFinishListener(object : SpeakCountDownTextView.OnFinishListener {
            override fun onFinish() {
                stopSpeechRecording("count down finish")
            }
        })
        binding.tvCountDown.startCountDown(45 * 1000L)
    }

    private fun showWordDialog(word: String) {
        wordDialog.show(word)
    }

    /**
     * Words can be touched only while showForeground is false, and selection and sameness are
     * plain equality; a long press is routed to the normal click handler.
     */
    private fun setupSentenceHandlers() {
        binding.sentence.setSpanTouchEventHandler(object : SpanTouchEventHandler {
            override fun isSpanTouchable(spanWrap: Any?): Boolean {
                return !renderState.showForeground
            }

            override fun isSpanSelected(ds: Any?, spanWrap: Any?): Boolean {
                return ds == spanWrap
            }

            override fun isSameSpan(ds: Any?, spanWrap: Any?): Boolean {
                return ds == spanWrap
            }
        })
        binding.sentence.setOnClickedListener(object : ParagraphView.OnClickedListener {
            override fun onSpanLongClicked(view: ParagraphView?, span: RenderElement?, spanData: Any?) {
                onSpanClicked(view, span, spanData)
            }

            override fun onLongClicked(view: ParagraphView?, span: RenderElement?) {

            }

            // Only word tags open the dictionary, and the raw word is looked up when present, with
            // the display text as fallback.
            override fun onSpanClicked(view: ParagraphView?, span: RenderElement?, spanData: Any?) {
                if (spanData !is ParagraphSource.WordsTag) {
                    return
                }
                val word = spanData.word.rawWord ?: spanData.word.text
                showWordDialog(word)
            }

            override fun onClicked(view: ParagraphView?, span: RenderElement?) {

            }
        })
    }

    /**
     * Each guide is shown at most once: the store is marked dismissed right after the text is set.
     */
    private fun showFirstGuide() {
        if (!GuideStore.isFirstGuideEnabled(context)) {
            return
        }
        binding.tvUnknownGuide.text = "\uD83D\uDCA1没听懂没关系，将以0.8x慢速重新播放"
        binding.unknownGuide.visibility = View.VISIBLE
        GuideStore.dismissFirstGuide(context)
    }

    private fun showAgainGuide() {
        if (!GuideStore.isAgainGuideEnabled(context)) {
            return
        }
        binding.tvUnknownGuide.text = "\uD83D\uDCA1还是没听懂？将展示中英文配合慢速播放"
        binding.unknownGuide.visibility = VISIBLE
        GuideStore.dismissAgainGuide(context)
    }

    /**
     * Without RECORD_AUDIO the user is asked through a rationale and then the system dialog, with
     * request code 2457, and this call returns without recording; a later tap on the microphone
     * starts it. The text to score comes from viewModel.sentence, not from the aligned copy.
     */
    private fun startSpeechRecording() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.requestWithRationale(context, R.string.listen_request_audio_permission_desc) {
                ActivityCompat.requestPermissions(context as Activity, arrayOf(Manifest.permission.RECORD_AUDIO), 2457)
            }
            return
        }
        val sentence = viewModel.sentence.value ?: return
        speechController.startRecording(sentence.content, null, 45 * 1000L, 70, speechListener)
    }

    /**
     * Created as a property, so it exists only once object construction has passed this
     * declaration; it is first used by startSpeechRecording, which runs later.
     */
    private val speechListener = object : ISpeechEngine.Listener {
        override fun onCancelled(engine: ISpeechEngine, request: ISpeechEngine.Request) {
            resetRecordingUi()
        }

        override fun onStop(engine: ISpeechEngine, request: ISpeechEngine.Request) {
            showRecordingUi()
        }

        override fun onCancel(engine: ISpeechEngine, request: ISpeechEngine.Request) {
        }

        override fun onError(engine: ISpeechEngine, request: ISpeechEngine.Request, msg: String) {
            Logger.error("PracticeView", "onError: $msg")
        }

        // Plays the skip sound, leaves the recording UI, and turns the overall score and error
        // list into a (score, detail) pair that is both shown and uploaded. Without a paragraph
        // id, the score is still shown but nothing is uploaded; a missing sequence is sent as 0.
        override fun onIntermediateResult(engine: ISpeechEngine, request: ISpeechEngine.Request, result: ISpeechEngine.RecognitionResult) {
            playGrammySkipAudio()

            resetRecordingUi()
            val gradeResult = scoreSpanRenderer.packErrorPhrases(result.overallScore, result.errors)
            showScore(
                request.audio,
                gradeResult.first,
                gradeResult.second
            )
            // 上传答题录音
            val paragraphId = viewModel.paragraph.value?.id ?: return
            viewModel.uploadAudioFile(
                paragraphId, request.audio, gradeResult.first, gradeResult.second,
                currentSentence?.sequence ?: 0
            )
        }
    }

    private fun stopSpeechRecording(from: String) {
        speechController.stopRecording(from)
    }

    /**
     * The highlight only moves forward: each word whose start is at or before the position and
     * whose index is beyond the current highlight moves it up. With starts 0, 400 and 900,
     * position 500 and index -1, it becomes 0 and then 1, with two redraws; a smaller later
     * position changes nothing until the index is reset to -1.
     */
    private fun updateHighlight(position: Long) {
        val sentence = currentSentence ?: return
        sentence.rawWords?.forEachIndexed { index, word ->
            if (position >= word.start && renderState.highLightIndex < index) {
                renderState.highLightIndex = index
                binding.sentence.redraw()
            }
        }
    }

    /**
     * On Android S and later the default vibrator comes from VibratorManager, and the as cast
     * throws if that service is missing; before S a missing Vibrator just skips the buzz.
     */
    private fun vibrateShort() {
        val vibrator: Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val vibratorManager = ContextCompat.getSystemService(context, VibratorManager::class.java) as VibratorManager
            vibrator = vibratorManager.defaultVibrator
        } else {
            vibrator = ContextCompat.getSystemService(context, Vibrator::class.java) ?: return
        }
        // Q and later use the predefined click effect, O to P a 100 ms one-shot at default
        // amplitude, and older versions the plain 100 ms call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
            } else { //兼容老版本
                vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
            }
        } else {
            vibrator.vibrate(100)
        }
    }

    private fun setCurrentStep(step: LearnStep) {
        currentStep = step
        applyStep(step)
    }

    /**
     * Left button: INIT goes to UNKNOWN and may show the second guide, UNKNOWN to UNKNOWN_AGAIN,
     * and KNOWN and UNKNOWN_AGAIN to PLAY_AGAIN. PLAY_AGAIN is applied again, so dictation is
     * re-enabled on each tap. Any tap hides the guide first.
     */
    private fun onLeftClick() {
        binding.unknownGuide.visibility = View.GONE
        when (currentStep) {
            LearnStep.INIT -> {
                setCurrentStep(LearnStep.UNKNOWN)
                showAgainGuide()
                ListenEventTracker.getInstance().logSentencesClick("没听懂")
            }

            LearnStep.KNOWN -> {
                setCurrentStep(LearnStep.PLAY_AGAIN)
                ListenEventTracker.getInstance().logSentencesClick("再听")
            }

            LearnStep.UNKNOWN -> {
                setCurrentStep(LearnStep.UNKNOWN_AGAIN)
            }

            LearnStep.UNKNOWN_AGAIN -> {
                setCurrentStep(LearnStep.PLAY_AGAIN)
            }

            LearnStep.PLAY_AGAIN -> {
                setCurrentStep(LearnStep.PLAY_AGAIN)
                ListenEventTracker.getInstance().logSentencesClick("再听")
            }

            else -> {

            }
        }
    }

    /**
     * Right button: from INIT or UNKNOWN it records true, moves to KNOWN and vibrates; from KNOWN,
     * UNKNOWN_AGAIN or PLAY_AGAIN it records false and moves to CHECK on the last sentence,
     * otherwise NEXT.
     */
    private fun onRightClick() {
        binding.unknownGuide.visibility = View.GONE
        when (currentStep) {
            LearnStep.INIT -> {
                viewModel.setRecord(true)
                setCurrentStep(LearnStep.KNOWN)
                ListenEventTracker.getInstance().logSentencesClick("听懂了")
                vibrateShort()
            }

            LearnStep.KNOWN -> {
                viewModel.setRecord(false)
                // The also block hangs only on the NEXT branch, so "下一句" is logged only when there
                // is a next sentence, not when CHECK is chosen.
                setCurrentStep(if (isLastSentence) LearnStep.CHECK else LearnStep.NEXT.also {
                    ListenEventTracker.getInstance().logSentencesClick("下一句")
                })
            }

            LearnStep.UNKNOWN -> {
                viewModel.setRecord(true)
                setCurrentStep(LearnStep.KNOWN)
                vibrateShort()
            }

            LearnStep.UNKNOWN_AGAIN -> {
                viewModel.setRecord(false)
                setCurrentStep(if (isLastSentence) LearnStep.CHECK else LearnStep.NEXT)
            }

            LearnStep.PLAY_AGAIN -> {
                viewModel.setRecord(false)
                setCurrentStep(if (isLastSentence) LearnStep.CHECK else LearnStep.NEXT)
            }

            else -> {

            }
        }
    }
}
