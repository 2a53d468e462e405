/*
 * Adapts a plain function into a lifecycle Observer that passes each changed value straight to it.
 */
package com.zaldevel.infowear.ui.healthy.history

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SleepHistoryObserver(private val function:(Any?)->Unit): Observer<Any?>, FunctionAdapter {
    /**
     * Two observers are equal when they wrap the same function, matching hashCode, whatever the
     * wrapper instance.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            return getFunctionDelegate() == other.getFunctionDelegate()
        }
        return false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) {
        return function.invoke(value)
    }
}
