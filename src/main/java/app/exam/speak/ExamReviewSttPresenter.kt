/*
 * Drives the check panel of the exam review screen while speech-to-text runs and its text is
 * translated. It listens to the session's STT engine from construction until destroy. While
 * recognition is pending it spins the send button, then puts the recognized text in an editable
 * field. Pressing send passes the edited text to the session cache for translation. The
 * translation callbacks either hand the English/Chinese pair to the board and switch to
 * ReviewMicPage, or show the error and restore the text. The drop button cancels recognition,
 * translation and recording, and it also returns to ReviewMicPage.
 */
package app.exam.speak

import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.view.forEach
import app.ids.DrawableIds
import com.solvilix.listen.analytics.EventTracker
import com.talvobex.speaking.base.model.AsyncTaskTimeoutException
import com.talvobex.speaking.biz.exam.review.ReviewSession
import com.talvobex.speaking.biz.exam.review.ReviewTranslator
import com.talvobex.speaking.biz.exam.review.ReviewType
import com.talvobex.speaking.biz.exam.review.SttEngine
import com.talvobex.speaking.biz.exam.review.board.ReviewBoard
import com.talvobex.speaking.databinding.ActivityExamReviewBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solvilix.base.http.resp.v3.RespException
import com.solvilix.biz.common.utils.ViewUtils

