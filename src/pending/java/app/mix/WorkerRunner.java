/*
 * Runs an arbitrary Runnable on a given Worker under a Token.
 */
package app.mix;

import android.util.Log;

import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.utils.concurrency.Worker;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WorkerRunner {

    public void runOnWorker(Worker.Token task, Worker worker, Runnable runnable) {
        worker.async(task, runnable, runnableCallback);
    }

    private final Worker.Callback<Runnable, Void> runnableCallback
            = new Worker.Callback<Runnable, Void>() {
        @Override
        protected Void execute(Worker.Token task, Runnable data) {
            // Any Throwable is logged and swallowed, so execute never throws and always returns
            // null.
            try {
                data.run();
            } catch (Throwable t) {
                // 任务中的异常被记录
                Log.e("WorkerRunner", "Runnable failed on worker", t);
            }
            return null;
        }
    };
}
