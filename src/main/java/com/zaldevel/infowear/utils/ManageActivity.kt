package com.zaldevel.infowear.utils

import android.app.Activity

/**
 * The stack of open screens, oldest first. BaseActivity adds and removes itself.
 */
object ManageActivity {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    /** Finishes every open screen of this class. */
    fun removeActivity(cls: Class<out Activity>) {
        activities.filter { it.javaClass == cls }.forEach {
            activities.remove(it)
            it.finish()
        }
    }

    /** Finishes every open screen; one started just before the call is not open yet and stays. */
    fun cancelAll() {
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    fun getTopActivityNotInFinishing(): Activity? = activities.lastOrNull { !it.isFinishing }
}