class ExamReviewSttPresenter(
    private val binding: ActivityExamReviewBinding,
    private val host: SpeakHost,
    private val runtime: ReviewSession,
    private val board: ReviewBoard,
) : ReviewPage, View.OnClickListener, ReviewTranslator.TranslateListener, SttEngine.SttEngineListener {
    /**
     * Counts only the first user edit after content is shown: afterTextChanged tracks the event
     * once and then detaches itself. showContent re-attaches the watcher only after setText, so
     * text set by code never counts as an edit.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            EventTracker.getInstance().event("Listen_Pulsar_ContextEdit").track()
            binding.answerContent.removeTextChangedListener(this)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Registers for engine callbacks as soon as the presenter is built; destroy is the only place
     * that unregisters it.
     */
    init {
        runtime.sttEngine.addListener(this)
    }

    /**
     * One full turn every 2000 ms about the view's centre, repeated until clearAnimation is
     * called, marking send as busy.
     */
    private val rotateAnimation: RotateAnimation = RotateAnimation(
        0f, 360f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    ).apply {
        duration = 2000
        fillAfter = true
        repeatCount = Animation.INFINITE
    }

    /**
     * Of the content children, only checkContainer stays visible; all the others are set to GONE.
     */
    override fun getQuestion() {
        binding.contentContainer.forEach {
            it.visibility = if (it == binding.checkContainer) View.VISIBLE else View.GONE
        }
    }

    /**
     * Leaves send inert: it has no click handler and no spin.
     */
    override fun getChatCookie() {
        binding.send.setOnClickListener(null)
        binding.send.clearAnimation()
    }

    override fun destroy() {
        runtime.sttEngine.removeListener(this)
        runtime.cache.cancelTranslation()
    }

    /**
     * Returns true only when neither recording nor translation is running. Otherwise it runs the
     * drop path, which cancels both and switches to ReviewMicPage, and returns false.
     */
    override fun getCache(): Boolean {
        if (!runtime.sttEngine.isRecording && !runtime.cache.isTranslating) {
            return true
        }
        onClick(binding.drop)
        return false
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // Only drop is handled here, because send gets its own lambda in showContent. The tracking
        // call still runs for every view.
        when (view) {
            binding.drop -> {
                runtime.sttEngine.cancel("CheckMode.drop")
                runtime.cache.cancelTranslation()
                board.cancelRecording()
                host.nextMode(ReviewMicPage::class.java)
            }
            else -> {
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onResult(
        engine: SttEngine,
        request: SttEngine.Request,
        result: SttEngine.Result,
        reviewType: ReviewType
    ) {
        // The recognized text fills the field and re-enables drop and send.
        showContent(result.text, reviewType)
    }

    override fun onTick(
        engine: SttEngine,
        request: SttEngine.Request,
        duration: Long,
        volumeCheckFrame: Long,
        reviewType: ReviewType
    ) {
        super.onTick(engine, request, duration, volumeCheckFrame, reviewType)
    }

    override fun onError(
        engine: SttEngine,
        request: SttEngine.Request,
        msg: String,
        reviewType: ReviewType
    ) {
        // The error is shown as a toast through the session's host, and the board's recording is
        // cancelled before returning to ReviewMicPage; no content is shown.
        runtime.host.showToast(msg)
        board.cancelRecording()
        host.nextMode(ReviewMicPage::class.java)
    }

    override fun onStart(engine: SttEngine, request: SttEngine.Request, reviewType: ReviewType) {
        showPendingState()
    }

    override fun onBypass(engine: SttEngine, request: SttEngine.Request, reviewType: ReviewType) {
        // no op
    }

    override fun onCancel(engine: SttEngine, request: SttEngine.Request, reviewType: ReviewType) {
    }

    /**
     * On success the spinner stops and the keyboard hides. EN shows feedback and ZH renders
     * Chinese content; any other type skips the board but still switches mode and hides
     * checkContainer.
     */
    override fun onTranslated(
        en: String,
        cn: String,
        reviewType: ReviewType
    ) {
        binding.send.setImageResource(DrawableIds.btn_exam_review_send)
        binding.send.clearAnimation()
        ViewUtils.hideKeyboard(binding.answerContent)

        // dispatch
        when (reviewType) {
            ReviewType.EN -> board.showFeedback(en, cn)
            ReviewType.ZH -> board.renderCnContent(en, cn)
            else -> {
            }
        }
        host.nextMode(ReviewMicPage::class.java)
        binding.checkContainer.visibility = View.GONE
    }

    /**
     * Same indicator and spinner setup as showPendingState, but the text is kept and drop stays
     * active.
     */
    override fun onTranslationStart(content: String, reviewType: ReviewType) {
        binding.csaIndicator.setTextColor(Color.WHITE)
        binding.csaIndicator.text = "以上内容将经过审核后展示"
        binding.send.setOnClickListener(null)
        binding.send.setImageResource(DrawableIds.btn_exam_review_check_content)
        binding.send.startAnimation(rotateAnimation)
    }

    override fun onTranslateError(
        content: String,
        reviewType: ReviewType,
        throwable: Throwable?
    ) {
        // Picks the message in this order: a timeout gives a fixed busy message, and a
        // RespException with an error body gives the server's message. Anything else uses the
        // throwable's own message, which may be null and leave the indicator empty.
        var msg: String? = throwable?.message
        if (throwable is AsyncTaskTimeoutException) {
            msg = "当前请求量过大，请稍后再试"
        } else if (throwable is RespException) {
            val body = throwable.errorBody
            if (body != null) {
                msg = body.message
            }
        }

        binding.csaIndicator.setTextColor(0xFFFF3B30.toInt())
        binding.csaIndicator.text = msg
        // Restores the submitted text and re-arms send, so the user can edit and retry.
        showContent(content, reviewType)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /** ************* state ui ************ */
    private fun showPendingState() {
        // Disables both buttons and dims drop. The field is cleared with the watcher detached, so
        // clearing does not count as an edit.
        binding.drop.setOnClickListener(null)
        binding.send.setOnClickListener(null)
        binding.drop.alpha = 0.6f
        binding.answerContent.removeTextChangedListener(textWatcher)
        binding.answerContent.setText("")

        binding.csaIndicator.setTextColor(Color.WHITE)
        binding.csaIndicator.text = "以上内容将经过审核后展示"
        binding.send.setOnClickListener(null)
        binding.send.setImageResource(DrawableIds.btn_exam_review_check_content)
        binding.send.startAnimation(rotateAnimation)
    }

    private fun showContent(content: String, type: ReviewType) {
        // Re-enables drop at full opacity, which undoes the pending state.
        binding.drop.setOnClickListener(this)
        binding.drop.alpha = 1f

        binding.answerContent.removeTextChangedListener(textWatcher)
        binding.answerContent.setText(content)
        binding.answerContent.addTextChangedListener(textWatcher)

        binding.send.clearAnimation()
        // EN content gets the send icon and every other type gets the translate icon.
        binding.send.setImageResource(if (type == ReviewType.EN) DrawableIds.btn_exam_review_send else DrawableIds.btn_exam_review_translate)
        // Reads the field when send is pressed, so the user's edits are what gets translated; the
        // results come back to this presenter.
        binding.send.setOnClickListener { view ->
            runtime.cache.translate(runtime, binding.answerContent.text.toString(), type, this)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
