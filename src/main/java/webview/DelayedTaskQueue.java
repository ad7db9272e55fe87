/*
 * Runs queued tasks one after another on the main thread, with a fixed gap between them: 128 ms
 * below Android P, 32 ms on P and Q, and 16 ms above. runNext posts the first task, and each task
 * posts the next one by its stored index after it runs, so the chain stops after the last queued
 * task. Once release is called, the next task to run is skipped and the chain ends.
 */
package webview;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.UiThread;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 调度串行执行任务<p>
 * 任务按加入顺序依次执行, 相邻任务之间按系统版本延迟
 */
public class DelayedTaskQueue {

    private static final String TAG = "DelayTask";

    private final List<Runnable> tasks = new ArrayList<>(5);
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final int delayMillis;
    private boolean released;

    public DelayedTaskQueue() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            delayMillis = 128;
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P
                || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            delayMillis = 32;
        } else {
            delayMillis = 16;
        }
    }

    @UiThread
    public void runNext() {
        if (tasks.isEmpty()) {
            return;
        }
        // Always starts again from the head of the list.
        Runnable runnable = tasks.get(0);
        handler.post(runnable);
    }

    @UiThread
    public void release() {
        released = true;
    }

    @UiThread
    public void enqueue(String name, Runnable task) {
        // The index is 1-based, so it is also the list position of the following task. With three
        // tasks, the first posts tasks.get(1), and the third, with index 3, ends the chain.
        tasks.add(new DelayedTask(name, tasks.size() + 1, task));
    }

    private class DelayedTask implements Runnable {
        private final String name;
        private final int index;
        private final Runnable task;

        public DelayedTask(String name, int index, Runnable task) {
            this.name = name;
            this.index = index;
            this.task = task;
        }

        @Override
        public void run() {
            if (released) {
                Logger.log(TAG, "released, ignore run: " + name);
                return;
            }
            long start = SystemClock.elapsedRealtime();
            Logger.log(TAG, "start run: " + name);
            task.run();
            long end = SystemClock.elapsedRealtime();
            Logger.log(TAG, "end run: " + name + ", used time: " + (end - start));
            if (index >= tasks.size()) {
                return;
            }
            handler.postDelayed(tasks.get(index), delayMillis);
        }
    }

}
