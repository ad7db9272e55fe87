/* Stand-in for Anko's coroutine click listener (anko-sdk25-coroutines is not served): runs the
   handler in a new coroutine, on the main thread by default, for every click. */
package org.jetbrains.anko.sdk25.coroutines

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun View.onClick(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(v: View?) -> Unit
) {
    setOnClickListener { v ->
        CoroutineScope(context).launch { handler(v) }
    }
}
