/*
 * Wraps a lambda as a LiveData Observer whose equality and hash follow the wrapped function, so
 * adapters around one function count as the same observer.
 */
package com.zaldevel.infowear.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class GlobalEventObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any Observer that also exposes a function delegate can match, not just this class.
        if (other is Observer<*> && other is FunctionAdapter)
            return functionDelegate == other.functionDelegate

        return false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
