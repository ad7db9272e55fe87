/*
 * Runs a speaking-practice overlay in which the user hears a reference clip, records themself and
 * gets a score. setSpeechData stores the prompt and reference audio. getQuestion shows the idle
 * panel and creates the speech engine once. The click handlers then start playback, start the
 * engine request or stop it. Engine callbacks switch among the idle, loading and recording panels,
 * and each switch leaves only one of them visible, while a one-second countdown runs on the
 * timeline view. getChatCookie clears the stored prompt and audio and hides the overlay, so
 * setSpeechData must run again before the next session.
 */
package app.exam.speak

import android.graphics.drawable.AnimationDrawable
import android.os.SystemClock
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.core.content.ContextCompat
import com.talvobex.speaking.biz.selvodex.oraleval.ISpeechEngine
import com.talvobex.speaking.biz.selvodex.oraleval.SpeechUserDirProvider
import com.talvobex.speaking.biz.selvodex.oraleval.TencentSpeechEngine
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.biz.exam.review.board.WordsAudioPlayer
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.talvobex.speaking.utils.TimeFormatter
import com.talvobex.speaking.utils.isPhoneUnbound
import app.ids.DrawableIds
import app.media2.MediaSource

/**
 * Handles clicks for the overlay's controls, listens to the recording engine's requests, and
 * listens to playback on runtime.board, which it joins in getQuestion and leaves in getChatCookie.
 */
