package com.zaldevel.infowear.ui

import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }

    // Observers wrapping the same function are treated as equal
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver && function == other.function

    /**
     * hashCode must agree with equals, so it also comes from the wrapped function.
     */
    override fun hashCode(): Int = function.hashCode()
}
