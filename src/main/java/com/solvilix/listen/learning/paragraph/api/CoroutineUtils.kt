package com.solvilix.listen.learning.paragraph.api

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.HttpException

/**
 * Any Exception from responseBlock other than cancellation, which is rethrown, is reported to
 * errorBlock and turned into a null result, so null also means failure; Errors are not caught.
 */
suspend fun <T> safeApiCall(
    errorBlock: suspend (Int, String?) -> Unit,
    responseBlock: suspend () -> T?
): T? = try {
    responseBlock()
} catch (e: Exception) {
    if (e is CancellationException) throw e
    if (e is HttpException) {
        errorBlock(e.code(), e.message())
    } else {
        // Non-HTTP failures carry code -1, which an HTTP status never uses.
        errorBlock(-1, e.message)
    }
    null
}

fun ViewModel.launchUI(
    onError: (Int, String?) -> Unit = { _, _ -> },
    responseBlock: suspend () -> Unit
) {
    // The scope is cancelled when the ViewModel is cleared, ending the request with it.
    viewModelScope.launch(Dispatchers.Main) {
        safeApiCall(onError, responseBlock)
    }
}
