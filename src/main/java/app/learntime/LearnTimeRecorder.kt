/*
 * Reports learning time to ExamRepository.updateUsedTime in one of two ways: as an amount the
 * caller hands in, or as the elapsed time of a TickTimer. A TickTimer starts counting when it is
 * built and submits once, on stop. Both paths subscribe on the IO scheduler, only log the outcome
 * and ignore any response body.
 */
package app.learntime

import android.content.Context
import android.os.SystemClock
import android.util.Log
import com.google.gson.JsonElement
import com.talvobex.speaking.biz.exam.api.ExamRepository
import rx.Observer
import rx.schedulers.Schedulers

class LearnTimeRecorder {

    fun submitImmediately(context: Context, reason: String, usedTime: Long) {
        Log.d(TAG, "immediately: $reason, $usedTime")
        // The call runs on an IO thread, and failures are only logged, with no retry here.
        ExamRepository.getInstance(context)
            .updateUsedTime(usedTime)
            .subscribeOn(Schedulers.io())
            .subscribe(
                object : Observer<JsonElement> {
                    override fun onNext(t: JsonElement?) {
                        // do nothing
                    }

                    override fun onCompleted() {
                        Log.d(TAG, "immediately success: $reason, $usedTime")
                    }

                    override fun onError(e: Throwable?) {
                        Log.d(TAG, "immediately failed: $reason, $usedTime")
                    }
                }
            )
    }

    fun createTimer(context: Context, reason: String): TickTimer {
        return TickTimer(context, reason)
    }

    class TickTimer(
        private val context: Context,
        private val reason: String,
        private var pending: Boolean = true,
        private val startMillis: Long = SystemClock.elapsedRealtime()
    ) {

        /**
         * Submits at most once: the first call clears pending and sends the time, and later calls
         * return at once.
         */
        fun stop() {
            if (!pending) {
                return
            }

            pending = false
            // elapsedRealtime is monotonic, so wall-clock changes do not skew the result; a timer
            // started at 1000 and stopped at 4500 gives 3500 ms.
            val usedTime = SystemClock.elapsedRealtime() - startMillis
            Log.d(TAG, "tick: $reason, ${usedTime}ms")
            ExamRepository.getInstance(context)
                .updateUsedTime(usedTime)
                .subscribeOn(Schedulers.io())
                .subscribe(
                    object : Observer<JsonElement> {
                        override fun onNext(t: JsonElement?) {
                            // do nothing
                        }

                        override fun onCompleted() {
                            Log.d(TAG, "tick success: $reason, ${usedTime}ms")
                        }

                        override fun onError(e: Throwable?) {
                            Log.d(TAG, "tick failed: $reason, ${usedTime}ms")
                        }
                    }
                )
        }
    }

    private companion object {
        private const val TAG: String = "LearnTimeRecorder"
    }
}
