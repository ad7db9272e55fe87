/*
 * Lazily installs the shared DefaultDorteTor into an atomic reference on the first getHooks call.
 * compareAndSet only fills an empty slot, so a value that is already set is never overwritten.
 */
package app.dortetor;

import java.util.concurrent.atomic.AtomicReference;

public final class DorteTorHolder {

    private static final DorteTorHolder INSTANCE = new DorteTorHolder();

    private final AtomicReference<DefaultDorteTor> hooksRef = new AtomicReference<DefaultDorteTor>();

    DorteTorHolder() {
    }

    public static DorteTorHolder getInstance() {
        return INSTANCE;
    }

    public DefaultDorteTor getHooks() {
        if (hooksRef.get() == null) {
            hooksRef.compareAndSet(null, DefaultDorteTor.getInstance());
        }
        return hooksRef.get();
    }

}
