/*
 * LiveData observer that passes each value to a wrapped lambda.
 */
package com.solvilix.listen.learning.extensive.review.fragment.speak

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class CallbackObserver(private val callback: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate() = callback

    override fun onChanged(t: Any?) {
        callback(t)
    }

    /**
     * Two observers are equal when they wrap the same function, and hashCode uses that function
     * too, so equal lambdas give equal observers.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter
                && getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
