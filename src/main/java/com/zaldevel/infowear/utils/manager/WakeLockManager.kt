package com.zaldevel.infowear.utils.manager

import android.content.Context
import android.os.PowerManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.zaldevel.infowear.base.BaseApplication

/**
 * Keeps the screen on while a screen that needs it (long tests, watch-face transfers) is open.
 */
class WakeLockManager private constructor() {

    /** Holds a screen wake lock until lifecycle is destroyed. */
    @Suppress("DEPRECATION")
    fun keepUnLock(lifecycle: Lifecycle) {
        val powerManager = BaseApplication.mContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ON_AFTER_RELEASE,
            "infowear:keepUnLock"
        )
        wakeLock.acquire()
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && wakeLock.isHeld) wakeLock.release()
        })
    }

    companion object {
        @get:JvmName("instanceValue")
        val instance: WakeLockManager by lazy { WakeLockManager() }

        fun getInstance(): WakeLockManager = instance
    }
}
