package com.solvilix.listen.sync.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.solvilix.listen.sync.task.AudioSyncTask;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DownloadAudioService extends Service {

    private volatile boolean stopped = false;

    private BlockingQueue<String> taskQueue = new LinkedBlockingQueue<>();

    private ExecutorService executor= Executors.newSingleThreadExecutor();

    public static void start(Context context) {
        context.startService(new Intent(context, DownloadAudioService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, DownloadAudioService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The single worker loops until onDestroy sets stopped; it blocks in takeTask
                // while the queue is empty until a task arrives or onDestroy interrupts it.
                while (!stopped) {
                    try {
                        Callable<Boolean> task = takeTask();
                        if (!stopped) {
                            task.call();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The flag is set before waiting so the loop exits; the interrupt wakes a worker waiting
            // on the empty queue and cuts a running task short, and the wait gives up after one
            // second.
            stopped = true;
            executor.shutdownNow();
            executor.awaitTermination(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        enqueueTask();
        // Asks the system to restart the service with the last intent if it is killed while a
        // command is pending.
        return START_REDELIVER_INTENT;
    }

    /**
     * Synchronized with an isEmpty check so repeated start commands collapse into at most one
     * pending audio task in the queue.
     */
    private synchronized void enqueueTask() {
        if (taskQueue.isEmpty()) {
            taskQueue.add("audio_task");
        }
    }

    /**
     * Even if take() throws, a new AudioSyncTask is still returned; the loop runs it unless the
     * service is stopping.
     */
    private Callable<Boolean> takeTask() {
        try {
            taskQueue.take();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new AudioSyncTask(this);
    }
}
