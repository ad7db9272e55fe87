package account.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * Schedule a countdown until a time in the future.
 */
public abstract class CountdownTimer {

    /**
     * Total duration and tick period, both in milliseconds; the end time is measured on
     * elapsedRealtime, so it is unaffected by wall-clock changes.
     */
    private final long millisInFuture;
    private final long countdownInterval;
    private long stopTimeMillis;
    private boolean cancelled = false;

    public CountdownTimer(long millisInFuture, long countdownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
    }

    /**
     * Cancel the countdown.
     */
    public synchronized final void cancel() {
        cancelled = true;
        // Message code 1 is the only message this handler uses, so removing it stops all pending
        // ticks.
        handler.removeMessages(1);
    }

    /**
     * Start the countdown.
     */
    public synchronized final CountdownTimer start() {
        cancelled = false;
        // A zero or negative duration finishes at once, inside start, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // Fixes the deadline once; each tick recomputes the remaining time from it rather than
        // subtracting intervals, so drift does not accumulate.
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    /**
     * Callback fired on regular interval.
     */
    public abstract void onTick(long millisUntilFinished);

    /**
     * Callback fired when the time is up.
     */
    public abstract void onFinish();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Locks the same monitor as cancel and start so a cancel cannot slip between the check
            // and the reschedule.
            synchronized (CountdownTimer.this) {
                if (cancelled)
                    return;
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countdownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(
                            obtainMessage(1),
                            millisLeft
                    );
                } else {
                    // With a 1000 ms interval and an onTick taking 300 ms, the next message is
                    // delayed 700 ms; one taking 2300 ms gives -1300, raised to 700.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0)
                        delay += countdownInterval;
                    sendMessageDelayed(
                            obtainMessage(1),
                            delay
                    );
                }
            }
        }
    };

}
