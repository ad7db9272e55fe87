/*
 * Both helpers run a suspending block on the IO dispatcher and cancel it after 10 000 ms. The
 * resulting TimeoutCancellationException is a CancellationException, so safeApiCall rethrows it
 * instead of reporting it.
 */
package com.solvilix.listen.learning.paragraph.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

suspend fun <T> requestSingleResponse(requestCall: suspend () -> T) = withContext(Dispatchers.IO) {
    val timeMillis = 1000L * 10
    withTimeout(timeMillis) {
        requestCall.invoke()
    }
}

/**
 * Same as requestSingleResponse, except the block gets the CoroutineScope as receiver.
 */
suspend fun <T> runInIO(requestBlock: suspend CoroutineScope.() -> T) =
    withContext(Dispatchers.IO) {
        val timeMillis = 1000L * 10
        withTimeout(timeMillis) {
            requestBlock()
        }
    }
