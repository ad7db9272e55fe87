package app.mix;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.utils.concurrency.Worker;

@RestrictTo
public class WorkerRunner {

    public void runOnWorker(Worker.Token task, Worker worker, Runnable runnable) {
        // Every runnable shares one callback, so the runnable itself is the worker payload.
        worker.async(task, runnable, runnableCallback);
    }

    private final Worker.Callback<Runnable, Void> runnableCallback
            = new Worker.Callback<Runnable, Void>() {
        @Override
        protected Void execute(Worker.Token task, Runnable data) {
            try {
                data.run();
            } catch (Throwable ignored) {
                // 任务中的异常被忽略
            }
            // Void result; null is the only possible value.
            return null;
        }
    };
}
