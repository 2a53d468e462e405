package com.zaldevel.infowear.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import com.zaldevel.infowear.service.PhoneToWatch
import com.zh.ble.wear.protobuf.NotificationProtos.SECallState

/**
 * The phone's calls to the watch (PHONE_STATE; the number comes with READ_CALL_LOG): a ringing
 * call shows on the watch with its number and contact name when the message settings switch calls
 * on, answering and ending it follow as the call state, and a call ended unanswered is a missed
 * call when missed calls are switched on.
 */
class PhoneCallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Android sends each change twice, once with the number (to apps that may read it): take that one.
        if (intent.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED ||
            !intent.hasExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
        ) return
        val number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER).orEmpty()
        when (intent.getStringExtra(TelephonyManager.EXTRA_STATE)) {
            TelephonyManager.EXTRA_STATE_RINGING -> if (ringing == null) {
                ringing = number
                answered = false
                name = PhoneToWatch.contactName(context, number)
                shown = PhoneToWatch.sendSystem("TYPE_CALL", PhoneToWatch.TYPE_CALL, number, name, "")
            }
            TelephonyManager.EXTRA_STATE_OFFHOOK -> if (ringing != null && !answered) {
                answered = true
                if (shown) PhoneToWatch.sendCallState(SECallState.CALL_ANSWER_VALUE)
            }
            TelephonyManager.EXTRA_STATE_IDLE -> {
                val caller = ringing ?: return
                ringing = null
                if (shown) PhoneToWatch.sendCallState(SECallState.CALL_HANG_UP_VALUE)
                if (!answered) PhoneToWatch.sendSystem("TYPE_MISSED_CALL", PhoneToWatch.TYPE_MISSED_CALL, caller, name, "")
            }
        }
    }

    /** The incoming call under way (one at a time; each broadcast gets a new receiver). */
    companion object {
        private var ringing: String? = null
        private var name = ""
        private var answered = false
        private var shown = false
    }
}
