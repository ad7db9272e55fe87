/*
 * Builds ThreadFactory objects that take each thread from a delegate factory and then set its
 * name, daemon flag, priority and uncaught-exception handler, for whichever of those were
 * configured. Setters return the builder for chaining.
 */
package app.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {

    private String nameFormat = null;
    private Boolean daemon = null;
    private Integer priority = null;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = null;
    private ThreadFactory threadFactory = null;

    /**
     * Copies the builder's fields into final locals, so a factory that has already been built is
     * unaffected by setter calls made after build().
     */
    private static ThreadFactory buildThreadFactory(ThreadFactoryBuilder builder) {
        final String nameFormat = builder.nameFormat;
        final Boolean daemon = builder.daemon;
        final Integer priority = builder.priority;
        final Thread.UncaughtExceptionHandler handler = builder.uncaughtExceptionHandler;
        ThreadFactory delegate = builder.threadFactory == null ? Executors.defaultThreadFactory() : builder.threadFactory;
        // A counter exists only when a name format is set, and each factory returned by build()
        // gets its own counter starting at 0.
        final AtomicLong count = nameFormat != null ? new AtomicLong(0) : null;
        return new ThreadFactory() {

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = delegate.newThread(r);
                if (nameFormat != null) {
                    // With io-pool-%d the first thread is named io-pool-0 and the next io-pool-1;
                    // getAndIncrement keeps the numbers distinct across concurrent newThread
                    // calls.
                    thread.setName(String.format(nameFormat, count.getAndIncrement()));
                }
                if (daemon != null) {
                    thread.setDaemon(daemon);
                }
                if (priority != null) {
                    thread.setPriority(priority);
                }
                if (handler != null) {
                    thread.setUncaughtExceptionHandler(handler);
                }
                return thread;
            }
        };
    }

    public ThreadFactory build() {
        return buildThreadFactory(this);
    }

    public ThreadFactoryBuilder setPriority(Integer priority) {
        this.priority = priority;
        return this;
    }

    public ThreadFactoryBuilder setNameFormat(String nameFormat) {
        // fails fast on an invalid format
        String.format(nameFormat, 0);
        this.nameFormat = nameFormat;
        return this;
    }
}
