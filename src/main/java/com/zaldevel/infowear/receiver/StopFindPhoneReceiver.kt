/*
 * Forwards every broadcast it receives to EventBus as an EVENT_STOP_FIND_PHONE message, without
 * checking the intent or its action.
 */
package com.zaldevel.infowear.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.zaldevel.infowear.ui.eventbus.EventMessage
import org.greenrobot.eventbus.EventBus

class StopFindPhoneReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        LogUtils.e("收到找手机通知被关闭广播")
        EventBus.getDefault().post(EventMessage("EVENT_STOP_FIND_PHONE"))
    }
}
