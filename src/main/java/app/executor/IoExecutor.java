/*
 * Lazily creates one shared Executor whose pool keeps no core threads, has no practical thread
 * limit and hands tasks over through a SynchronousQueue, so each task starts at once on an idle or
 * new io-pool-N thread; idle threads end after 60 seconds.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IoExecutor implements Executor {
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(
            0,
            Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>(),
            new ThreadFactoryBuilder().setNameFormat("io-pool-%d").build()
    );

    private IoExecutor() {
    }

    private static class IoExecutorHolder {
        private static IoExecutor instance = new IoExecutor();
    }

    public static IoExecutor getInstance() {
        return IoExecutorHolder.instance;
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
