/*
 * Syncs health records from the watch returned by BerrySdk.connect and checks them against the
 * heart rates and stress values the watch holds for yesterday. The FitnessDataCallBack proxy
 * records progress and data; once the SDK confirms, the watch drops those records. The sport sync
 * then clears the workout, and a third sync finds nothing left. A second test switches real-time
 * data on and checks that a change pushed by the watch reaches RealTimeDataCallBack.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.ContinuousHeartRateBean
import com.zaldevel.ble.bean.ContinuousPressureBean
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.FitnessDataCallBack
import com.zaldevel.ble.callback.RealTimeDataCallBack
import com.zaldevel.ble.callback.SportParsingProgressCallBack
import com.zaldevel.ble.jobs.BerrySdk.await
import com.zaldevel.ble.jobs.BerrySdk.calls
import com.zaldevel.ble.jobs.BerrySdk.sdk
import com.zaldevel.ble.jobs.BerrySdk.state
import com.zaldevel.ble.parsing.SendCmdState.SUCCEED
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Over Berry: the watch's records reach the SDK's beans and are confirmed; real-time data. */
@RunWith(RobolectricTestRunner::class)
class BerryHealthSyncJobTest {

    @After
    fun release() = BerrySdk.release()

    @Test
    fun syncsADayOfHeartRateAndStressAndAWorkout() {
        val berry = BerrySdk.connect()
        val day = LocalDate.now().minusDays(1)
        // berry.day returns yesterday's heart rates and stress values as a pair.
        val (heartRates, stresses) = berry.day(day)!!
        val fitness = calls<FitnessDataCallBack>()
        CallBackUtils.fitnessDataCallBack = fitness.proxy
        // yesterday's and today's (up to now) health records, and the workout
        val health = berry.pendingRecords() - 1

        assertEquals(SUCCEED, state { sdk.getDailyHistoryData(it) })
        await("the days' records") { fitness.of("onProgress").lastOrNull() == listOf(health, health) }
        // single fails if yesterday's bean is missing or appears twice; the date is yesterday at
        // midnight.
        val heart = fitness.of("onContinuousHeartRateData").map { it.single() as ContinuousHeartRateBean }.single { it.date == "$day 00:00:00" }
        assertEquals(heartRates, heart.heartRateData)
        // max and min must be derived from the same values the watch holds.
        assertEquals(listOf(heartRates.max(), heartRates.min()), listOf(heart.max, heart.min))
        val stress = fitness.of("onContinuousPressureData").map { it.single() as ContinuousPressureBean }.single { it.date == "$day 00:00:00" }
        assertEquals(stresses, stress.pressureData)

        // Confirmed by the SDK, the health records leave the watch; the workout waits for its sync.
        await("confirmation") { berry.pendingRecords() == 1 }
        val sport = calls<SportParsingProgressCallBack>()
        CallBackUtils.sportParsingProgressCallBack = sport.proxy
        assertEquals(SUCCEED, state { sdk.getFitnessSportIdsData(it) })
        await("the workout") { sport.of("onProgress").isNotEmpty() }
        // One workout gives a final progress of [1, 1].
        assertEquals(listOf(1, 1), sport.of("onProgress").last())
        await("sport confirmation") { berry.pendingRecords() == 0 }

        assertEquals(SUCCEED, state { sdk.getDailyHistoryData(it) })
        // With nothing pending, the sync still reports progress, as [0, 0].
        await("an empty sync") { fitness.of("onProgress").last() == listOf(0, 0) }
    }

    @Test
    fun realTimeDataFollowsTheWatch() {
        val berry = BerrySdk.connect()
        val realTime = calls<RealTimeDataCallBack>()
        CallBackUtils.realTimeDataCallback = realTime.proxy
        assertEquals(SUCCEED, state { sdk.realTimeDataSwitch(true, it) })
        await("today's figures") { realTime.of("onResult").isNotEmpty() }
        // RealTimeBean carries steps as a string, hence toString on the watch's count.
        assertEquals(berry.stepsToday.toString(), (realTime.last("onResult") as RealTimeBean).steps)

        berry.battery = 42
        // Changing the battery alone is not enough; the watch must push, which gives a second
        // onResult.
        berry.pushRealTimeData()
        await("new figures") { realTime.of("onResult").size == 2 }
        // The capacity arrives as the string "42".
        assertEquals("42", (realTime.last("onResult") as RealTimeBean).batteryInfo.capacity)
    }
}
