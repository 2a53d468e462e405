/*
 * Checks what the SDK makes of the watch's stored records. A daily sync delivers DailyBean,
 * ContinuousHeartRateBean, SleepBean and OffEcgDataBean to FitnessDataCallBack. A sport sync
 * delivers a DevSportInfoBean to SportCallBack, and real-time data arrives on RealTimeDataCallBack
 * while it is switched on. After each sync the test checks that the watch's own record lists are
 * empty, which shows the records were confirmed and dropped there. Each test connects afresh, so
 * the records start from what a newly connected watch holds.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.ContinuousHeartRateBean
import com.zaldevel.ble.bean.DailyBean
import com.zaldevel.ble.bean.DevSportInfoBean
import com.zaldevel.ble.bean.OffEcgDataBean
import com.zaldevel.ble.bean.RealTimeBean
import com.zaldevel.ble.bean.SleepBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.FitnessDataCallBack
import com.zaldevel.ble.callback.RealTimeDataCallBack
import com.zaldevel.ble.callback.SportCallBack
import com.zaldevel.ble.jobs.WatchSdk.apricot
import com.zaldevel.ble.jobs.WatchSdk.calls
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.watch.WatchRecords

/** A day of the watch's records synced into the SDK's beans, its sport, and real-time data. */
@RunWith(RobolectricTestRunner::class)
class SyncJobTest {

    @Before
    fun connect() {
        WatchSdk.connect()
    }

    @After
    fun release() = WatchSdk.release()

    @Test
    fun syncsADayOfRecords() {
        val fitness = calls<FitnessDataCallBack>()
        CallBackUtils.fitnessDataCallBack = fitness.proxy
        val yesterday = LocalDate.now().minusDays(1)
        // This is taken before the sync because the sync empties the list. The final progress call
        // must report this count as both of its arguments.
        val records = apricot.records.daily.size

        assertEquals(SendCmdState.SUCCEED, state { sdk.getDailyHistoryData(0, it) })

        assertEquals(listOf(records, records), fitness.of("onProgress").last())
        // yesterday's day (today's follows, up to now)
        val daily = fitness.of("onDailyData").map { it.single() as DailyBean }.single { it.date == "$yesterday 00:00:00" }
        assertEquals(apricot.records.stepsByDay.getValue(yesterday).toString(), daily.totalSteps)
        assertEquals(96, daily.stepsData.size)
        val heartRate = fitness.of("onContinuousHeartRateData").map { it.single() as ContinuousHeartRateBean }.single { it.date == "$yesterday 00:00:00" }
        assertEquals(288, heartRate.heartRateData.size)
        assertTrue(heartRate.max > heartRate.min)
        val sleep = fitness.last("onSleepData") as SleepBean
        assertTrue(sleep.isNightSleep)
        // The night record covers 480 minutes split between sleep and awake time, so the two parts
        // must add up to it.
        assertEquals(8 * 60, sleep.sleepDuration + sleep.awakeTime)
        val ecg = fitness.last("onOffEcgData") as OffEcgDataBean
        // The ECG samples arrive as one comma-separated string, so the split count is the sample
        // count.
        assertEquals(10 * WatchRecords.ECG_RATE, ecg.ecgDataStr.split(",").size)
        // Every record was confirmed, so the watch has let them go.
        assertTrue(apricot.records.daily.isEmpty())
    }

    @Test
    fun syncsTheSport() {
        val sports = calls<SportCallBack>()
        CallBackUtils.sportCallBack = sports.proxy
        assertEquals(SendCmdState.SUCCEED, state { sdk.getFitnessSportIdsData(it) })
        val sport = sports.last("onDevSportInfo") as DevSportInfoBean
        assertEquals(WatchRecords.OUTDOOR_RUN, sport.sportType)
        assertEquals(30 * 60, sport.duration)
        assertEquals(30, sport.recordPointSportData.size)
        assertEquals(sport.steps, sport.recordPointSportData.sumOf { it.step })
        assertEquals(30, sport.gpsData.size)
        // The sport was confirmed by the sync, so the watch holds no more sports.
        assertTrue(apricot.records.sports.isEmpty())
    }

    @Test
    fun realTimeData() {
        val beans = mutableListOf<RealTimeBean>()
        CallBackUtils.realTimeDataCallback = object : RealTimeDataCallBack {
            override fun onResult(realTimeBean: RealTimeBean) {
                beans += realTimeBean
            }
        }
        assertEquals(SendCmdState.SUCCEED, state { sdk.realTimeDataSwitch(true, it) })
        // idleFor advances the main looper's clock by 5500 ms and runs whatever falls due in that
        // span; exactly two beans must arrive in it.
        WatchSdk.idleFor(5500)
        assertEquals(2, beans.size)
        assertEquals(apricot.battery.toString(), beans.last().batteryInfo.capacity)
        assertEquals(SendCmdState.SUCCEED, state { sdk.realTimeDataSwitch(false, it) })
        // After switching off, a further 10000 ms of looper time must bring no new bean.
        WatchSdk.idleFor(10000)
        assertEquals(2, beans.size)
    }
}
