/*
 * Wraps a Kotlin lambda as a LiveData observer whose equality and hash come from the lambda
 * itself, so two wrappers around the same function instance compare equal.
 */
package com.zaldevel.infowear.ui.device.theme.details

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * liveData观察者
 */
class FunctionObserver(private val function: (it: Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            // Any observer that also exposes a function delegate can match, not only this class.
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

}
