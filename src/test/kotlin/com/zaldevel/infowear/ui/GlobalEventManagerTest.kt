package com.zaldevel.infowear.ui

import com.zaldevel.infowear.datasource.bean.DeviceLargeFileState
import com.zaldevel.infowear.https.response.FirewareUpgradeResponse
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules of the firmware-update and AGPS decisions. */
@RunWith(RobolectricTestRunner::class)
class GlobalEventManagerTest {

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
    }

    @Test
    fun theAgpsFileGoesOnlyToAReadyWatch() {
        val bytes = ByteArray(4)
        assertTrue(GlobalEventManager.isReadyForAgps(DeviceLargeFileState(false, "agps.brm", bytes, null, 0, "READY")))
        assertFalse(GlobalEventManager.isReadyForAgps(DeviceLargeFileState(false, "agps.brm", bytes, null, 1, "BUSY")))
        assertFalse(GlobalEventManager.isReadyForAgps(DeviceLargeFileState(true, "", null, null, null, null)))
    }
}
