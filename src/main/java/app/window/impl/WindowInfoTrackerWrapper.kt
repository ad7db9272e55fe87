/*
 * Passes windowLayoutInfo straight to the wrapped tracker and adds a callback style on top. A
 * CallbackToFlowAdapter collects that flow and hands each WindowLayoutInfo to a consumer on the
 * given executor.
 */
package app.window.impl

import android.app.Activity
import androidx.core.util.Consumer
import androidx.window.java.core.CallbackToFlowAdapter
import androidx.window.layout.WindowInfoTracker
import androidx.window.layout.WindowLayoutInfo
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Executor

/**
 * Wraps a [WindowInfoTracker] and exposes its layout info flow through callback listeners
 */
class WindowInfoTrackerWrapper private constructor(
    private val windowInfoTracker: WindowInfoTracker,
    private val flowAdapter: CallbackToFlowAdapter,
) : WindowInfoTracker {

    /**
     * Each wrapper gets its own adapter, so a listener added through one instance can only be
     * removed through that same instance.
     */
    constructor(tracker: WindowInfoTracker) : this(tracker, CallbackToFlowAdapter())

    override fun windowLayoutInfo(activity: Activity): Flow<WindowLayoutInfo> =
        windowInfoTracker.windowLayoutInfo(activity)

    fun addWindowLayoutInfoListener(
        activity: Activity,
        executor: Executor,
        consumer: Consumer<WindowLayoutInfo>,
    ) {
        flowAdapter.connect(
            executor,
            consumer,
            windowInfoTracker.windowLayoutInfo(activity)
        )
    }

    /**
     * Pass the same consumer instance that was given to add.
     */
    fun removeWindowLayoutInfoListener(consumer: Consumer<WindowLayoutInfo>) {
        flowAdapter.disconnect(consumer)
    }
}
