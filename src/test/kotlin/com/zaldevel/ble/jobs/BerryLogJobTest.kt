/*
 * Tests of log transfer with a simulated Berry watch: reading a log file's status, uploading that
 * file to a saved path, the watch asking the app for its log, and reading the watch's power log.
 * Each test connects through BerrySdk and installs a recording proxy from calls() as the SDK
 * callback in CallBackUtils. It then makes each request through state, which waits for the watch's
 * answer and returns the one state reported. Callbacks that come later on the watch's thread are
 * waited for with await, and BerrySdk.release after each test ends the link and closes the watch.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.DeviceFileUploadStatusBean
import com.zaldevel.ble.bean.LogFileStatusBean
import com.zaldevel.ble.bean.MptPowerLogBean
import com.zaldevel.ble.callback.BerryFirmwareLogCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.DeviceMptPowerLogCallBack
import com.zaldevel.ble.jobs.BerrySdk.await
import com.zaldevel.ble.jobs.BerrySdk.calls
import com.zaldevel.ble.jobs.BerrySdk.sdk
import com.zaldevel.ble.jobs.BerrySdk.state
import com.zaldevel.ble.parsing.SendCmdState.SUCCEED
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Over Berry: the watch's log files come to the phone; the watch asks for it; its power log. */
@RunWith(RobolectricTestRunner::class)
class BerryLogJobTest {

    @After
    fun release() = BerrySdk.release()

    @Test
    fun logFileIsFetchedWhole() {
        val berry = BerrySdk.connect()
        val logs = calls<BerryFirmwareLogCallBack>()
        // Installed before the request, because the status answer reaches the callback while state
        // is still waiting.
        CallBackUtils.berryFirmwareLogCallBack = logs.proxy
        val dimension = BerryFirmwareLogCallBack.LogFileType.DIMENSION_LOG.type
        assertEquals(SUCCEED, state { sdk.requestLogFileStatusByBerry(dimension, "u42", "android", "1.0", "x1", it) })
        val status = logs.last("onLogFileStatus") as LogFileStatusBean
        // The watch echoes the requested type with status 0 and a non-zero size. That size is what
        // the upload below asks for and what the saved file must match.
        assertEquals(listOf(dimension, 0), listOf(status.type, status.status))
        assertTrue(status.fileSize > 0)

        // The saved path is reported later from the watch's thread, not during state, so the test
        // waits for onLogFilePath before reading it.
        assertEquals(SUCCEED, state { sdk.requestUploadLogFileByBerry(true, dimension, status.fileSize, it) })
        await("the saved log") { logs.of("onLogFilePath").isNotEmpty() }
        val (type, path) = logs.of("onLogFilePath").last()
        assertEquals(dimension, type)
        val text = File(path as String).readText()
        // The file's byte count must equal the reported size, so a partly written file fails here
        // even when the marker text is present.
        assertEquals(status.fileSize, text.toByteArray().size)
        assertTrue(text, text.contains("11/135"))
        // The last progress call carries the size as both of its arguments, and the upload status
        // ends at 100.
        assertEquals(listOf(status.fileSize, status.fileSize), logs.of("onLogProgress").last())
        assertEquals(100, (logs.last("onLogFileUploadStatus") as DeviceFileUploadStatusBean).progress)
        // The same request with false must also be accepted once the upload has finished.
        assertEquals(SUCCEED, state { sdk.requestUploadLogFileByBerry(false, dimension, status.fileSize, it) })

        // The watch starts this request itself, so nothing arrives through state; the callback is
        // awaited instead.
        berry.askForLog()
        await("the watch's request") { logs.of("onDeviceRequestAppGetLog").isNotEmpty() }
    }

    @Test
    fun powerLogComesFromTheWatch() {
        val berry = BerrySdk.connect()
        val power = calls<DeviceMptPowerLogCallBack>()
        CallBackUtils.deviceMptPowerLogCallBack = power.proxy
        // The list is delivered before state returns, so it is read with last and no await.
        assertEquals(SUCCEED, state { sdk.getMptPowerLogList(it) })
        @Suppress("UNCHECKED_CAST")
        val entries = power.last("onMptPowerLogList") as List<MptPowerLogBean>
        // hourly since the watch's first day, draining to its battery now
        assertTrue(entries.size > 24)
        // The newest entry must equal the watch's current battery.
        assertEquals(berry.battery, entries.last().capacity)
        // Comparing with its descending sort requires capacities never to rise; ties pass, e.g.
        // [100, 98, 98, 80] passes and [100, 99, 100] fails.
        assertEquals(entries.map { it.capacity }.sortedDescending(), entries.map { it.capacity })
    }
}
