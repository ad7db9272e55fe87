/*
 * Wraps a lambda as a LiveData Observer whose equals and hashCode go through the wrapped function
 * via FunctionAdapter, so two wrappers of one lambda count as the same observer.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
