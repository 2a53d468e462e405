/*
 * Sets watch settings through sdk and checks them, either on apricot's state or by reading them
 * back through the settings, language, user and widget callbacks. A new menu recorder is created
 * with each test instance and hooked into CallBackUtils after connecting. Most checks follow the
 * same pattern: send with set, read with get, then look at the last argument recorded for the
 * named callback method.
 */
package com.zaldevel.ble.jobs

import com.zaldevel.ble.bean.DoNotDisturbModeBean
import com.zaldevel.ble.bean.LanguageListBean
import com.zaldevel.ble.bean.SettingTimeBean
import com.zaldevel.ble.bean.UserInfo
import com.zaldevel.ble.bean.WidgetBean
import com.zaldevel.ble.bean.WorldClockBean
import com.zaldevel.ble.bean.WristScreenBean
import com.zaldevel.ble.callback.CallBackUtils
import com.zaldevel.ble.callback.LanguageCallBack
import com.zaldevel.ble.callback.MicroCallBack
import com.zaldevel.ble.callback.SettingMenuCallBack
import com.zaldevel.ble.callback.UserInfoCallBack
import com.zaldevel.ble.jobs.WatchSdk.apricot
import com.zaldevel.ble.jobs.WatchSdk.calls
import com.zaldevel.ble.jobs.WatchSdk.sdk
import com.zaldevel.ble.jobs.WatchSdk.state
import com.zaldevel.ble.parsing.SendCmdState
import com.zh.ble.wear.protobuf.UserProfilesProtos
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Time, language, the user's profile, do-not-disturb, world clocks, widgets and raise-to-wake. */
@RunWith(RobolectricTestRunner::class)
class DeviceSettingsJobTest {

    /**
     * JUnit builds a fresh test instance for every test, so each test gets its own empty recorder.
     */
    private val menu = calls<SettingMenuCallBack>()

    @Before
    fun connect() {
        WatchSdk.connect()
        // The recorder is installed after connecting, so every settings result in the test reaches
        // it.
        CallBackUtils.settingMenuCallBack = menu.proxy
    }

    @After
    fun release() = WatchSdk.release()

    @Test
    fun timeLanguageAndProfile() {
        // The phone's time is taken one hour (3_600_000 ms) ahead of the real clock.
        val phoneTime = System.currentTimeMillis() + 3_600_000
        assertEquals(SendCmdState.SUCCEED, state { sdk.setTime(phoneTime, true, it) })
        // The watch's offset must be within 60_000 ms of one hour. This leaves room for time
        // passing between reading the clock and the watch applying it.
        assertTrue(Math.abs(apricot.timeOffsetMillis - 3_600_000) < 60_000)
        // With true passed to setTime, the watch is expected to end up not in 24-hour mode.
        assertFalse(apricot.is24Hour)

        val languages = mutableListOf<LanguageListBean>()
        CallBackUtils.languageCallback = LanguageCallBack { languages += it }
        assertEquals(SendCmdState.SUCCEED, state { sdk.setLanguage(UserProfilesProtos.SELanguageId.GERMAN_VALUE, it) })
        assertEquals(SendCmdState.SUCCEED, state { sdk.getLanguageList(it) })
        // The selected language in the newest list must be the German value that was just set.
        assertEquals(UserProfilesProtos.SELanguageId.GERMAN_VALUE, languages.last().selectLanguageId)
        // The list has to hold more than 10 languages.
        assertTrue(languages.last().languageList.size > 10)

        val profiles = calls<UserInfoCallBack>()
        CallBackUtils.userInfoCallBack = profiles.proxy
        // Every field is set so the round trip can be checked; the step goal, weight and sleep
        // start are asserted below.
        val user = UserInfo().apply {
            age = 34; height = 172; weight = 64.5f; sex = 1; stepGoal = 9000
            userSleepStartTime = SettingTimeBean(23, 0); userSleepEndTime = SettingTimeBean(7, 0)
        }
        assertEquals(SendCmdState.SUCCEED, state { sdk.setUserProfile(user, it) })
        assertEquals(SendCmdState.SUCCEED, state { sdk.getUserProfile(it) })
        val read = profiles.last("onUserInfo") as UserInfo
        assertEquals(9000, read.stepGoal)
        // The float 64.5f must come back exactly, not rounded.
        assertEquals(64.5f, read.weight)
        assertEquals(23, read.userSleepStartTime.hour)
    }

    @Test
    fun screenAndClocks() {
        // Do-not-disturb runs from 22:00 to 7:30, so reading back minute 30 shows that the end
        // time's minutes survive.
        val dnd = DoNotDisturbModeBean(true, SettingTimeBean(22, 0), SettingTimeBean(7, 30))
        assertEquals(SendCmdState.SUCCEED, state { sdk.setDoNotDisturbMode(dnd, it) })
        state { sdk.getDoNotDisturbMode(it) }
        assertEquals(30, (menu.last("onDoNotDisturbModeResult") as DoNotDisturbModeBean).endTime.minute)

        // Only the sensitivity value of 2 is checked after the read.
        val wrist = WristScreenBean(true, 2, false, SettingTimeBean(0, 0), SettingTimeBean(0, 0))
        assertEquals(SendCmdState.SUCCEED, state { sdk.setWristScreen(wrist, it) })
        state { sdk.getWristScreen(it) }
        assertEquals(2, (menu.last("onWristScreenResult") as WristScreenBean).sensitivity)

        // The name and offset are read back unchanged; the other fields are sent but not asserted.
        val tokyo = WorldClockBean().apply { cityId = 7; cityName = "Tokyo"; offset = 36; latitude = 35.68; longitude = 139.69 }
        assertEquals(SendCmdState.SUCCEED, state { sdk.setWorldClockList(listOf(tokyo), it) })
        state { sdk.getWorldClockList(it) }
        // The recorder returns untyped arguments, so the list cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        val clocks = menu.last("onWorldClockResult") as List<WorldClockBean>
        assertEquals("Tokyo", clocks.single().cityName)
        assertEquals(36, clocks.single().offset)

        val micro = calls<MicroCallBack>()
        CallBackUtils.microCallBack = micro.proxy
        // Widgets are sent in the order 5 then 2, and the read must keep that order.
        val widgets = listOf(WidgetBean(5, 0, true), WidgetBean(2, 1, true))
        assertEquals(SendCmdState.SUCCEED, state { sdk.setWidgetList(widgets, it) })
        state { sdk.getWidgetList(it) }
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(5, 2), (micro.last("onWidgetList") as List<WidgetBean>).map { it.functionId })
    }
}
