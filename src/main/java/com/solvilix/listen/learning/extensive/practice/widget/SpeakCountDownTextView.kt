/*
 * Shows a recording countdown, driven by a SubtitleTimer that this view listens to. startCountDown
 * starts a new timer unless one is already running. Each tick shows the remaining-seconds text
 * once at most countDownRemainSeconds seconds remain, and a fixed text before that; when
 * needHideView is set, it also switches visibility between the two phases. On finish the listener
 * is called once and dropped, and detaching from the window cancels the timer.
 */
package com.solvilix.listen.learning.extensive.practice.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.solvilix.listen.R
import app.util2.SubtitleTimer

class SpeakCountDownTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), SubtitleTimer.TimerListener {

    private var finishListener: OnFinishListener? = null
    private var countDownTimer: SubtitleTimer? = null
    /**
     * Cleared only by cancelCountDown and onFinish.
     */
    private var countDownRunning: Boolean = false
    private var needHideView: Boolean = false
    private var countDownRemainSeconds: Int = 5
    private var countDownTextRes: Int = R.string.learning_extensive_speak_practice_record_time_remain
    fun startCountDown(totalInMills: Long) {
        // While a countdown runs, further calls are ignored, including their totalInMills.
        if (countDownRunning) {
            return
        }
        // Cancelling sets the timer to null, so the check below always creates a new timer.
        cancelCountDown()
        if (countDownTimer == null) {
            countDownTimer = SubtitleTimer(totalInMills)
        }
        countDownTimer?.let {
            it.setTimerListener(this)
            it.start()
            countDownRunning = true
        }
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        countDownRunning = false
    }

    fun setOnFinishListener(listener: OnFinishListener) {
        this.finishListener = listener
    }

    override fun onTick(millisUntilFinished: Long) {
        // Whole seconds, rounded down: 5999 ms gives 5, which shows the remaining text under the
        // default threshold of 5.
        val seconds = millisUntilFinished / 1000
        val text = if (seconds <= countDownRemainSeconds) {
            if (needHideView && visibility != View.VISIBLE) {
                visibility = View.VISIBLE
            }
            context.getString(countDownTextRes, seconds.toString())
        } else {
            if (needHideView && visibility != View.INVISIBLE) {
                visibility = View.INVISIBLE
            }
            context.getString(R.string.learning_extensive_speak_practice_record_finish)
        }
        this.text = text
    }

    override fun onFinish() {
        countDownRunning = false
        finishListener?.onFinish()
        // The listener is cleared after it fires, so it must be set again to hear about a later
        // countdown.
        finishListener = null
    }

    override fun onDetachedFromWindow() {
        cancelCountDown()
        super.onDetachedFromWindow()
    }

    fun setCountDownConfig(remainSeconds: Int, textStringRes: Int) {
        // The string resource must take the seconds as its one format argument, as onTick passes
        // them.
        this.countDownRemainSeconds = remainSeconds
        this.countDownTextRes = textStringRes
    }

    fun setIsNeedHideView(isNeed: Boolean) {
        needHideView = isNeed
    }

    interface OnFinishListener {
        fun onFinish()
    }
}
