/*
 * Tests GlobalEventManager's decision helpers directly, plus two paths that need the rest of the
 * app. isNewerFirmware is checked against ids that mean no offer and against versions compared
 * part by part. The firmware check runs checkFirewareUpgrade against StandInServer and judges the
 * response it stores. isReadyForAgps is checked on file states, and the find-phone ring is started
 * from the watch and cancelled through its notification's delete intent.
 */
package com.zaldevel.infowear.ui

import android.app.NotificationManager
import com.zaldevel.ble.jobs.WatchSdk
import com.zaldevel.infowear.StandIns
import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.db.model.track.TrackingLog
import com.zaldevel.infowear.https.response.FirewareUpgradeResponse
import com.zaldevel.infowear.ui.data.Global
import com.zaldevel.infowear.viewmodel.AppGraph
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.http.StandInServer

/**
 * The rules of the firmware-update and AGPS decisions; the Berry watch's logs for a feedback; the
 * phone ringing for the watch.
 */
@RunWith(RobolectricTestRunner::class)
class GlobalEventManagerTest {

    /**
     * Builds an offer from an id and a target version, with a download URL on the loopback
     * address.
     */
    private fun offer(id: String, version: String) = FirewareUpgradeResponse().apply {
        this.id = id
        versionAfter = version
        versionUrl = "http://127.0.0.1/files/firmware.bin"
    }

    @Test
    fun onlyANewerFirmwareOnOfferIsAnUpdate() {
        assertTrue(GlobalEventManager.isNewerFirmware(offer("7", "V1.0.6"), "V1.0.5"))
        assertFalse(GlobalEventManager.isNewerFirmware(offer("7", "V1.0.5"), "V1.0.5"))
        // "-1": the server has no newer firmware; "": the check failed
        assertFalse(GlobalEventManager.isNewerFirmware(offer("-1", "V9.9.9"), "V1.0.5"))
        assertFalse(GlobalEventManager.isNewerFirmware(offer("", "V9.9.9"), "V1.0.5"))
        assertFalse(GlobalEventManager.isNewerFirmware(null, "V1.0.5"))
        // part by part, not the digits joined
        assertTrue(GlobalEventManager.isNewerFirmware(offer("7", "1.0.10"), "1.0.9"))
        assertFalse(GlobalEventManager.isNewerFirmware(offer("7", "1.0.10"), "1.1.0"))
        assertFalse(GlobalEventManager.isNewerFirmware(offer("7", "1.0.0.1"), "9.9.9"))
        assertTrue(GlobalEventManager.isNewerFirmware(offer("7", "1.0.0.1"), "1.0"))
    }

    /** The server offers its firmware only to an older watch, and the app takes only that offer. */
    @Test
    fun theFirmwareCheckOffersOnlyANewerFirmware() {
        StandIns.start()
        AppGraph.signUp("ota@example.test")
        // The server offers version 1.0.10, file firmware.bin, for device type 1001, which
        // Global.deviceType is set to next.
        StandInServer.firmwares["1001"] = "1.0.10" to "firmware.bin"
        Global.deviceType = "1001"
        // Sets the watch's version in Global, runs the check, then judges the response
        // GlobalEventManager stored against that same version.
        fun offered(watch: String): Boolean {
            Global.deviceVersion = watch
            runBlocking { checkFirewareUpgrade(TrackingLog.getSerTypeTrack("ota", "ota", "ota"), true, false) }
            return GlobalEventManager.isNewerFirmware(GlobalEventManager.firewareUpgradeResponse, watch)
        }
        // Only 1.0.9 is below 1.0.10; an equal watch and a newer one get no update.
        assertTrue(offered("1.0.9"))
        assertFalse(offered("1.0.10"))
        assertFalse(offered("1.1.0"))
    }

    @Test
    fun theAgpsFileGoesOnlyToAReadyWatch() {
        val bytes = ByteArray(4)
        // Only the state with the false flag, bytes, 0 and READY counts as ready; 1 with BUSY, or
        // the true flag with everything else empty, does not.
        assertTrue(GlobalEventManager.isReadyForAgps(DeviceLargeFileState(false, "agps.brm", bytes, null, 0, "READY")))
        assertFalse(GlobalEventManager.isReadyForAgps(DeviceLargeFileState(false, "agps.brm", bytes, null, 1, "BUSY")))
        assertFalse(GlobalEventManager.isReadyForAgps(DeviceLargeFileState(true, "", null, null, null, null)))
    }

    @Test
    fun theRingForTheWatchStopsWhenItsNotificationIsDismissed() {
        StandIns.start()
        val watch = AppGraph.connectWatch()
        try {
            watch.apricot!!.findPhone(true)
            // WatchSdk.idle lets the watch's request run before the notifications are read.
            WatchSdk.idle()
            val notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
            val ringing = notifications.allNotifications.single { it.channelId == "find_phone" }

            // Sending the delete intent does what swiping the notification away does.
            ringing.deleteIntent.send()
            WatchSdk.idle()
            assertTrue(notifications.allNotifications.none { it.channelId == "find_phone" })
        } finally {
            // finally releases the watch even when an assertion fails, so the connection does not
            // carry into later tests.
            AppGraph.releaseWatch()
        }
    }
}
