/*
 * Runs audio download work on one background thread. onCreate starts a DownloadRunnable on a
 * single-thread executor, each start request adds at most one token to taskQueue, and nextTask
 * blocks until a token arrives and then returns a new AudioTask. onDestroy sets stopped and shuts
 * the executor down.
 */
package com.solvilix.listen.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.solvilix.listen.task.AudioTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DownloadAudioService extends Service {

  /**
   * Volatile, so the worker thread sees the value that onDestroy sets on the main thread.
   */
  volatile boolean stopped = false;

  private BlockingQueue<String> taskQueue = new LinkedBlockingQueue<String>();
  private ExecutorService executor = Executors.newSingleThreadExecutor();

  public static void start(Context context) {
    context.startService(new Intent(context, DownloadAudioService.class));
  }

  public static void stop(Context context) {
    context.stopService(new Intent(context, DownloadAudioService.class));
  }

  @Override
  public void onCreate() {
    super.onCreate();
    executor.execute(new DownloadRunnable(this));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    try {
      stopped = true;
      // Waits at most one second. The executor is shut down first and its worker interrupted, so a
      // worker blocked on the queue wakes and sees the stopped flag.
      executor.shutdownNow();
      executor.awaitTermination(1, TimeUnit.SECONDS);
    } catch (InterruptedException e) {
      // ignore
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    enqueueTask();
    // If the process is killed, the system restarts the service and redelivers the last intent,
    // which enqueues work again.
    return START_REDELIVER_INTENT;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * The synchronized check-then-add keeps at most one token queued, so several start requests made
   * before the worker takes the token collapse into one task.
   */
  private synchronized void enqueueTask() {
    if (taskQueue.isEmpty()) {
      taskQueue.add("audio_task");
    }
  }

  /**
   * Blocks the calling worker until a token is available; the token's value is not used.
   */
  final Callable<Boolean> nextTask() {
    try {
      taskQueue.take();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return new AudioTask(this);
  }
}
