/*
 * Wraps a plain function as a LiveData Observer that passes each value to it; equality and hash
 * follow the wrapped function, so wrappers around the same function count as one observer.
 */
package com.zaldevel.infowear.ui.healthy.history

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(private val function: ((data: Any?) -> Unit)) : Observer<Any?>, FunctionAdapter {

    /**
     * Lets equals compare this function with the one behind any other function-backed observer.
     */
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(o: Any?) {
        function(o)
    }
}
