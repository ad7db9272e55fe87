/*
 * Lazily creates one shared Executor that runs tasks one at a time, in submission order, on a
 * single thread whose first name is single-pool-0; no priority is set, and waiting tasks queue
 * without limit.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SingleExecutor implements Executor {
    /**
     * Core threads do not time out by default, so the one worker stays alive once started.
     */
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(
            1,
            1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(),
            new ThreadFactoryBuilder().setNameFormat("single-pool-%d").build()
    );

    private SingleExecutor() {
    }

    private static class SingleExecutorHolder {
        private static SingleExecutor instance = new SingleExecutor();
    }

    public static SingleExecutor getInstance() {
        return SingleExecutorHolder.instance;
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
