/*
 * Callback for a purchase type delivered by PurchaseDispatcher.dispatch, marked for a worker
 * thread.
 */
package app.callback;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.solvilix.lib.runtime.annotations.AnyProcess;

public interface PurchaseListener {

    @WorkerThread
    @AnyProcess
    void onEvent(Context context, String type);
}
