/*
 * Relays system clock broadcasts to EventBus, posting the same TIME_CHANGED message for the minute
 * tick and for a manual time change, so subscribers handle both alike.
 */
package com.zaldevel.infowear.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.zaldevel.infowear.ui.eventbus.EventMessage
import org.greenrobot.eventbus.EventBus

class TimeUpdateReceiver : BroadcastReceiver() {
    private val TAG = "TimeUpdateReceiver"

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or action, an empty action, or any other action posts nothing.
        val action = intent?.action ?: return
        if (action.isEmpty()) return

        when {
            action == Intent.ACTION_TIME_TICK -> {
                EventBus.getDefault().post(EventMessage("TIME_CHANGED"))
            }
            action == Intent.ACTION_TIME_CHANGED -> {
                // 系统时间被修改，通知更新
                EventBus.getDefault().post(EventMessage("TIME_CHANGED"))
            }
        }
    }
}
