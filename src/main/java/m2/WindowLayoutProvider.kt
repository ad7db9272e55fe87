/*
 * Contract for adding and removing consumers of WindowLayoutInfo updates; adding also takes a
 * context and an executor.
 */
package m2

import android.content.Context
import androidx.core.util.Consumer
import androidx.window.layout.WindowLayoutInfo
import java.util.concurrent.Executor

interface WindowLayoutProvider {
    fun removeListener(consumer: Consumer<WindowLayoutInfo?>)
    fun addListener(context: Context, executor: Executor, consumer: Consumer<WindowLayoutInfo?>)
}
