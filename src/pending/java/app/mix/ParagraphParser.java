/*
 * Runs a paragraph supplier on a Worker and reports the outcome to the requester's ParseCallback
 * through a Dispatcher. parse hands a ParseTask and the shared callback to the worker
 * asynchronously, and parseBlocking hands them over synchronously. The callback's execute calls
 * the task's supplier, and success or failure is posted as a DispatchEvent coded 1 or 2. The
 * static listener registered in the constructor delivers the result to the task's listener and
 * then releases the task. Released tasks are pooled and recycled by obtain.
 */
package app.mix;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import pool.ObjectPool;
import pool.Poolable;

import app.concurrent.ThreadSafeSupplier;

import com.solvilix.lib.texas.text.Paragraph;
import com.solvilix.lib.texas.utils.concurrency.Worker;

import dispatch.Dispatcher;
import dispatch.Dispatcher.DispatchEvent;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ParagraphParser {

    private final Worker worker;
    private final Dispatcher messenger;

    public ParagraphParser(Worker worker, Dispatcher messenger) {
        this.worker = worker;
        this.messenger = messenger;
        this.messenger.addListener(ParagraphParser::handleMessage);
    }

    // 消息类型: 1 成功, 2 失败
    private static boolean handleMessage(Worker.Token task, DispatchEvent event) {
        // A null payload returns false before release, so only events that carry a ParseTask ever
        // free one.
        final ParseTask parseTask = event.getPayloadAs(ParseTask.class);
        if (parseTask == null) return false;
        // Codes other than 1 and 2 call no listener, but the task is still released below.
        switch (event.getWhat()) {
            case 1: {
                if (parseTask.listener != null) {
                    parseTask.listener.onSuccess((Paragraph) event.getValue());
                }
                break;
            }
            case 2: {
                if (parseTask.listener != null) {
                    parseTask.listener.onFailure(event.getError());
                }
                break;
            }
        }
        // Release comes only after the listener returns, so the task's fields stay set during
        // delivery; the task must not be used after this.
        parseTask.release();
        return true;
    }

    private final Worker.Callback<ParseTask, Paragraph> parseCallback
            = new Worker.Callback<ParseTask, Paragraph>() {
        @Override
        public void onFailure(Worker.Token task, ParseTask data, Throwable cause) {
            Log.w("ParseWorker", cause);
            DispatchEvent event = DispatchEvent.obtain(
                    2, data, cause);
            messenger.post(task, event);
        }

        @Override
        protected Paragraph execute(Worker.Token task, ParseTask data) throws Throwable {
            // The supplier's value, null included, becomes the worker's result; anything the
            // supplier throws propagates to the worker.
            return data.callback.get();
        }

        @Override
        public void onSuccess(Worker.Token task, ParseTask data, Paragraph result) {
            DispatchEvent event = DispatchEvent.obtain(
                    1, data, result);
            messenger.post(task, event);
        }
    };

    public void parse(Worker.Token task, ParseTask data) {
        worker.async(task, data, parseCallback);
    }

    public Paragraph parseBlocking(Worker.Token task, ParseTask data) throws Throwable {
        // Unlike parse, this hands the paragraph straight back and declares Throwable.
        return worker.sync(task, data, parseCallback);
    }

    public static class ParseTask extends Poolable {

        /**
         * The pool is static, so every ParagraphParser takes its tasks from the same pool.
         */
        private static final ObjectPool<ParseTask> pool = new ObjectPool<>(32);

        private ThreadSafeSupplier<Paragraph> callback;
        private ParseCallback listener;

        private ParseTask() {}

        public static ParseTask obtain(
                @NonNull ThreadSafeSupplier<Paragraph> callback,
                @NonNull ParseCallback listener) {
            // A null from acquire means no recycled task is available, so a new one is built;
            // either way both fields are overwritten before reuse() is called.
            ParseTask task = pool.acquire();
            if (task == null) {
                task = new ParseTask();
            }
            task.callback = callback;
            task.listener = listener;
            task.reuse();
            return task;
        }

        @Override
        protected void reset() {
            // Clearing both references before the task goes back to the pool lets the supplier and
            // the listener be collected while the task waits for reuse.
            listener = null;
            callback = null;
            pool.release(this);
        }
    }

    public interface ParseCallback {
        void onSuccess(Paragraph paragraph);
        void onFailure(Throwable error);
    }
}
