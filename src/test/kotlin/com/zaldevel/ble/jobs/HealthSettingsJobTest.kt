/*
 * Checks that health-monitoring settings start out plain and then read back as set. The settings
 * cover heart-rate alerts, continuous blood oxygen, pressure, rapid eye movement and the
 * physiological cycle. Results go to a shared menu recorder installed after connecting; the cycle
 * has its own list-collecting callback. Each check reads the newest recorded argument after a get,
 * so a get must follow every set that is checked.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.ContinuousBloodOxygenSettingsBean
import com.zaldevel.ble.bean.HeartRateMonitorBean
import com.zaldevel.ble.bean.PhysiologicalCycleBean
import com.zaldevel.ble.bean.PressureModeBean
import com.zaldevel.ble.bean.SettingTimeBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.PhysiologicalCycleCallBack
import com.zaldevel.ble.callback.SettingMenuCallBack
import com.zaldevel.ble.jobs.WatchSdk.calls
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Health-monitoring settings read plain before the first set, and as set after it. */
@RunWith(RobolectricTestRunner::class)
class HealthSettingsJobTest {

    /**
     * A new recorder is made for each test instance and is hooked into CallBackUtils in connect.
     */
    private val menu = calls<SettingMenuCallBack>()

    @Before
    fun connect() {
        WatchSdk.connect()
        CallBackUtils.settingMenuCallBack = menu.proxy
    }

    @After
    fun release() = WatchSdk.release()

    @Test
    fun heartRateMonitor() {
        assertEquals(SendCmdState.SUCCEED, state { sdk.getHeartRateMonitor(it) })
        // Before any set, warnings are off.
        assertFalse((menu.last("onHeartRateMonitorResult") as HeartRateMonitorBean).isWarning)

        // Position by position, the assertions below tie 1 to mode, 5 to frequency, true to the
        // warning switch, 150 to the warning value, 170 to the sport warning and 45 to the low
        // warning. The fifth and seventh arguments are not checked.
        assertEquals(SendCmdState.SUCCEED, state { sdk.setHeartRateMonitor(HeartRateMonitorBean(1, 5, true, 150, true, 170, 1, 45), it) })
        state { sdk.getHeartRateMonitor(it) }
        val bean = menu.last("onHeartRateMonitorResult") as HeartRateMonitorBean
        assertEquals(1, bean.mode)
        assertEquals(5, bean.frequency)
        assertTrue(bean.isWarning)
        assertEquals(150, bean.warningValue)
        assertEquals(170, bean.sportWarningValue)
        assertEquals(45, bean.lowWarningValue)
    }

    @Test
    fun bloodOxygenPressureAndRem() {
        // Oxygen is measured with a frequency of 30 from 8:00 to 22:30. Reading back hour 22 and
        // minute 30 shows that both parts of the end time survive.
        val oxygen = ContinuousBloodOxygenSettingsBean(1, 30, SettingTimeBean(8, 0), SettingTimeBean(22, 30))
        assertEquals(SendCmdState.SUCCEED, state { sdk.setContinuousBloodOxygenSettings(oxygen, it) })
        state { sdk.getContinuousBloodOxygenSettings(it) }
        val readOxygen = menu.last("onContinuousBloodOxygenSetting") as ContinuousBloodOxygenSettingsBean
        assertEquals(30, readOxygen.frequency)
        assertEquals(22, readOxygen.endTime.hour)
        assertEquals(30, readOxygen.endTime.minute)

        // Only the pressure frequency of 60 is checked after the read.
        assertEquals(SendCmdState.SUCCEED, state { sdk.setPressureMode(PressureModeBean(true, 60), it) })
        state { sdk.getPressureMode(it) }
        assertEquals(60, (menu.last("onPressureModeResult") as PressureModeBean).frequency)

        state { sdk.getRapidEyeMovement(it) }
        // Rapid eye movement reports a plain Boolean, which is false before any set.
        assertEquals(false, menu.last("onRapidEyeMovementResult"))
        assertEquals(SendCmdState.SUCCEED, state { sdk.setRapidEyeMovement(true, it) })
        state { sdk.getRapidEyeMovement(it) }
        assertEquals(true, menu.last("onRapidEyeMovementResult"))
    }

    @Test
    fun physiologicalCycle() {
        val cycles = mutableListOf<PhysiologicalCycleBean>()
        CallBackUtils.physiologicalCycleCallBack = PhysiologicalCycleCallBack { cycles += it }
        // Position by position, 28 is the total cycle length, 5 is the period length, and the
        // start date's day is 14; the other arguments are not checked.
        val cycle = PhysiologicalCycleBean(true, true, 2, 28, 5, PhysiologicalCycleBean.DateBean(2025, 3, 14), true)
        assertEquals(SendCmdState.SUCCEED, state { sdk.setPhysiologicalCycle(cycle, it) })
        assertEquals(SendCmdState.SUCCEED, state { sdk.getPhysiologicalCycle(it) })
        // single() requires exactly one cycle report across the set and the get.
        val read = cycles.single()
        assertEquals(28, read.totalCycleDay)
        assertEquals(5, read.physiologicalCycleDay)
        assertEquals(14, read.physiologicalStartDate.day)
    }
}
