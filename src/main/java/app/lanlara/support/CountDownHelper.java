/*
 * Counts seconds down on a Handler loop that fires once a second and reports progress to a
 * CountDownListener. The caller sets the duration, then calls scheduleNext() to start. Each tick
 * adds the elapsed seconds and fires onWarning once when the remaining time equals warnAt. It
 * fires onFinish once when elapsed reaches duration, and onTick while the remaining time is not
 * negative, then posts itself again. stop() cancels the pending tick and clears the counters and
 * the handler, so a later scheduleNext() starts from zero and needs the duration set again.
 */
package app.lanlara.support;

import android.os.Handler;

public class CountDownHelper {

    private int duration;
    private int warnAt;
    private CountDownListener listener;
    private boolean warned;
    private int elapsed;

    private Handler handler;
    private Runnable tickTask;
    /**
     * Reset by scheduleNext(), so the first tick measures its gap from when it was scheduled.
     */
    private Long lastTickTime = System.currentTimeMillis();

    private boolean paused = false;
    private boolean enabled = true;
    private boolean finished = false;

    /**
     * Resets only when both a handler and a tick task exist; otherwise every field is left
     * unchanged.
     */
    public void stop() {
        if (handler != null && tickTask != null) {
            handler.removeCallbacks(tickTask);
            elapsed = 0;
            duration = 0;
            finished = false;
            warned = false;
            handler = null;
            tickTask = null;
        }
    }

    public interface CountDownListener {
        void onWarning();

        void onFinish();

        void onTick(int remaining);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void scheduleNext() {
        if (handler == null) {
            // The no-argument Handler binds to the calling thread's Looper, so this must be called
            // on a thread that has one.
            handler = new Handler();
        }
        ensureTickTask();
        lastTickTime = System.currentTimeMillis();
        handler.postDelayed(tickTask, 1000);
    }

    private void ensureTickTask() {
        if (tickTask == null) {
            tickTask = new Runnable() {
                @Override
                public void run() {
                    // While paused the tick adds nothing and fires no callbacks, but it still
                    // resets lastTickTime and posts again, so paused time is never caught up
                    // later.
                    if (!paused) {
                        // Catch up on seconds missed while the tick was delayed
                        int interval = (int) (System.currentTimeMillis() - lastTickTime) / 1000;
                        // interval is whole seconds since scheduling, truncated: a tick run 3500
                        // ms after being posted adds 3, while 1800 ms or 900 ms both add 1.
                        if (interval > 1) {
                            elapsed += interval;
                        } else {
                            elapsed += 1;
                        }
                        // Equality is exact, so a catch-up jump can pass over warnAt: with
                        // duration 10 and warnAt 3, going from elapsed 6 to 8 never fires the
                        // warning.
                        if (duration - elapsed == warnAt && !warned && listener != null) {
                            listener.onWarning();
                            warned = true;
                        }
                        if (elapsed >= duration && !finished && listener != null) {
                            listener.onFinish();
                            finished = true;
                        }
                        if (listener != null && (duration - elapsed) >= 0) {
                            listener.onTick(duration - elapsed);
                        }
                    }
                    lastTickTime = System.currentTimeMillis();
                    // The loop keeps posting after finish; only stop() ends it.
                    scheduleNext();
                }
            };
        }
    }

    public CountDownHelper(CountDownListener listener) {
        this.listener = listener;
        // Creates the handler and task but posts nothing; counting starts with scheduleNext().
        handler = new Handler();
        ensureTickTask();
    }
}
