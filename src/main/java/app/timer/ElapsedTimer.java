/*
 * Counts whole seconds on the main thread by reposting one Runnable every 1000 ms and reporting
 * each new count to the listener. start, pause, resume and reset move it between stopped, running
 * and paused states.
 */
package app.timer;

import android.os.Handler;
import android.os.Looper;

/**
 * 秒表（有一定的残余误差），单位为秒
 */
public class ElapsedTimer {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TickListener listener;
    /**
     * Re-checks the flags so a run already dispatched does not count after pause or reset.
     */
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            //结束时不再执行
            if (stopped || paused) {
                return;
            }
            elapsedSeconds += 1;
            if (listener != null){
                listener.onTick(elapsedSeconds);
            }
            handler.postDelayed(tickTask, 1000);
        }
    };

    //秒
    private int elapsedSeconds = 0;

    private boolean stopped = true;
    private boolean paused = false;

    public void reset(){
        stopped = true;
        paused = false;
        elapsedSeconds = 0;
        handler.removeCallbacks(tickTask);
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void pause(){
        paused = true;
        handler.removeCallbacks(tickTask);
    }

    public void resume(){
        if (paused) {
            if (!stopped) {
                paused = false;
                // Waits a full second again, so time spent in the current second before pausing is
                // dropped; pausing 0.6 s into a second loses that 0.6 s.
                handler.postDelayed(tickTask, 1000);
            }
        }
    }

    public void setListener(TickListener listener) {
        this.listener = listener;
    }

    public void start(){
        // Ignored unless stopped; only reset sets stopped and it also zeroes the count, so
        // counting restarts from 0.
        if (stopped) {
            stopped = false;
            paused = false;
            handler.postDelayed(tickTask, 1000);
        }
    }

    public static interface TickListener {
        void onTick(int elapsedSeconds);
    }
}
