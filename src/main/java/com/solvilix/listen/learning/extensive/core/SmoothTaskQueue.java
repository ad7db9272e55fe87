/*
 * Spaces out tasks posted from any thread. A worker thread takes them from a bounded fair queue
 * and posts each to a Handler on the given looper. It sleeps intervalMs whenever a task arrives
 * less than intervalMs after the previous post. release stops the worker, drops pending handler
 * callbacks and clears the queue, and the worker is not restarted afterwards.
 */
package com.solvilix.listen.learning.extensive.core;

import logging.Logger;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class SmoothTaskQueue {

  private static void logDebug(String msg) {
    Logger.debug("SmoothTaskQueue", msg);
  }

  private static void logError(String msg, Throwable error) {
    Logger.error("SmoothTaskQueue", msg, error);
  }

  private class QueueWorker implements Runnable {

    private long lastRunTimeMs = 0;

    @Override
    public void run() {
      try {
        // take blocks until a task arrives. The interrupt from release makes it throw, which ends
        // the loop through the catch below.
        while (!stopped) {
          Runnable task = queue.take();
          long curTimeMs = SystemClock.elapsedRealtime();
          long lastTimeMs = lastRunTimeMs;
          if (!stopped) {
            handler.post(task);
          }
          lastRunTimeMs = SystemClock.elapsedRealtime();
          // With interval 200, a task arriving at 1050 after a post at 1000 gives 50 < 200. The
          // worker then sleeps 200 ms after posting it, so the next task waits. The first task
          // compares against 0 and does not sleep.
          if (curTimeMs - lastTimeMs < intervalMs) {
            Thread.sleep(intervalMs);
          }
        }
      } catch (Throwable e) {
        Logger.reportError("core handle error", e);
      }
    }
  }

  private int intervalMs;

  /**
   * Holds at most 50000 tasks in fair order. add throws once it is full, and post catches that.
   */
  private BlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(50000, true);
  private Thread workerThread;
  private Handler handler;

  private volatile boolean stopped = false;

  public SmoothTaskQueue(Looper looper, int intervalMs) {
    this.intervalMs = intervalMs;
    this.handler = new Handler(looper);
    workerThread = new Thread(new QueueWorker());
    workerThread.start();
  }

  public void release() {
    stopped = true;
    workerThread.interrupt();
    handler.removeCallbacksAndMessages(null);
    queue.clear();
  }

  public void post(Runnable task) {
    try {
      // add returns true or throws, so the log shows true on success and failures go to the catch.
      logDebug("post task: " + queue.add(task));
    } catch (Throwable error) {
      logError("add task failed", error);
    }
  }
}
