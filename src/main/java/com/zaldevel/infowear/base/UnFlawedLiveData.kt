package com.zaldevel.infowear.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData that is not sticky: an observer gets only the values set after it started
 * observing, never the one it finds on subscribing.
 */
open class UnFlawedLiveData<T> : MutableLiveData<T>() {

    private var version = 0
    private val wrappers = HashMap<Observer<in T>, Observer<T>>()

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, wrap(observer))
    }

    override fun observeForever(observer: Observer<in T>) {
        super.observeForever(wrap(observer))
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        if (wrapper != null) super.removeObserver(wrapper) else {
            wrappers.values.removeAll { it === observer }
            super.removeObserver(observer)
        }
    }

    private fun wrap(observer: Observer<in T>): Observer<T> {
        val since = version
        return Observer<T> { if (version > since) observer.onChanged(it) }.also { wrappers[observer] = it }
    }
}
