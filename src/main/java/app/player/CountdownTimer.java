/*
 * Counts elapsed seconds on a Handler that reposts one task every second, reporting each tick, a
 * one-time warning and completion to a TimerListener. The constructor only prepares the task, and
 * counting starts when scheduleTick is called. While paused, the task skips counting but keeps
 * reposting. reset stops the task and drops the handler, and scheduleTick recreates both.
 */
package app.player;

import android.os.Handler;

public class CountdownTimer {

  private int durationSeconds;

  private TimerListener listener;

  private int warningSeconds;

  private int elapsedSeconds;

  private boolean warned;

  private Handler handler;

  private Runnable tickTask;

  /**
   * Set at construction and after every tick, so the first tick also counts the time between
   * construction and scheduleTick; reset does not clear it.
   */
  private Long lastTickTime = System.currentTimeMillis();

  private boolean paused = false;

  private boolean running = true;

  public interface TimerListener {

    void onTick(int elpaseInSeconds);

    void onWarning();

    void onComplete();

    void onPause();

    void onResume();
  }

  public CountdownTimer(int durationSeconds, int warningSeconds, TimerListener listener) {
    this.durationSeconds = durationSeconds;
    this.warningSeconds = warningSeconds;
    this.listener = listener;
    // A no-argument Handler binds to the calling thread's Looper, so the timer must be built on a
    // looper thread, and ticks run there.
    handler = new Handler();
    ensureTickTask();
  }

  private void ensureTickTask() {
    if (tickTask == null) {
      tickTask = new Runnable() {
        @Override
        public void run() {
          if (!paused) {
            // 计算一轮循环的所用时间
            int elapsed = (int) (System.currentTimeMillis() - lastTickTime) / 1000;
            if (elapsed > 1) {
              elapsedSeconds += elapsed;
            } else {
              elapsedSeconds += 1;
            }

            // 剩余时间等于警告时间时提醒
            if (durationSeconds - elapsedSeconds == warningSeconds && !warned
                && listener != null) {
              listener.onWarning();
              warned = true;
            }

            // 到达结束时间
            if (elapsedSeconds >= durationSeconds) {
              if (listener != null) {
                listener.onComplete();
              }
            }

            if (listener != null) {
              listener.onTick(elapsedSeconds);
            }
          }
          // Updated even while paused, so paused time is not counted after resuming.
          lastTickTime = System.currentTimeMillis();
          scheduleTick();
        }
      };
    }
  }

  public int getElapsedSeconds() {
    return elapsedSeconds;
  }

  public void reset() {
    if (handler != null) {
      handler.removeCallbacks(tickTask);
    }
    elapsedSeconds = 0;
    // Duration is cleared too, so call setDurationSeconds before scheduling again; otherwise the
    // first tick reaches 1 >= 0 and completes.
    durationSeconds = 0;
    warned = false;
    handler = null;
    tickTask = null;
  }

  public void setElapsedSeconds(int elapsedSeconds) {
    this.elapsedSeconds = elapsedSeconds;
  }

  public void setDurationSeconds(int seconds) {
    this.durationSeconds = seconds;
  }

  public void scheduleTick() {
    if (handler == null) {
      handler = new Handler();
    }
    ensureTickTask();
    // Call this only when no tick is pending: each call posts the task again, and every run
    // reposts itself.
    handler.postDelayed(tickTask, 1000);
  }

  public void togglePause() {
    if (listener == null) {
      return;
    }
    // running starts true, so the first toggle pauses the count and calls onPause.
    if (!running) {
      running = true;
      paused = false;
      listener.onResume();
    } else {
      running = false;
      paused = true;
      listener.onPause();
    }
  }
}
