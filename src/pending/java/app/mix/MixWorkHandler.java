/*
 * Relays the lifecycle of a mix job from a Worker back to the job's own MixCallback through a
 * Dispatcher. The worker callback wraps each stage of a MixTask in a DispatchEvent and posts it on
 * the dispatcher under the same Token. The static listener registered in the constructor reads the
 * MixTask back from the event and calls the matching listener method. Construction also has
 * TexasBuilder's component inject the LayoutFactory field.
 */
package app.mix;

import androidx.annotation.RestrictTo;

import app.segment.Document;
import app.text.LayoutFactory;

import com.solvilix.lib.texas.renderer.TexasView;
import com.solvilix.lib.texas.utils.concurrency.Worker;

import dispatch.Dispatcher;
import dispatch.Dispatcher.DispatchEvent;

import javax.inject.Inject;

import core.MixState;
import core.TexasBuilder;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class MixWorkHandler {
    @Inject LayoutFactory presenter;

    private final Worker worker;
    private final Dispatcher messageBus;

    public MixWorkHandler(Worker worker, Dispatcher messageBus) {
        this.worker = worker;
        this.messageBus = messageBus;
        // A static method reference holds no reference to this handler, but each construction
        // calls addListener again on the dispatcher it is given.
        messageBus.addListener(MixWorkHandler::onMessage);
        TexasBuilder.getInstance().componentFactory().create().inject(this);
    }

    // 消息类型: 3 开始, 1 成功, 2 失败
    private static boolean onMessage(Worker.Token task, DispatchEvent event) {
        final MixTask mixTask = event.getPayloadAs(MixTask.class);
        // With no MixTask payload the method returns false and calls no listener; true is returned
        // only after a listener method has run.
        if (mixTask == null) return false;
        if (event.getWhat() == 3) {
            mixTask.listener.onStart();
        } else if (event.getWhat() == 1) {
            // The value is cast to MixResult, which matches what workerCallback.onSuccess puts
            // into code-1 events.
            mixTask.listener.onSuccess((MixResult) event.getValue());
        } else if (event.getWhat() == 2) {
            mixTask.listener.onFailure(event.getError());
        } else {
            // Any other code throws, so a new stage code has to be added both here and in
            // workerCallback.
            throw new IllegalStateException("unknown mix's message type");
        }
        return true;
    }

    /**
     * Every stage obtains a fresh DispatchEvent carrying the MixTask as payload, which is how
     * onMessage finds the listener to call.
     */
    private final Worker.Callback<MixTask, MixResult> workerCallback
            = new Worker.Callback<MixTask, MixResult>() {
        @Override
        public void onFailure(Worker.Token task, MixTask data, Throwable cause) {
            DispatchEvent event = DispatchEvent.obtain(2, data, cause);
            messageBus.post(task, event);
        }

        @Override
        protected MixResult execute(Worker.Token task, MixTask data) throws Throwable {
            executeMix(task, data.mixIndex, null, null, data.mixState, null);
            return new MixResult(data.mixState, null, null, null);
        }

        @Override
        public void onStart(Worker.Token task, MixTask data) {
            DispatchEvent event = DispatchEvent.obtain(3, data, null);
            messageBus.post(task, event);
        }

        @Override
        public void onSuccess(Worker.Token task, MixTask data, MixResult result) {
            DispatchEvent event = DispatchEvent.obtain(1, data, result);
            messageBus.post(task, event);
        }
    };

    private void executeMix(
            Worker.Token task, int mixIndex,
            Document prevDoc, Document currDoc, MixState mixState, TexasView.Action action) throws Throwable {
        mixState.prepare();
        // 总是抛出 NullPointerException
        throw null;
    }

    public static class MixResult {

        public final MixState data; // 混排结果
        public androidx.recyclerview.widget.d_2 adapter;

        public MixResult(MixState data, Document prevDoc, Document currDoc, androidx.recyclerview.widget.d_2 adapter) {
            this.data = data;
        }
    }

    /**
     * onMessage and the worker callback read these private fields directly, since nested classes
     * share private access with their enclosing class.
     */
    public static class MixTask {

        private MixState mixState;
        private int mixIndex;
        private MixCallback listener;

    }

    public interface MixCallback {
        void onSuccess(MixResult result);
        void onFailure(Throwable error);
        void onStart();
    }
}
