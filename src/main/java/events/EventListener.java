/*
 * Callback run by EventDispatcher.dispatch for each event, receiving the dispatcher's Context and
 * event name.
 */
package events;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.solvilix.lib.runtime.annotations.AnyProcess;

public interface EventListener {

    @AnyProcess
    @WorkerThread
    void onEvent(Context context, String event);
}
