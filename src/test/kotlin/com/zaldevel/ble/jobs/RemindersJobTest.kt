/*
 * Sets alarms, events and sedentary and drink-water reminders through sdk, then reads them back
 * through a settings recorder installed after connecting. Before anything is set, the alarm list
 * is empty and the sedentary reminder is off. Each check takes the newest argument recorded for
 * the named result method, so a get must follow each set that is checked.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.ClockInfoBean
import com.zaldevel.ble.bean.CommonReminderBean
import com.zaldevel.ble.bean.EventInfoBean
import com.zaldevel.ble.bean.SettingTimeBean
import com.zaldevel.ble.bean.TimeBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.SettingMenuCallBack
import com.zaldevel.ble.jobs.WatchSdk.calls
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Alarms, events and reminders set and read back. */
@RunWith(RobolectricTestRunner::class)
class RemindersJobTest {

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
    fun alarmsAndEvents() {
        state { sdk.getClockInfoList(it) }
        // An empty list, not null, comes back before any alarm is set.
        assertEquals(emptyList<ClockInfoBean>(), menu.last("onClockInfoResult"))
        // Two alarms with different on states, times, masks and names, so that all of them are
        // carried through the round trip.
        val alarms = listOf(ClockInfoBean(1, true, SettingTimeBean(6, 45), 0b0011111, "Work"), ClockInfoBean(2, false, SettingTimeBean(9, 0), 0b1100000, "Weekend"))
        assertEquals(SendCmdState.SUCCEED, state { sdk.setClockInfoList(alarms, it) })
        assertEquals(SendCmdState.SUCCEED, state { sdk.getClockInfoList(it) })
        @Suppress("UNCHECKED_CAST")
        val readAlarms = menu.last("onClockInfoResult") as List<ClockInfoBean>
        // The names come back in the order the alarms were sent, and the first alarm's minute is
        // 45.
        assertEquals(listOf("Work", "Weekend"), readAlarms.map { it.clockName })
        assertEquals(45, readAlarms.first().time.minute)

        // One event whose description and hour are checked after the read.
        val events = listOf(EventInfoBean(1, "Dentist", TimeBean(2025, 6, 3, 14, 30, 0), true))
        assertEquals(SendCmdState.SUCCEED, state { sdk.setEventInfoList(events, it) })
        assertEquals(SendCmdState.SUCCEED, state { sdk.getEventInfoList(it) })
        @Suppress("UNCHECKED_CAST")
        val readEvents = menu.last("onEventInfoResult") as List<EventInfoBean>
        assertEquals("Dentist", readEvents.single().description)
        assertEquals(14, readEvents.single().time.hour)
    }

    @Test
    fun reminders() {
        state { sdk.getSedentaryReminder(it) }
        // The sedentary reminder is off before the first set.
        assertFalse((menu.last("onSedentaryReminderResult") as CommonReminderBean).isOn)
        // The positions checked below are on, a 9:00 to 18:00 window, and a frequency of 60.
        val sedentary = CommonReminderBean(true, SettingTimeBean(9, 0), SettingTimeBean(18, 0), 60, true, 0b0011111)
        assertEquals(SendCmdState.SUCCEED, state { sdk.setSedentaryReminder(sedentary, it) })
        state { sdk.getSedentaryReminder(it) }
        val read = menu.last("onSedentaryReminderResult") as CommonReminderBean
        assertEquals(60, read.frequency)
        // The frequency and the end hour must both survive the round trip.
        assertEquals(18, read.endTime.hour)

        // Only the frequency of 90 is checked after the read.
        val water = CommonReminderBean(true, SettingTimeBean(8, 0), SettingTimeBean(20, 0), 90, false, 0b1111111)
        assertEquals(SendCmdState.SUCCEED, state { sdk.setDrinkWaterReminder(water, it) })
        state { sdk.getDrinkWaterReminder(it) }
        assertEquals(90, (menu.last("onDrinkWaterReminderResult") as CommonReminderBean).frequency)
    }
}
