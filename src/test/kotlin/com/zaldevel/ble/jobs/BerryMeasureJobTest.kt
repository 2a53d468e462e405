/*
 * Tests ECG streaming and an active measurement with the simulated Berry watch. The ECG test uses
 * a hand-written EcgCallBack that appends to CopyOnWriteArrayLists, because samples arrive on the
 * watch's thread while the test polls them. The active measurement uses a recording proxy.
 * Requests go through state, and callbacks that come after the answer are waited for with await.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.ActiveMeasureParamsBean
import com.zaldevel.ble.bean.ActiveMeasureResultBean
import com.zaldevel.ble.bean.ActiveMeasureStatusBean
import com.zaldevel.ble.callback.ActiveMeasureCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.EcgCallBack
import com.zaldevel.ble.jobs.BerrySdk.await
import com.zaldevel.ble.jobs.BerrySdk.calls
import com.zaldevel.ble.jobs.BerrySdk.sdk
import com.zaldevel.ble.jobs.BerrySdk.state
import com.zaldevel.ble.parsing.SendCmdState.SUCCEED
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Over Berry: an ECG measured and stopped, an active measurement run to its result. */
@RunWith(RobolectricTestRunner::class)
class BerryMeasureJobTest {

    @After
    fun release() = BerrySdk.release()

    @Test
    fun ecgStreamsUntilStopped() {
        val berry = BerrySdk.connect()
        // Records each ECG command the SDK reports: 1 after the start request, then 0 after the
        // stop.
        val commands = CopyOnWriteArrayList<Int>()
        val samples = CopyOnWriteArrayList<Int>()
        CallBackUtils.ecgCallBack = object : EcgCallBack() {
            override fun onEcgCommandSet(command: Int) {
                commands += command
            }

            override fun onEcgDataSend(ecgData: IntArray) {
                samples += ecgData.toList()
            }
        }
        assertEquals(SUCCEED, state { sdk.requestEcgMeasurement(it) })
        // The start command has been reported by the time state returns, before any sample is
        // awaited.
        assertEquals(listOf(1), commands)
        // Polls until at least 250 values have arrived across however many onEcgDataSend calls
        // they took.
        await("a second of samples") { samples.size >= 250 }
        // A maximum above 500 shows that the stream is not flat.
        assertTrue(samples.max() > 500)
        assertEquals(SUCCEED, state { sdk.stopEcgMeasurement(it) })
        assertEquals(listOf(1, 0), commands)
        // the watch keeps what it measured
        assertEquals(samples, berry.ecgs.single())
    }

    @Test
    fun activeMeasurementRunsToItsResult() {
        BerrySdk.connect()
        val measure = calls<ActiveMeasureCallBack>()
        CallBackUtils.activeMeasureCallBack = measure.proxy
        // Status 1 is reported before state returns; the measuring and result callbacks come
        // later.
        assertEquals(SUCCEED, state { sdk.activeMeasurementStart(ActiveMeasureParamsBean(2, 2), it) })
        assertEquals(1, (measure.last("onMeasureStatus") as ActiveMeasureStatusBean).status)
        await("the result") { measure.of("onMeasureResult").isNotEmpty() }
        // Exactly one progress report comes before the result.
        assertEquals(1, measure.of("onMeasuring").size)
        val result = measure.last("onMeasureResult") as ActiveMeasureResultBean
        assertEquals(2, result.measureType)
        // The result holds exactly one value, which must lie between 94 and 99 inclusive.
        assertTrue(result.result.single() in 94..99)
    }
}
