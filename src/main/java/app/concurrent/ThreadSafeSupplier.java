package app.concurrent;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;

/**
 * 以同步方式调用 {@link #create()} 的对象生成器
 *
 * @param <T> 对象类型
 */
public abstract class ThreadSafeSupplier<T> {

    @Nullable
    protected abstract T create();

    /**
     * Synchronized on this instance, so create() never runs on two threads at once; it runs on
     * every call and nothing is cached.
     */
    @AnyThread
    @Nullable
    public final synchronized T get() {
        return create();
    }
}
