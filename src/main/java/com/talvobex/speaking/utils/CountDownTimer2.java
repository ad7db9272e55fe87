/*
 * Counts down to a fixed end time on the elapsed-realtime clock, calling onTick about once per
 * interval and onFinish at the end. start sets the end time and posts the first message, and the
 * handler then reschedules itself. cancel clears pending messages and sets a flag that is checked
 * under the same lock. The callbacks run on the thread that created the timer, because the Handler
 * binds to that thread's Looper.
 */
package com.talvobex.speaking.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer2 {
    private final long millisInFuture;
    private final long countDownInterval;
    private long stopTimeMillis;
    private boolean isCancelled = false;

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        isCancelled = true;
        handler.removeMessages(1);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDownTimer2 start() {
        isCancelled = false;
        // A zero or negative length calls onFinish at once, synchronously inside start.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(1));
        return this;
    }

    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer2.this) {
                // Catches a message that had already left the queue when cancel ran, which
                // removeMessages can no longer reach.
                if (isCancelled) {
                    return;
                }

                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // no tick, just delay until done
                    sendMessageDelayed(obtainMessage(1), millisLeft);
                } else {
                    // Example with a 1000 ms interval and 2500 ms left: the timer ticks now. If
                    // onTick takes 200 ms, the next message waits 800 ms. If onTick takes 2300 ms,
                    // the delay goes from -1300 to -300 and then to 700.
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };
}