class ExamSpeakPresenter(
    private val binding: ActivityExamReviewBinding,
    private val host: SpeakHost,
    private val runtime: ReviewSession
) : ReviewPage, View.OnClickListener, ISpeechEngine.Listener, WordsAudioPlayer.PlaybackListener {
    /**
     * Prompt text shown in the content view and sent to the engine; it is null until setSpeechData
     * runs and becomes null again after getChatCookie.
     */
    private var speakData: String? = null
    private var speakAudio: MediaSource? = null
    /**
     * Recording of the user's last attempt, filled by onIntermediateResult; while it is null the
     * user button plays nothing.
     */
    private var userAudio: MediaSource? = null
    /**
     * Elapsed-realtime stamp taken in onStop and used as the countdown's starting point.
     */
    private var recordStartTime: Long = 0L
    /**
     * A single drawable shown on the user button while userAudio plays, started and stopped by the
     * playback callbacks.
     */
    private val waveAnimation: AnimationDrawable

    private val timerTask: Runnable
    private val formatter = TimeFormatter()

    init {
        binding.containerSpeak.root.setOnClickListener(this)
        binding.containerSpeak.close.setOnClickListener(this)
        binding.containerSpeak.containerIdle.startRec.setOnClickListener(this)
        binding.containerSpeak.containerIdle.ai.setOnClickListener(this)
        binding.containerSpeak.containerIdle.user.setOnClickListener(this)
        binding.containerSpeak.containerRecording.stopRec.setOnClickListener(this)
        binding.containerSpeak.containerRecording.loading.setImageAssetsFolder("ai_speak/")
        binding.containerSpeak.containerRecording.loading.setAnimation("ai_speak/record.json")
        binding.containerSpeak.containerLoading.loading.setImageAssetsFolder("ai_speak/")
        binding.containerSpeak.containerLoading.loading.setAnimation("ai_speak/loading.json")
        binding.containerSpeak.content.setMovementMethod(ScrollingMovementMethod.getInstance())

        waveAnimation =
            ContextCompat.getDrawable(binding.root.getContext(), DrawableIds.anim_ai_speak_wave_green_v2) as AnimationDrawable

        // Shows the remaining time of the 180 s recording limit, refreshed every second
        timerTask = object : Runnable {
            // Reposts itself only while the recorder reports recording, so the loop ends by itself
            // once recording stops; getSignatures and getUserSetting also remove it. Example:
            // 30400 ms after recordStartTime, time is 180000 − 30400 = 149600 and the label shows
            // 149.
            override fun run() {
                val recorder = runtime.recorder
                if (recorder != null && recorder.isRecording()) {
                    val now = SystemClock.elapsedRealtime()
                    val time = 180000L - (now - recordStartTime)
                    binding.containerSpeak.containerRecording.timeline.text = formatter.format(
                        "离结束录音还有 %d 秒", time / 1000
                    )
                    binding.containerSpeak.containerRecording.timeline.postDelayed(this, 1000L)
                }
            }
        }
    }

    /**
     * Close path from onClick; delegates to getChatCookie.
     */
    private fun getUgcPermission() {
        this.getChatCookie()
    }

    /**
     * Requires getQuestion to have set runtime.recorder and setSpeechData to have set speakData,
     * or the !! operators throw. Board playback stops first so it does not play during recording,
     * and the 180000 ms limit matches the countdown in timerTask.
     */
    private fun getBoard() {
        runtime.board.stop("start rec")
        runtime.recorder!!.startRequest(ISpeechEngine.Request(speakData!!, 180000L, listener = this))
    }

    /**
     * Stop-button handler: shows the loading panel while the engine finishes, and halts the
     * recording animation and countdown before calling startWithText with "manual".
     */
    private fun getUserSetting() {
        binding.containerSpeak.containerIdle.root.visibility = View.GONE
        binding.containerSpeak.containerLoading.root.visibility = View.VISIBLE
        binding.containerSpeak.containerRecording.root.visibility = View.GONE

        binding.containerSpeak.containerRecording.loading.pauseAnimation()
        binding.containerSpeak.containerLoading.loading.playAnimation()
        binding.containerSpeak.containerRecording.timeline.removeCallbacks(this.timerTask)
        runtime.recorder?.startWithText("manual")
    }

    //ISpeechEngine
    override fun onError(engine: ISpeechEngine, request: ISpeechEngine.Request, msg: String) {
        // Any engine error returns the overlay to the idle panel.
        this.getSignatures()
    }

    /**
     * Returns to the idle panel and stops both animations and the countdown; the error, cancel,
     * result and ready callbacks all use it.
     */
    private fun getSignatures() {
        binding.containerSpeak.containerIdle.root.visibility = View.VISIBLE
        binding.containerSpeak.containerLoading.root.visibility = View.GONE
        binding.containerSpeak.containerRecording.root.visibility = View.GONE

        binding.containerSpeak.containerRecording.loading.pauseAnimation()
        binding.containerSpeak.containerLoading.loading.pauseAnimation()
        binding.containerSpeak.containerRecording.timeline.removeCallbacks(this.timerTask)
    }

    override fun onIntermediateResult(
        engine: ISpeechEngine,
        request: ISpeechEngine.Request,
        result: ISpeechEngine.RecognitionResult,
    ) {
        // The panel reset runs first so the score and text set below appear on the idle panel.
        this.getSignatures()

        this.userAudio = result.audio
        // Red below 60 points, green otherwise
        binding.containerSpeak.score.background.setTint(if (result.overallScore < 60) -40874 else -14106976)
        binding.containerSpeak.score.visibility = View.VISIBLE
        binding.containerSpeak.score.text = result.overallScore.toString()
        // Replaces the content with the engine's highlighted version of the prompt, using the same
        // colour value as a low score.
        binding.containerSpeak.content.text = result.getHighlightedText(-40874)
        binding.containerSpeak.containerIdle.user.setImageResource(DrawableIds.icon_ai_speak_sentence_speech_green_wave_2_v2)
    }

    override fun onCancelled(engine: ISpeechEngine, request: ISpeechEngine.Request) {
        this.getSignatures()
    }

    override fun onCancel(engine: ISpeechEngine, request: ISpeechEngine.Request) {
    }

    /**
     * Switches to the recording panel and starts the countdown: the label is cleared,
     * recordStartTime is set, and the first tick is posted one second later.
     */
    override fun onStop(engine: ISpeechEngine, request: ISpeechEngine.Request) {
        binding.containerSpeak.containerIdle.root.visibility = View.GONE
        binding.containerSpeak.containerLoading.root.visibility = View.GONE
        binding.containerSpeak.containerRecording.root.visibility = View.VISIBLE
        recordStartTime = SystemClock.elapsedRealtime()
        binding.containerSpeak.containerRecording.timeline.text = ""
        binding.containerSpeak.containerRecording.timeline.postDelayed(this.timerTask, 1000L)
        binding.containerSpeak.containerRecording.loading.playAnimation()
    }

    /**
     * Exit path that stops the wave animation directly and removes the board listener before
     * stopping the board. Because speakData is cleared, starting a recording without calling
     * setSpeechData again throws in getBoard.
     */
    override fun getChatCookie() {
        this.waveAnimation.stop()
        this.userAudio = null
        this.speakAudio = null
        this.speakData = null
        runtime.board.removeListener(this)
        runtime.board.stop("exit speak")
        runtime.recorder?.setAudioType("exit")
        binding.containerSpeak.root.visibility = View.GONE
    }

    /**
     * A tap on the overlay root exits the same way as the close button.
     */
    override fun onClick(v: View) {
        if (v == binding.containerSpeak.containerIdle.startRec) {
            this.getBoard()
        } else if (v == binding.containerSpeak.containerRecording.stopRec) {
            this.getUserSetting()
        } else if (v == binding.containerSpeak.containerIdle.ai) {
            runtime.board.play("ai speak", speakAudio, 1f)
        } else if (v == binding.containerSpeak.containerIdle.user) {
            // The user button does nothing until a result has supplied userAudio.
            if (userAudio != null) {
                runtime.board.play("user speak", userAudio, 1f)
            }
        } else if (v == binding.containerSpeak.close || v == binding.containerSpeak.root) {
            this.getUgcPermission()
        }
    }

    override fun onIdle(source: MediaSource?) {
        waveAnimation.stop()
    }

    /**
     * Only playback of userAudio animates the user button; the reference clip shows no wave.
     */
    override fun onPlaying(source: MediaSource?) {
        if (source == userAudio) {
            binding.containerSpeak.containerIdle.user.setImageDrawable(waveAnimation)
            waveAnimation.start()
        }
    }

    override fun onLoading(source: MediaSource?) {
        // Treats loading the same as playing, so the wave already runs while the user clip loads.
        onPlaying(source)
    }

    /**
     * When the engine is ready, returns to the idle panel and tells the host the speaking step is
     * finished.
     */
    override fun onReady(engine: ISpeechEngine) {
        this.getSignatures()
        host.onSpeakFinished()
    }

    /**
     * Entry point that creates the engine only when runtime.recorder is null, so one engine is
     * reused across sessions, with verbose mode taken from isPhoneUnbound on the user detail. It
     * then resets the panels to idle, shows the stored prompt, and hides the score with INVISIBLE
     * so its layout space is kept.
     */
    override fun getQuestion() {
        if (runtime.recorder == null) {
            val engine =
                TencentSpeechEngine(
                    host.activity,
                    SpeechUserDirProvider(host.context, "talvobex_speak")
                )
            engine.setVerbose(runtime.userDetail.isPhoneUnbound())
            runtime.recorder = engine
        }
        binding.containerSpeak.containerIdle.root.visibility = View.VISIBLE
        binding.containerSpeak.containerLoading.root.visibility = View.GONE
        binding.containerSpeak.containerRecording.root.visibility = View.GONE
        // User button starts disabled-looking because no attempt exists yet;
        // onIntermediateResult swaps the icon once audio arrives.
        binding.containerSpeak.containerIdle.user.setImageResource(DrawableIds.icon_talvobex_speak_dialog_user_disable)
        binding.containerSpeak.content.text = speakData
        binding.containerSpeak.score.visibility = View.INVISIBLE
        // Stops board playback before registering this presenter as a board listener.
        runtime.board.stop("enter speak")
        // Cancels any speech recognition in progress while this overlay owns the microphone.
        runtime.sttEngine.cancel("enter speak", true)
        runtime.board.addListener(this)
        binding.containerSpeak.root.visibility = View.VISIBLE
    }

    /**
     * Call before getQuestion so the prompt displays, and before any recording starts.
     */
    fun setSpeechData(prompt: String, audio: MediaSource) {
        this.speakData = prompt
        this.speakAudio = audio
    }

    companion object
}
