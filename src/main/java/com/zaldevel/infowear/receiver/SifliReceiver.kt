package com.zaldevel.infowear.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sifli.watchfacelibraryzh.SifliWatchfaceService
import com.zaldevel.infowear.ui.eventbus.EventMessage
import org.greenrobot.eventbus.EventBus

/**
 * The SiFli watch-face push reports here; its progress and end state go on to the dial screen as
 * ACTION_SIFLI_FACE_PROGRESS (arg: percent) and ACTION_SIFLI_FACE_STATE (obj: SifliFaceState).
 */
class SifliReceiver : BroadcastReceiver() {

    /** The end of a push: its state and the watch's answer code. */
    class SifliFaceState(val state: Int, val rsp: Int)

    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            SifliWatchfaceService.ACTION_WATCHFACE_PROGRESS -> EventBus.getDefault().postSticky(
                EventMessage("ACTION_SIFLI_FACE_PROGRESS").apply {
                    arg = intent.getIntExtra(SifliWatchfaceService.EXTRA_PROGRESS, 0)
                })

            SifliWatchfaceService.ACTION_WATCHFACE_STATE -> EventBus.getDefault().postSticky(
                EventMessage(
                    "ACTION_SIFLI_FACE_STATE",
                    SifliFaceState(
                        intent.getIntExtra(SifliWatchfaceService.EXTRA_STATE, -1),
                        intent.getIntExtra(SifliWatchfaceService.EXTRA_RSP, -1)
                    )
                )
            )
        }
    }
}
