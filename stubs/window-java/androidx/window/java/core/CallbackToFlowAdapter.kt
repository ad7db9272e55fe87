/* Stand-in for androidx.window:window-java's CallbackToFlowAdapter (window-java is not served):
   collects a Flow on an executor for each listener and hands every value to that listener. */
package androidx.window.java.core

import androidx.core.util.Consumer
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class CallbackToFlowAdapter {
    private val lock = ReentrantLock()
    private val jobs = mutableMapOf<Consumer<*>, Job>()

    /** A consumer already connected keeps its first flow. */
    fun <T : Any> connect(executor: Executor, consumer: Consumer<T>, flow: Flow<T>) {
        lock.withLock {
            if (jobs[consumer] == null) {
                jobs[consumer] = CoroutineScope(executor.asCoroutineDispatcher()).launch {
                    flow.collect { consumer.accept(it) }
                }
            }
        }
    }

    fun disconnect(consumer: Consumer<*>) {
        lock.withLock {
            jobs.remove(consumer)?.cancel()
        }
    }
}
