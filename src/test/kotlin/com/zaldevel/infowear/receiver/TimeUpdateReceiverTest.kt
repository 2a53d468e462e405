/*
 * Checks that the application turns the system's ACTION_TIME_CHANGED broadcast into an EventBus
 * message with action TIME_CHANGED. A plain subscriber on the default bus collects matching
 * actions, the broadcast is sent and the main looper drained, and the list must then hold exactly
 * one entry.
 */
package com.zaldevel.infowear.receiver

import android.content.Intent
import android.os.Looper
import com.zaldevel.infowear.ui.eventbus.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The clock as the application hears it: the receiver it registers at start posts TIME_CHANGED. */
@RunWith(RobolectricTestRunner::class)
class TimeUpdateReceiverTest {

    class TimeEvents {
        val seen = mutableListOf<String?>()

        @Subscribe
        fun onEventMessage(msg: EventMessage) {
            // Other actions are ignored, so unrelated messages on the default bus cannot break the
            // exact-list check.
            if (msg.action == "TIME_CHANGED") seen += msg.action
        }
    }

    @Test
    fun aClockChangeReachesTheApplicationsListeners() {
        val events = TimeEvents().also { EventBus.getDefault().register(it) }
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED))
        // Broadcast delivery runs on the main looper in Robolectric, so it is idled before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("TIME_CHANGED"), events.seen)
    }
}
