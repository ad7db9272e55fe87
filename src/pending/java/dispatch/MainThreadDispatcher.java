/*
 * Delivers DispatchEvents on the main thread through a Handler on the main looper. Each worker's
 * id serves as the message code, so cancel removes every pending event of that worker at once.
 * post stamps the event with its worker before queuing it, and each message is offered to the
 * listeners in order until one of them returns true.
 */
package dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvilix.lib.texas.utils.concurrency.Worker;

public class MainThreadDispatcher extends Dispatcher {

    /**
     * The callback form means dispatchMessage handles every message this handler sends.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this::dispatchMessage);

    private boolean dispatchMessage(Message msg) {
        // The size is read once, so a listener added during delivery first sees the next message.
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            Listener listener = listeners.get(i);
            DispatchEvent dispatchEvent = (DispatchEvent) msg.obj;
            // 拦截事件，后续的 listener 不再接受到事件
            if (listener.handle(dispatchEvent.getWorker(), dispatchEvent)) {
                break;
            }
        }
        // Returning true marks the message handled, even when no listener took it.
        return true;
    }

    @Override
    public void cancel(Worker.Key worker) {
        // Only messages still queued are removed; an event that is already being delivered is not
        // affected.
        handler.removeMessages(worker.getId());
    }

    @Override
    public void post(Worker.Key worker, DispatchEvent dispatchEvent) {
        Message msg = Message.obtain();
        msg.what = worker.getId();
        msg.obj = dispatchEvent;
        dispatchEvent.setWorker(worker);
        handler.sendMessage(msg);
    }
}
