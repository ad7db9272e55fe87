/*
 * Runs the recording step of a review: on entry it shows only the recording container, plays the
 * indicator animation and starts recognition on the shared speech engine, then reacts to the
 * engine's callbacks. A result passes the audio and its duration to the board and switches the
 * host to ExamReviewSttPresenter. An error (while this page is the host's mode), a bypass or the
 * cancel button returns to ReviewMicPage. The page listens to the engine from construction until
 * destroy.
 */
package app.exam.speak

import android.annotation.SuppressLint
import android.view.View
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.biz.exam.review.ReviewType
import com.talvobex.speaking.biz.exam.review.SttEngine
import com.talvobex.speaking.biz.exam.review.board.ReviewBoard
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class RecordingPage(
    private val binding: ActivityExamReviewBinding,
    private val host: SpeakHost,
    private val runtime: ReviewSession,
    private val board: ReviewBoard,
) : ReviewPage, View.OnClickListener, SttEngine.SttEngineListener {

    /**
     * Callbacks can arrive while another page is shown, which is why onError and onResult check
     * hasMode before switching.
     */
    init {
        runtime.sttEngine.addListener(this)
    }

    override fun getChatCookie() {
        binding.recordingIndicator.cancelAnimation()
    }

    /**
     * While recording, this acts as a tap on cancel, which cancels recognition and switches to
     * ReviewMicPage, and returns false; otherwise it returns true.
     */
    override fun getCache(): Boolean {
        if (runtime.sttEngine.isRecording) {
            onClick(binding.cancel)
            return false
        }
        return true
    }

    @SuppressLint("SetTextI18n")
    override fun onTick(
        engine: SttEngine,
        request: SttEngine.Request,
        remainingMs: Long,
        totalMs: Long,
        type: ReviewType
    ) {
        // Integer division truncates, so 59,999 ms remaining shows 59.
        binding.recCountdownIndicator.text = "本句对话剩余 ${remainingMs / 1000} 秒"
    }

    override fun destroy() {
        runtime.sttEngine.removeListener(this)
    }

    /**
     * The board's recording is cancelled even when this page is no longer the host's mode; only
     * the toast and the switch back are skipped then.
     */
    override fun onError(engine: SttEngine, request: SttEngine.Request, msg: String, type: ReviewType) {
        board.cancelRecording()
        if (!host.hasMode(RecordingPage::class.java)) {
            return
        }
        runtime.host.showToast(msg)
        host.nextMode(ReviewMicPage::class.java)
    }

    override fun onStart(engine: SttEngine, request: SttEngine.Request, type: ReviewType) {
        // Only English recordings render on the board; ReviewMicPage sets the type before it
        // switches here.
        if (runtime.sttEngine.currentReviewType == ReviewType.EN) {
            board.renderRecording()
        }
    }

    override fun onCancel(engine: SttEngine, request: SttEngine.Request, type: ReviewType) {
        board.cancelRecording()
    }

    /**
     * Unlike onError, this is not guarded by hasMode.
     */
    override fun onBypass(engine: SttEngine, request: SttEngine.Request, type: ReviewType) {
        board.cancelRecording()
        host.nextMode(ReviewMicPage::class.java)
        host.onSpeakFinished()
    }

    override fun getQuestion() {
        for (index in 0 until binding.contentContainer.childCount) {
            val view = binding.contentContainer.getChildAt(index)
            view.visibility =
                if (view == binding.recordingContainer) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        binding.stop.setOnClickListener(this)
        binding.cancel.setOnClickListener(this)
        runtime.board.stop("enter_recording_mode")

        // The image folder and the animation path are both relative to assets; both point to
        // the same folder.
        val assetsFolder = "talvobex_speak/"
        binding.recordingIndicator.setImageAssetsFolder(assetsFolder)
        binding.recordingIndicator.setAnimation("${assetsFolder}recording.json")
        binding.recordingIndicator.playAnimation()
        runtime.sttEngine.startRecognition(
            SttEngine.Request(180_000L)
        )
    }

    override fun onResult(engine: SttEngine, request: SttEngine.Request, result: SttEngine.Result, type: ReviewType) {
        if (!host.hasMode(RecordingPage::class.java)) {
            // 界面已经切到其他界面了
            return
        }
        board.onRecordResult(
            file = result.audio,
            duration = result.durationMs
        )
        host.nextMode(ExamReviewSttPresenter::class.java)
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        when (view) {
            binding.stop -> {
                // Unlike cancel, stop does not change mode here. Clearing the listener makes
                // further taps on stop do nothing until getQuestion wires it again.
                runtime.sttEngine.stop("stop by user")
                view?.setOnClickListener(null)
            }

            binding.cancel -> {
                // This switches at once without waiting for the engine; the onCancel callback only
                // cancels the board's recording.
                runtime.sttEngine.cancel("cancel by user")
                host.nextMode(ReviewMicPage::class.java)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
