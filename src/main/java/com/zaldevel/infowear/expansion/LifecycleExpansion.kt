package com.zaldevel.infowear.expansion

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs block each time the owner reaches STARTED and cancels it when it stops, for collecting
 * flows only while the screen is visible.
 */
fun LifecycleOwner.lifecycleScopeLaunchRepeatOnStarted(block: suspend CoroutineScope.() -> Unit): Job =
    lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { block() } }

private val mainHandler = Handler(Looper.getMainLooper())

/** Runs block on the main thread after delayMs milliseconds. */
fun postDelay(delayMs: Long, block: () -> Unit) {
    mainHandler.postDelayed(block, delayMs)
}

/** Runs block on the main thread after delayMs milliseconds, unless owner is destroyed by then. */
fun postDelay(owner: LifecycleOwner, delayMs: Long, block: () -> Unit): Job =
    owner.lifecycleScope.launch {
        delay(delayMs)
        block()
    }

/** Closes the screen at once, without the closing animation. */
fun Activity.closeNow() {
    finish()
    @Suppress("DEPRECATION")
    overridePendingTransition(0, 0)
}

@JvmName("closeNowActivity")
fun closeNow(activity: Activity) = activity.closeNow()

/** This object as JSON. */
fun Any?.toJson(): String = GsonUtils.toJson(this)
