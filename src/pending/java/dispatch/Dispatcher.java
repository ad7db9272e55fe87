/*
 * Defines how events produced for a worker reach the registered listeners. Subclasses implement
 * post and cancel, keyed by Worker.Key, and deliver to the shared listeners list. DispatchEvent
 * carries an int code, a payload and a result value that is either data or a Throwable. obtain
 * takes an event from a shared static pool, and recycling clears its references and returns it to
 * that pool. Reads after recycling throw, so a listener must finish with an event before it is
 * recycled.
 */
package dispatch;

import pool.ObjectPool;

import pool.Poolable;

import androidx.annotation.Nullable;

import com.solvilix.lib.texas.utils.concurrency.Worker;

import java.util.ArrayList;
import java.util.List;

public abstract class Dispatcher {

    /**
     * Kept in insertion order, with duplicates allowed; subclasses walk this list when they
     * deliver an event.
     */
    protected List<Dispatcher.Listener> listeners = new ArrayList<>();

    public void addListener(Dispatcher.Listener listener) {
        listeners.add(listener);
    }

    /**
     * 将 {@link DispatchEvent} 发送给 {@link Listener}
     *
     * @param key           线程唯一标识
     * @param dispatchEvent 事件
     */
    public abstract void post(Worker.Key key, DispatchEvent dispatchEvent);

    /**
     * 取消 {@link DispatchEvent} 的发送，如果它还没发送出。
     *
     * @param key 线程唯一标识
     */
    public abstract void cancel(Worker.Key key);

    public interface Listener {

        /**
         * @param worker        工作线程 {@link Worker}
         * @param dispatchEvent 事件
         * @return 是否拦截事件
         */
        boolean handle(Worker.Key worker, DispatchEvent dispatchEvent);
    }

    /**
     * Instances are reused through the static pool rather than allocated for each event.
     */
    public static class DispatchEvent extends Poolable {

        private static final ObjectPool<DispatchEvent> pool = new ObjectPool<>(32);

        private int what;
        private Object payload;
        private Object value;
        private Worker.Key worker;

        /**
         * Private so that instances come only from obtain.
         */
        private DispatchEvent() {
            // do nothing
        }

        public static DispatchEvent obtain(int what, Object payload, Object value) {
            // An empty pool yields null and a new event is created. In both cases what, payload
            // and value are overwritten below, and worker has already been cleared by onRecycle,
            // so a reused event carries none of its old data.
            DispatchEvent event = pool.acquire();
            if (event == null) {
                event = new DispatchEvent();
            }
            event.what = what;
            event.payload = payload;
            event.value = value;
            event.markInUse();
            return event;
        }

        public int getWhat() {
            return what;
        }

        /**
         * The value doubles as the error: a Throwable marks a failed event, and anything else,
         * null included, marks a successful one.
         */
        public boolean isError() {
            return value instanceof Throwable;
        }

        public Worker.Key getWorker() {
            return worker;
        }

        public void setWorker(Worker.Key worker) {
            this.worker = worker;
        }

        @Nullable
        @SuppressWarnings("unchecked")
        public <A> A getPayloadAs(Class<A> clazz) {
            // isInstance is false for a null payload, so null comes back both when there is no
            // payload and when the payload is of another type.
            if (clazz.isInstance(payload)) {
                return (A) payload;
            }
            return null;
        }

        @SuppressWarnings("unchecked")
        public <V> V getValue() {
            // The checks run in this order, so a recycled event, whose value was cleared to null,
            // passes the error check and then fails on the recycled one.
            if (isError()) {
                throw new IllegalStateException("try to read value with exception");
            }
            if (isRecycled()) {
                throw new IllegalStateException("try to read value with recycled message");
            }
            return (V) value;
        }

        /**
         * On a successful event with a non-null value the cast throws ClassCastException; a null
         * value returns null.
         */
        public Throwable getError() {
            if (isRecycled()) {
                throw new IllegalStateException("try to read value with recycled message");
            }

            return ((Throwable) value);
        }

        @Override
        protected void onRecycle() {
            // References are dropped before release so that a pooled event keeps no payload, value
            // or worker alive. what is left as it is and gets overwritten by the next obtain.
            value = null;
            payload = null;
            worker = null;
            pool.release(this);
        }
    }
}
