/*
 * Runs the microphone screen, where the user starts an English recording (controlBtn) or a Chinese
 * one (lhsBtn), or reveals the standard answer (rhsBtn). It listens to the shared speech engine
 * from construction. It keeps two flags so button state survives leaving and re-entering the page:
 * the record button is disabled when recognition starts, and enabled again on cancel, on error or
 * on a Chinese result. On entry getQuestion applies the flags again, and lhsBtn is always enabled.
 */
package app.exam.speak

import android.view.View
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.biz.exam.review.ReviewType
import com.talvobex.speaking.biz.exam.review.SttEngine
import com.talvobex.speaking.biz.exam.review.board.ReviewBoard
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.listen.analytics.EventTracker

class ReviewMicPage(
    private val binding: ActivityExamReviewBinding,
    private val host: SpeakHost,
    private val runtime: ReviewSession,
    private val board: ReviewBoard,
) : ReviewPage, View.OnClickListener, SttEngine.SttEngineListener {

    /**
     * Set false by onStart, and true again by onCancel, onError and a ZH result, so after an EN
     * result the button stays disabled.
     */
    private var controlEnabled = true
    /**
     * Once the standard answer is shown this stays false; nothing in this class sets it back.
     */
    private var rhsEnabled = true

    /**
     * Enabling resets alpha to 1 for any view, but disabling dims only controlBtn to 0.6; lhsBtn
     * and rhsBtn keep their current alpha.
     */
    private fun setButtonEnabled(view: View, enabled: Boolean) {
        if (enabled) {
            view.setOnClickListener(this)
            view.setAlpha(1f)
            view.setEnabled(true)
        } else {
            view.setOnClickListener(null)
            view.setEnabled(false)
            if (view == binding.controlBtn) {
                view.setAlpha(0.6f)
            }
        }
    }

    init {
        runtime.sttEngine.addListener(this)
    }

    override fun getChatCookie() {

    }

    override fun destroy() {
        runtime.sttEngine.removeListener(this)
    }

    override fun getQuestion() {
        for (index in 0 until binding.contentContainer.childCount) {
            val view = binding.contentContainer.getChildAt(index)
            view.visibility =
                if (view == binding.recContainer) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }
        setButtonEnabled(binding.lhsBtn, true)
        setButtonEnabled(binding.rhsBtn, rhsEnabled)
        setButtonEnabled(binding.controlBtn, controlEnabled)
    }

    /**
     * Fires for both languages, since the type is not checked.
     */
    override fun onStart(engine: SttEngine, request: SttEngine.Request, type: ReviewType) {
        controlEnabled = false
        setButtonEnabled(binding.controlBtn, false)
    }

    override fun onCancel(engine: SttEngine, request: SttEngine.Request, type: ReviewType) {
        controlEnabled = true
        setButtonEnabled(binding.controlBtn, true)
    }

    override fun onBypass(engine: SttEngine, request: SttEngine.Request, type: ReviewType) {
    }

    override fun onError(engine: SttEngine, request: SttEngine.Request, msg: String, type: ReviewType) {
        controlEnabled = true
        setButtonEnabled(binding.controlBtn, true)
    }

    override fun onResult(engine: SttEngine, request: SttEngine.Request, result: SttEngine.Result, type: ReviewType) {
        if (type == ReviewType.ZH) {
            controlEnabled = true
            setButtonEnabled(binding.controlBtn, true)
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        when (v) {
            binding.controlBtn -> {
                // A forbidden account gets a toast and no recording; the click is still tracked
                // before the early return.
                if (runtime.ugcPermission.isForbidden()) {
                    host.showToast("账号有严重违规行为，禁止使用本功能。")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                EventTracker.getInstance().event("Listen_Pulsar_MicroClick")
                    .put("audio_type", "英文")
                    .send()
                // The type is set before switching, so RecordingPage's onStart sees it when it
                // checks for EN.
                runtime.sttEngine.setReviewType(ReviewType.EN)
                host.nextMode(RecordingPage::class.java)
            }

            binding.rhsBtn -> {
                EventTracker.getInstance().event("Listen_Pulsar_PGCanswerClick").send()
                rhsEnabled = false
                // Disabled after one tap, so the standard answer is rendered once per page
                // instance.
                setButtonEnabled(binding.rhsBtn, false)
                board.renderStandardAnswer()
            }

            binding.lhsBtn -> {
                if (runtime.ugcPermission.isForbidden()) {
                    host.showToast("账号有严重违规行为，禁止使用本功能。")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                EventTracker.getInstance().event("Listen_Pulsar_MicroClick")
                    .put("audio_type", "中文")
                    .send()
                runtime.sttEngine.setReviewType(ReviewType.ZH)
                host.nextMode(RecordingPage::class.java)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
