/*
 * Lazily creates one shared Executor that runs tasks one at a time, in submission order, on a
 * single max-priority thread whose first name is message-pool-0; waiting tasks queue in an
 * unbounded LinkedBlockingQueue.
 */
package app.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MessageExecutor implements Executor {
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(
            1,
            1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(),
            new ThreadFactoryBuilder().setPriority(Thread.MAX_PRIORITY).setNameFormat("message-pool-%d").build()
    );

    private MessageExecutor() {
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * builds exactly one instance even when first calls race.
     */
    private static class MessageExecutorHolder {
        private static MessageExecutor instance = new MessageExecutor();
    }

    public static MessageExecutor getInstance() {
        return MessageExecutorHolder.instance;
    }

    @Override
    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }
}
