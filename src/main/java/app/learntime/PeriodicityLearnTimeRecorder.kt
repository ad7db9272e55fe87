/*
 * Submits learning time in slices. resume starts a TickTimer and schedules a callback after
 * periodMillis; that callback pauses, which submits the slice, and then calls resume again. With
 * the 30_000 default, time is sent every 30 seconds until pause is called.
 */
package app.learntime

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

class PeriodicityLearnTimeRecorder(
    _context: Context,
    private val periodMillis: Long = 30_000L
) {

    private val context: Context = _context
    private val handler: Handler = Handler(Looper.getMainLooper())
    private val recorder: LearnTimeRecorder = LearnTimeRecorder()

    private var currentTimer: LearnTimeRecorder.TickTimer? = null

    fun pause(reason: String) {
        Log.i(TAG, "pause: $reason")
        // Drops the pending periodic callback, so no further resume happens after an explicit
        // pause.
        handler.removeCallbacksAndMessages(null)
        currentTimer?.stop()
        currentTimer = null
    }

    fun resume(reason: String) {
        Log.i(TAG, "resume: $reason")
        currentTimer = recorder.createTimer(context.applicationContext, reason)
        handler.postDelayed({
            pause("periodicity submit, prev resume reason: $reason")
            Log.i(TAG, "periodicity submit, schedule next resume: $reason")
            resume(reason)
        }, periodMillis)
    }

    private companion object {
        private const val TAG: String = "PeriodicityLearnTimeRecorder"
    }
}
