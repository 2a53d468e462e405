/*
 * Runs measurements on the watch and follows their callbacks over time, using timed waits. For
 * ECG, the checks cover the start and stop commands, the streamed data batches, and the record the
 * watch keeps afterwards. For active measurement, the checks cover the status, the progress
 * reports and the final result, and confirm that a measurement stopped early gives no result.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.ActiveMeasureParamsBean
import com.zaldevel.ble.bean.ActiveMeasureResultBean
import com.zaldevel.ble.bean.ActiveMeasureStatusBean
import com.zaldevel.ble.callback.ActiveMeasureCallBack
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.EcgCallBack
import com.zaldevel.ble.jobs.WatchSdk.apricot
import com.zaldevel.ble.jobs.WatchSdk.calls
import com.zaldevel.ble.jobs.WatchSdk.idleFor
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.watch.WatchRecords

/** An ECG measured and stopped, an active measurement run to its result or stopped. */
@RunWith(RobolectricTestRunner::class)
class MeasureJobTest {

    @Before
    fun connect() {
        WatchSdk.connect()
    }

    @After
    fun release() = WatchSdk.release()

    @Test
    fun ecgStartsStreamsAndStops() {
        val commands = mutableListOf<Int>()
        val batches = mutableListOf<IntArray>()
        var responds = 0
        // EcgCallBack is a class, so it is extended rather than implemented, and only the three
        // methods used here are overridden.
        CallBackUtils.ecgCallBack = object : EcgCallBack() {
            override fun onEcgCommandSet(command: Int) {
                commands += command
            }

            override fun onEcgRespond(respond: Int) {
                responds++
            }

            override fun onEcgDataSend(ecgData: IntArray) {
                batches += ecgData
            }
        }
        // The number of daily records before the measurement, so exactly one new record can be
        // required afterwards.
        val before = apricot.records.daily.size
        assertEquals(SendCmdState.SUCCEED, state { sdk.requestEcgMeasurement(it) })
        // Starting reports command 1 and exactly one respond.
        assertEquals(listOf(1), commands)
        assertEquals(1, responds)
        idleFor(1000)
        // 1000 ms of streaming gives four batches, and some sample in them exceeds 500.
        assertEquals(4, batches.size)
        assertTrue(batches.flatMap { it.toList() }.max() > 500)

        assertEquals(SendCmdState.SUCCEED, state { sdk.stopEcgMeasurement(it) })
        // Stopping appends command 0 to the earlier 1.
        assertEquals(listOf(1, 0), commands)
        idleFor(2000)
        // No batch arrives during the 2000 ms after the stop.
        assertEquals(4, batches.size)
        // The watch keeps what it measured for the next sync.
        assertEquals(before + 1, apricot.records.daily.size)
        // The kept record is typed as an offline ECG.
        assertEquals(WatchRecords.OFFLINE_ECG, apricot.records.daily.last().fitnessTypeId.fitnessFunctionType)
    }

    @Test
    fun activeMeasurementRunsToItsResult() {
        val measure = calls<ActiveMeasureCallBack>()
        CallBackUtils.activeMeasureCallBack = measure.proxy
        // A measurement of type 2 is started and its first status is 1.
        assertEquals(SendCmdState.SUCCEED, state { sdk.activeMeasurementStart(ActiveMeasureParamsBean(2, 3), it) })
        assertEquals(1, (measure.last("onMeasureStatus") as ActiveMeasureStatusBean).status)
        idleFor(3000)
        // 3000 ms later there have been two progress reports and one result, and the result is of
        // type 2.
        assertEquals(2, measure.of("onMeasuring").size)
        val result = measure.last("onMeasureResult") as ActiveMeasureResultBean
        assertEquals(2, result.measureType)
        // the watch's blood oxygen of this hour, as it measured it
        assertTrue(result.result.single() in 95..99)

        assertEquals(SendCmdState.SUCCEED, state { sdk.activeMeasurementStart(ActiveMeasureParamsBean(1, 5), it) })
        // The second measurement, of type 1, is stopped right after it starts.
        assertEquals(SendCmdState.SUCCEED, state { sdk.activeMeasurementStop(ActiveMeasureParamsBean(1, 5), it) })
        idleFor(6000)
        // After 6000 ms only the first measurement's result is on record, so the stopped one
        // produced none.
        assertEquals(1, measure.of("onMeasureResult").size)
    }
}
