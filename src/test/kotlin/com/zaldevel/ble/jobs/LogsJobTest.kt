/*
 * Checks the watch's log uploads, each started with a single sdk call. For the firmware log, the
 * reported states are checked along with the file the log lands in, whose text must start with
 * apricot's log. The power log must carry the current battery level; for the tracking log, only
 * the command's success is checked.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.MptPowerLogBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.DeviceMptPowerLogCallBack
import com.zaldevel.ble.callback.FirmwareLogStateCallBack
import com.zaldevel.ble.jobs.WatchSdk.apricot
import com.zaldevel.ble.jobs.WatchSdk.calls
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The watch's firmware log uploaded into a file, its power log and tracking log. */
@RunWith(RobolectricTestRunner::class)
class LogsJobTest {

    @Before
    fun connect() {
        WatchSdk.connect()
    }

    @After
    fun release() = WatchSdk.release()

    @Test
    fun firmwareLog() {
        val states = calls<FirmwareLogStateCallBack>()
        // The recorder catches both the state reports and the path of the written file.
        CallBackUtils.firmwareLogStateCallBack = states.proxy
        // Enough happened on the watch for a log of several chunks.
        repeat(4) { state { sdk.sendFindWear(it) } }
        assertEquals(SendCmdState.SUCCEED, state { sdk.getFirmwareLog(it) })
        // Each onFirmwareLogState call carries one argument, so every call maps to its one state.
        val reported = states.of("onFirmwareLogState").map { it.single() }
        assertEquals(0, reported.first())
        // The first state reported is 0 and the last is 2.
        assertEquals(2, reported.last())
        val file = File(states.last("onFirmwareLogFilePath") as String)
        // The file must begin with the whole log text apricot holds.
        assertTrue(file.readText().startsWith(apricot.log.toString()))
    }

    @Test
    fun powerAndTrackingLogs() {
        val logs = mutableListOf<List<MptPowerLogBean>>()
        CallBackUtils.deviceMptPowerLogCallBack = DeviceMptPowerLogCallBack { logs += it }
        assertEquals(SendCmdState.SUCCEED, state { sdk.getMptPowerLogList(it) })
        // Exactly one list with exactly one entry arrives, and its capacity equals apricot's
        // battery.
        assertEquals(apricot.battery, logs.single().single().capacity)
        // Only the command's state is checked here.
        assertEquals(SendCmdState.SUCCEED, state { sdk.getFirmwareTrackingLog(it) })
    }
}
