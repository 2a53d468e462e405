package com.zaldevel.infowear.viewmodel

import android.os.Looper
import java.lang.reflect.Proxy
import org.robolectric.Shadows.shadowOf

/**
 * A repository whose every call fails; a test's fake overrides (by delegation) only the calls it
 * drives.
 */
inline fun <reified T> unsupported(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
    throw UnsupportedOperationException(method.name)
} as T

/** Runs what the view model posted to the main thread. */
fun idleMain() = shadowOf(Looper.getMainLooper()).idle()
